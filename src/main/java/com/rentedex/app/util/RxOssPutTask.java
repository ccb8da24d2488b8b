/*
 * Uploads one or more image URIs to object storage when subscribed and emits a single list of
 * ImageInfo, each holding the image's width, height and public URL. For each URI, either the image
 * is resampled and recompressed into bytes or a request is built straight from the URI. The
 * request then goes through a shared, lazily built client. Any failing step throws, so RxJava
 * delivers an error instead of a partial list. The static client is shared by every task, and its
 * creation is guarded by the class lock.
 */
package com.rentedex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.rentedex.app.MyApp;
import com.rentedex.app.bean.ImageInfo;
import com.rentedex.app.bean.bitmap.BitmapInfo;

import app.common.util.OssUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RxOssPutTask implements ObservableOnSubscribe<List<ImageInfo>> {
    /**
     * Target upper size for compressed output: the quality loops start at 70, step down by 10, and
     * stop once the data is at most 320 KB or the quality would no longer be above 40.
     */
    public static final int BITMAP_SIZE_KB = 320;
    public static final int BITMAP_QUALITY = 70;
    public static final int BITMAP_MIN_QUALITY = 40;

    /**
     * Shared by all tasks; get() and init() both synchronize on the class so only one client is
     * built at a time.
     */
    public static OSS sClient;

    public static synchronized OSS get() {
        if (sClient == null) {
            init();
        }
        return sClient;
    }

    /**
     * Each call replaces sClient with a new client whose credentials come from an auth provider
     * that fetches them from a token endpoint.
     */
    public static synchronized void init() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSAuthCredentialsProvider provider = new OSSAuthCredentialsProvider("https://api.example/oss/token");
        sClient = new OSSClient(MyApp.get(),"http://oss-cn-hangzhou.aliyuncs.com", provider, conf);
    }

    /**
     * Holds the application context, not the caller's; getContext() throws once it has been
     * cleared.
     */
    private WeakReference<Context> contextRef;
    private List<Uri> images;

    private String path;
    /**
     * When true, images are downscaled and recompressed before upload; when false, the URI content
     * is uploaded as is.
     */
    private boolean sample;

    public RxOssPutTask(Context context, Uri image) {
        this(context, image, "album/");
    }

    public RxOssPutTask(Context context, Uri image, String path) {
        this(context, image, path, true);
    }

    public RxOssPutTask(Context context, Uri image, String path, boolean sample) {
        this(context, Collections.singletonList(image), sample);
        // Set after delegation because the delegated constructor always resets path to "album/".
        this.path = path;
    }

    public RxOssPutTask(Context context, List<Uri> images) {
        this(context, images, true);
    }

    public RxOssPutTask(Context context, List<Uri> images, boolean sample) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.images = images;
        this.path = "album/";
        this.sample = sample;
    }

    /**
     * PNG is chosen when the bitmap has alpha so transparency survives. Trace: the first pass
     * compresses at 70 and drops quality to 60. If the result is over 320 KB, the next pass
     * compresses at 60 and drops to 50. Then it compresses at 50 and drops to 40, where 40 > 40
     * fails. So there are at most three passes, and the last result is returned even if it is
     * still too large.
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = BITMAP_QUALITY;
        byte[] data;
        do {
            baos.reset();
            if (bitmap.hasAlpha()) {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            data = baos.toByteArray();
            quality -= 10;
        } while (data.length / 1024 > BITMAP_SIZE_KB && quality > BITMAP_MIN_QUALITY);
        return data;
    }

    /**
     * Same quality loop as the Bitmap overload, but the format follows the reported MIME type:
     * only "image/png" is kept as PNG, and anything else becomes JPEG.
     */
    private byte[] bitmapToBytes(BitmapInfo bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = BITMAP_QUALITY;
        byte[] data;
        do {
            baos.reset();
            if (TextUtils.equals("image/png", bitmap.getMimeType())) {
                bitmap.getBitmap().compress(Bitmap.CompressFormat.PNG, quality, baos);
            } else {
                bitmap.getBitmap().compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            data = baos.toByteArray();
            quality -= 10;
        } while (data.length / 1024 > BITMAP_SIZE_KB && quality > BITMAP_MIN_QUALITY);
        return data;
    }

    @Override
    public void subscribe(ObservableEmitter<List<ImageInfo>> emitter) throws Exception {
        List<ImageInfo> list = new ArrayList<>();
        for (Uri uri : images) {
            PutObjectRequest request;
            if (sample) {
                FileUtils.createTempImageFile();
                // Decodes the image bounded by 1080x1920. A null result means it could not be
                // read, and the whole emission fails.
                BitmapInfo bitmapInfo = BitmapUtils.doSample(getContext(), uri, 1080, 1920);
                if (bitmapInfo == null) {
                    throw new IOException("图片上传失败");
                }
                byte[] bitmapBytes = bitmapToBytes(bitmapInfo);
                String suffix = OssUtils.getUriExtension(uri);
                request = OssUtils.createRequestFromBytes(getContext(), bitmapBytes, suffix);
            } else {
                request = OssUtils.createRequestFromUriAutoKey(getContext(), uri);
            }

            // Width and height reported later come from these options read from the URI, not from
            // the resampled bitmap.
            BitmapFactory.Options opts = BitmapUtils.getBitmapOptions(getContext(), uri);
            if (opts == null) {
                throw new IOException("无法读取图片");
            }

            if (request == null) {
                throw new IOException("请求失败");
            }

            // Uploads synchronously on the subscribing thread; any status other than 200 aborts
            // the whole batch.
            if (get().putObject(request).getStatusCode() != 200) {
                throw new IOException("图片上传失败");
            }

            ImageInfo info = new ImageInfo();
            info.setW(opts.outWidth);
            info.setH(opts.outHeight);
            info.setImg(OssUtils.buildPublicUrl(request.getObjectKey()));
            list.add(info);
        }

        // Emitted once, after every upload succeeds; an empty URI list yields an empty list.
        emitter.onNext(list);
        emitter.onComplete();
    }

    private Context getContext() {
        Context ctx = contextRef.get();
        if (ctx == null) {
            throw new NullPointerException("Context is null, maybe activity/fragment is destroyed.");
        }
        return ctx;
    }
}
