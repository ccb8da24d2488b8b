/*
 * Uploads images to the OSS bucket as an RxJava source and emits each one's public URL with its
 * pixel size. On subscribe, each Uri becomes a put request in one of two ways: it is decoded and
 * re-encoded toward a size cap, or its file bytes are sent unchanged. Each request is then sent
 * with a blocking putObject call on the subscribing thread. Results are gathered in input order
 * and emitted once as a single list, followed by completion. Any failure throws and ends the whole
 * batch, so a partial list is never emitted.
 */
package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.rentedex.app.bean.ImageInfo;
import com.rentedex.app.bean.bitmap.BitmapInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class BatchImageUploader implements ObservableOnSubscribe<List<ImageInfo>> {

    public static final String TAG = "H";

    public static final int INITIAL_QUALITY = 70;
    public static final int MIN_QUALITY = 40;
    /**
     * The size cap in KiB that re-encoding aims for. It is compared after integer division, so a
     * result stops shrinking once it is at most 328,703 bytes (320 × 1024 + 1023).
     */
    public static final int MAX_SIZE_KB = 320;

    /**
     * The application context is held weakly, so a running upload doesn't keep the caller's
     * context alive. getContext fails if the reference has been cleared.
     */
    public final WeakReference<Context> contextRef;
    public final List<Uri> uris;
    public final String folder;
    public final boolean compress;

    public BatchImageUploader(Context context, Uri uri) {
        this(context, uri, "album/");
    }

    public BatchImageUploader(Context context, Uri uri, String folder) {
        this(context, uri, folder, true);
    }

    public BatchImageUploader(Context context, Uri uri, String folder, boolean compress) {
        this(context, Collections.singletonList(uri), compress);
    }

    public BatchImageUploader(Context context, List<Uri> uris) {
        this(context, uris, true);
    }

    public BatchImageUploader(Context context, List<Uri> uris, boolean compress) {
        // getApplicationContext is taken here, so the uploader never stores the Activity or
        // Fragment context it was given.
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.uris = uris;
        this.folder = "album/";
        this.compress = compress;
    }

    @Override
    public void subscribe(ObservableEmitter<List<ImageInfo>> emitter) throws Exception {
        long beginTime = System.currentTimeMillis();
        Log.d(TAG, "上传任务开始：" + DateUtils.formatDateTime(new Date()));
        List<ImageInfo> imageInfoList = new ArrayList<>();
        for (Uri uri : uris) {
            ImageInfo imageInfo = new ImageInfo();
            PutObjectRequest request;
            if (compress) {
                // Decodes with the 1080 and 1920 limits passed to ImageUtils. A null result fails
                // the whole batch just below.
                BitmapInfo bitmapInfo = ImageUtils.decodeBitmapInfo(getContext(), uri, 1080, 1920);
                long t1 = System.currentTimeMillis();
                Log.d(TAG, "压缩照片：" + (t1 - beginTime) + "ms");
                if (bitmapInfo == null) {
                    throw new IOException("图片上传失败");
                }
                // The encoded bytes, not the source file, are what get uploaded, so the stored
                // object may differ in size and quality from the picked image.
                byte[] bytes = compressBitmapInfo(bitmapInfo);
                String extension = OssUtils.getUriExtension(uri);
                long readTime = System.currentTimeMillis() - t1;
                Log.d(TAG, "读取时间：" + readTime + "ms");
                request = OssUtils.createRequestFromBytes(getContext(), bytes, extension);
                // Width and height come from the decoded bitmap, so they describe the uploaded
                // image rather than the source file.
                imageInfo.setW(bitmapInfo.getWidth());
                imageInfo.setH(bitmapInfo.getHeight());
            } else {
                // No re-encoding here: the original bytes are sent, and the size is read
                // separately from the bounds options.
                request = OssUtils.createRequestFromUriAutoKey(getContext(), uri);
                BitmapFactory.Options options = ImageUtils.getImageBounds(getContext(), uri);
                if (options == null) {
                    throw new IOException("无法读取图片");
                }
                imageInfo.setW(options.outWidth);
                imageInfo.setH(options.outHeight);
            }
            // A request is null when the content stream couldn't be opened or read, which also
            // fails the batch.
            if (request == null) {
                throw new IOException("请求失败");
            }
            Log.d(TAG, "开始上传时间：" + DateUtils.formatDateTime(new Date()));
            long beginUpload = System.currentTimeMillis();
            // Synchronous put; the client is created on first use by getClient.
            OSSResult result = OssUtils.getClient().putObject(request);
            long afterUpload = System.currentTimeMillis();
            Log.d(TAG, "上传时间：" + (afterUpload - beginUpload) + "ms");
            // Only HTTP 200 counts as success. The public URL is built from the object key the
            // request was created with.
            if (result.getStatusCode() == 200) {
                String url = OssUtils.buildPublicUrl(request.getObjectKey());
                imageInfo.setImg(url);
                imageInfoList.add(imageInfo);
            } else {
                throw new IOException("图片上传失败");
            }
        }
        // Reached only when every Uri uploaded, so the list has exactly one entry per input Uri.
        emitter.onNext(imageInfoList);
        emitter.onComplete();
    }

    /**
     * Resolves the weak reference on each use and throws NullPointerException once it has been
     * cleared.
     */
    private Context getContext() {
        Context context = contextRef.get();
        if (context == null) {
            throw new NullPointerException("Context is null, maybe activity/fragment is destroyed.");
        }
        return context;
    }

    /**
     * Same shrinking loop as compressBitmapInfo, but it picks PNG when the bitmap has an alpha
     * channel instead of going by MIME type.
     */
    private byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes;
        int quality = INITIAL_QUALITY;
        do {
            bos.reset();
            if (bitmap.hasAlpha()) {
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            }
            bytes = bos.toByteArray();
            quality -= 10;
        } while (bytes.length / 1024 > MAX_SIZE_KB && quality > MIN_QUALITY);
        return bytes;
    }

    /**
     * Re-encodes at quality 70, then 60, then 50, stopping early once the result is within
     * MAX_SIZE_KB. After the 50 pass, quality drops to 40, which fails the "> MIN_QUALITY" test,
     * so there are at most three encodings. The last one is returned even if it is still over the
     * cap. PNG input stays PNG; every other MIME type, including null, is encoded as JPEG.
     */
    private byte[] compressBitmapInfo(BitmapInfo bitmapInfo) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes;
        int quality = INITIAL_QUALITY;
        do {
            bos.reset();
            if (TextUtils.equals("image/png", bitmapInfo.getMimeType())) {
                bitmapInfo.getBitmap().compress(Bitmap.CompressFormat.PNG, quality, bos);
            } else {
                bitmapInfo.getBitmap().compress(Bitmap.CompressFormat.JPEG, quality, bos);
            }
            bytes = bos.toByteArray();
            quality -= 10;
        } while (bytes.length / 1024 > MAX_SIZE_KB && quality > MIN_QUALITY);
        return bytes;
    }
}
