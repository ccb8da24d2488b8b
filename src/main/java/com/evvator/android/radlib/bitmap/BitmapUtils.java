/*
 * Reads image dimensions and decodes a downscaled, orientation-corrected Bitmap from a content
 * Uri. getBitmapOptions reads only the bounds, and getSampleSize picks a power-of-two
 * inSampleSize. doSample opens the Uri three times in turn: once to read bounds, once to decode
 * pixels with the chosen sample, and once to read the EXIF orientation. It then applies the
 * leftover scale and the rotation through one Matrix, returning null instead of throwing when any
 * step fails.
 */
package com.evvator.android.radlib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.evvator.android.radlib.util.AndroidUriUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Decodes only the header, so the returned options carry the source size without any pixel
     * allocation; inJustDecodeBounds is still true on return, and the stream is closed here.
     */
    public static BitmapFactory.Options getBitmapOptions(Context context, Uri uri) throws FileNotFoundException {
        InputStream inputStream = AndroidUriUtils.getInputStream(context, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Rect rect = new Rect();
        BitmapFactory.decodeStream(inputStream, rect, options);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return options;
    }

    /**
     * Stays 1 unless the source exceeds a max bound, then doubles while both halved sides divided
     * by the sample still exceed the target. E.g. 4000x3000 to 1000x750 with max 750x1000: the
     * halves are 2000 and 1500; at sample 1, 2000>1000 and 1500>750, so it becomes 2; at 2,
     * 750>750 fails, so it returns 2 and decodes 2000x1500. Note that maxHeight comes before
     * maxWidth, unlike the other pairs.
     */
    public static int getSampleSize(int srcWidth, int srcHeight,
                                    int dstWidth, int dstHeight,
                                    int maxHeight, int maxWidth) {
        int sampleSize = 1;
        if (srcHeight > maxHeight || srcWidth > maxWidth) {
            final int heightRatio = srcHeight / 2;
            final int widthRatio = srcWidth / 2;
            while ((heightRatio / sampleSize) > dstHeight && (widthRatio / sampleSize) > dstWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * The target doubles as the max bounds, so only a source larger than the target is sampled.
     */
    public static int getSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        // dstHeight then dstWidth fill maxHeight then maxWidth, matching the reversed order of the
        // six-argument overload.
        return BitmapUtils.getSampleSize(srcWidth, srcHeight,
                dstWidth, dstHeight,
                dstHeight, dstWidth);
    }

    public static Bitmap doSample(Context context, Uri image, int reqWidth, int reqHeight) {

        InputStream imageStream;
        try {
            imageStream = AndroidUriUtils.getInputStream(context, image);
        } catch (FileNotFoundException e) {
            return null;
        }

        if (imageStream == null) {
            return null;
        }

        // 第一次取得图片属性
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        final Rect rect = new Rect();
        BitmapFactory.decodeStream(imageStream, rect, options);
        // A zero width is taken as an unreadable image, so the stream is closed and null returned.
        if (options.outWidth == 0) {
            try {
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        // 关闭并重新打开这个流
        try {
            imageStream.close();
            // The bounds decode consumed the stream, so a fresh one is opened, this time straight
            // from the ContentResolver.
            imageStream = context.getContentResolver().openInputStream(image);

            if (imageStream == null) {
                return null;
            }

            int sample = 1;
            int targetW = options.outWidth;
            int targetH = options.outHeight;

            // 计算缩放后图片大小
            if (targetW > targetH) {
                // The longer side is capped by its matching request and the other keeps the aspect
                // ratio: 4000x3000 with request 1000x1000 gives 1000x750; a square source takes
                // the else branch and is capped by reqHeight.
                targetW = Math.min(targetW, reqWidth);
                targetH = targetW * options.outHeight / options.outWidth;
            } else {
                targetH = Math.min(targetH, reqHeight);
                targetW = targetH * options.outWidth / options.outHeight;
            }

            // For 4000x3000 to 1000x750 this gives 2, and the scales below are 1000/2000 and
            // 750/1500, both 0.5.
            sample = BitmapUtils.getSampleSize(options.outWidth, options.outHeight, targetW, targetH);

            // 算出剩下需要放大的尺寸值
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
            // Integer division approximates the width the sampled decode will produce.
            float scaleX = targetW / (float) (options.outWidth / sample);
            float scaleY = targetH / (float) (options.outHeight / sample);
            // When the source already fits, e.g. 800x600 with request 1000, no upscaling is
            // applied and it decodes at full size.
            if (scaleX >= 1 && scaleY >= 1) {
                options.inSampleSize = 1;
                scaleX = 1;
                scaleY = 1;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);

            // 解码图片
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream, rect, options);

            if (bitmap == null) {
                return null;
            }

            // 矫正图片
            imageStream.close();
            // The pixel decode consumed the second stream, so a third is opened just to read the
            // EXIF tags.
            imageStream = context.getContentResolver().openInputStream(image);
            ExifInterface exifInterface = new ExifInterface(imageStream);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            // Only the three rotation values change the matrix; any other orientation leaves it as
            // a pure scale.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }

            // Scale is applied before rotation with filtering on, so a 90-degree turn of a
            // 1000x750 result yields 750x1000.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            // Runs on every exit after the first open, including the null-bitmap return, closing
            // whichever stream is current.
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
