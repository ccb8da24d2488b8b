/*
 * Loads one image from a Uri, optionally downsizes and re-encodes it, uploads it to OSS, and emits
 * an ImageInfo with the public URL and pixel size. subscribe does the whole job synchronously: it
 * reads the bitmap through Glide or the file bounds, builds a PutObjectRequest through OssUtils,
 * calls putObject, and emits once, then completes. Any failure is thrown as an IOException and
 * becomes an onError. The static helpers map a list of Uris through CompressUploadMapper or
 * UploadMapper and gather the results into one list.
 */
package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.rentedex.app.bean.ImageInfo;
import com.rentedex.app.bean.bitmap.BitmapInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.functions.Action;

/**
 * 读取图片并上传到OSS
 */

public class ImageUploader implements ObservableOnSubscribe<ImageInfo> {
    public static final String TAG = "G";

    // 初始压缩质量
    public static final int INITIAL_QUALITY = 70;
    // 最小压缩质量
    public static final int MIN_QUALITY = 40;
    // 最大允许图片大小（KB）
    public static final int MAX_SIZE_KB = 320;

    /**
     * Holds the application context weakly; getContext throws if it has been collected.
     */
    public final WeakReference<Context> contextRef;
    public final Uri imageUri;
    public final boolean compress;

    /**
     * Each Uri becomes an upload Observable, and the results are gathered by toList into one list
     * delivered on the main thread. An error from any item fails the whole Single. doFinally shuts
     * down the pool once the Single succeeds, fails or is disposed.
     */
    public static Single<List<ImageInfo>> compressAndUploadAll(@NonNull Context context, @NonNull List<Uri> filePaths) {
        // 上传使用3个线程的线程池
        final ExecutorService executor = Executors.newFixedThreadPool(3);
        Scheduler scheduler = Schedulers.from(executor);
        return Observable.fromIterable(filePaths) .flatMap(new CompressUploadMapper(context)).toList().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(scheduler).subscribeOn(scheduler)
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        executor.shutdown();
                    }
                });

    }

    /**
     * Same pipeline as compressAndUploadAll, but through UploadMapper, so each file is uploaded as
     * it is, without re-encoding.
     */
    public static Single<List<ImageInfo>> uploadAll(@NonNull Context context, @NonNull List<Uri> filePaths) {
        final ExecutorService executor = Executors.newFixedThreadPool(3);
        Scheduler scheduler = Schedulers.from(executor);
        return Observable.fromIterable(filePaths).flatMap(new UploadMapper(context)).toList().subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(scheduler).subscribeOn(scheduler)
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        executor.shutdown();
                    }
                });
    }

    /**
     * Defaults to compressing before upload.
     */
    public ImageUploader(Context context, Uri imageUri) {
        this(context, imageUri, true);
    }

    public ImageUploader(Context context, Uri imageUri, boolean compress) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        this.imageUri = imageUri;
        this.compress = compress;
    }

    /**
     * 将bitmap压缩到指定大小
     */
    private byte[] compressToLimit(BitmapInfo bitmapInfo) {
        // Re-encodes at falling quality until the output fits. Trace: encode at 70 and drop to 60;
        // if the result is over 320 KB, encode at 60 and drop to 50; if still too large, encode at
        // 50 and drop to 40, which ends the loop. So at most three encodes run, and the quality-50
        // bytes are returned even if oversized. Bitmap.compress ignores quality for PNG, so a
        // large PNG always makes three identical passes.
        boolean finished;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = INITIAL_QUALITY;
        // quality 越大越清晰
        do {
            baos.reset();
            if (TextUtils.equals("image/png", bitmapInfo.getMimeType())) {
                bitmapInfo.getBitmap().compress(Bitmap.CompressFormat.PNG, options, baos);
            } else {
                bitmapInfo.getBitmap().compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            options -= 10;
            // Integer division rounds the size down. For example, 328,000 bytes is 320 KB here and
            // passes.
            finished = baos.toByteArray().length / 1024 <= MAX_SIZE_KB || options <= MIN_QUALITY;
            // 在不超过320KB或是达到最小压缩质量40的时候返回
        } while (!finished);
        return baos.toByteArray();
    }

    @Override
    public void subscribe(ObservableEmitter<ImageInfo> emitter) throws Exception {
        long start = System.currentTimeMillis();
        Log.d(TAG, "上传任务开始：" + DateUtils.formatDateTime(new Date()));
        ImageInfo imageInfo = new ImageInfo();

        PutObjectRequest request;

        if (compress) { //需要压缩
            // 压缩读取图片
            Bitmap imBitmap = Glide.with(getContext()).asBitmap()
                    .downsample(DownsampleStrategy.AT_MOST)
                    .load(imageUri).submit(1080, 1920).get();
            if (imBitmap == null) {
                throw new IOException("图片上传失败");
            }

            // 读取图片的mimeType
            String mimeType = ImageUtils.getMimeType(getContext(), imageUri);

            BitmapInfo bitmapInfo = new BitmapInfo();
            bitmapInfo.setBitmap(imBitmap);
            bitmapInfo.setWidth(imBitmap.getWidth());
            bitmapInfo.setHeight(imBitmap.getHeight());
            bitmapInfo.setMimeType(mimeType);
            long end1 = System.currentTimeMillis();
            Log.d(TAG, "压缩照片：" + (end1 - start) + "ms");

            Log.d(TAG, "压缩照片信息：w-"+ imBitmap.getWidth() +", h-"+imBitmap.getHeight() + ", mimeType-" + mimeType);
            //压缩bitmap并获取字节流
            byte[] bytes = compressToLimit(bitmapInfo);

            // The upload folder is the MIME subtype; for example, "image/jpeg" gives "jpeg".
            String folder = mimeType.substring(mimeType.lastIndexOf("/") + 1);
            long end2 = System.currentTimeMillis();
            Log.d(TAG, "读取时间：" + (end2 - end1) + "ms");

            // 根据字节流创建request
            request = OssUtils.createRequestFromBytes(
                    getContext(),
                    bytes,
                    folder);

            // 记录长宽
            imageInfo.setW(imBitmap.getWidth());
            imageInfo.setH(imBitmap.getHeight());
        } else {  //不压缩，就是个文件
            // Without compression, the original file is uploaded under an automatic key, and only
            // its bounds are decoded to record its width and height.
            request = OssUtils.createRequestFromUriAutoKey(getContext(), imageUri);
            BitmapFactory.Options bounds = ImageUtils.getImageBounds(getContext(), imageUri);
            if (bounds != null) {
                imageInfo.setW(bounds.outWidth);
                imageInfo.setH(bounds.outHeight);
            } else {
                throw new IOException("读取图片失败");
            }
        }

        if (request == null) {
            throw new IOException("请求失败");
        }

        Log.d(TAG, "开始上传时间：" + DateUtils.formatDateTime(new Date()));
        //接下来是上传文件
        long start2 = System.currentTimeMillis();
        // putObject is a blocking call and returns only after the upload ends.
        OSSResult result = OssUtils.getClient().putObject(request);
        long end3 = System.currentTimeMillis();
        Log.d(TAG, "上传时间：" + (end3 - start2) + "ms");

        //上传成功返回200
        if (result.getStatusCode() == 200) {
            imageInfo.setImg(OssUtils.buildPublicUrl(request.getObjectKey()));
            emitter.onNext(imageInfo);
            emitter.onComplete();
        } else {
            throw new IOException("图片上传失败");
        }
    }

    /**
     * Each step of subscribe calls this, so the upload fails with a NullPointerException as soon
     * as the weakly held context is gone.
     */
    private Context getContext() {
        Context context = contextRef.get();
        if (context == null) {
            throw new NullPointerException("Context is null, maybe activity/fragment is destroyed.");
        }
        return context;
    }
}
