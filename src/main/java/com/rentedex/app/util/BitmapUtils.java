/*
 * Decodes images from a Uri without loading them at full size. A bounds-only pass reads width,
 * height and MIME type, and getSampleSize picks a power-of-two sample size. The stream is then
 * reopened and decoded at that size, and a Matrix scales the result to the width or height limit
 * and applies the EXIF rotation from readOrientation. doSample returns the bitmap with its size
 * and MIME type in a BitmapInfo, doSampleBitmap returns the bitmap alone, and both return null on
 * failure.
 */
package com.rentedex.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.evvator.android.radlib.util.AndroidUriUtils;
import com.rentedex.app.bean.bitmap.BitmapInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    public static final String MIME_TYPE_JPEG = "image/jpeg";
    public static final String MIME_TYPE_PNG = "image/png";
    public static final String MIME_TYPE_GIF = "image/gif";

    /**
     * 压缩比例
     */
    public static final int QUALITY = 70;

    /**
     * Reads only the image header: with inJustDecodeBounds no bitmap memory is allocated, and the
     * returned options carry outWidth, outHeight and outMimeType. The stream is closed before
     * returning.
     */
    public static BitmapFactory.Options getBitmapOptions(Context context, Uri uri)
            throws
            FileNotFoundException {
        InputStream input = AndroidUriUtils.getInputStream(context, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 不加载bitmap到内存中
        options.inJustDecodeBounds = true;
        Rect outPaddingRect = new Rect();
        BitmapFactory.decodeStream(input, outPaddingRect, options);
        closeQuietly(input);
        return options;
    }

    /**
     * 根据图片高宽和View高宽计算摄图片缩放值
     */
    public static int getSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        // The request doubles as the limits, so only an image larger than the request is sampled.
        return getSampleSize(outWidth, outHeight, reqWidth, reqHeight, reqHeight, reqWidth);
    }

    /**
     * 根据图片高宽和View高宽计算摄图片缩放值
     */
    public static int getSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight,
                                    int heightLimit, int widthLimit) {
        // A value of 1 means no subsampling. The result is always a power of two, and it is 1 when
        // neither side exceeds its limit.
        int inSampleSize = 1;
        if (outHeight > heightLimit || outWidth > widthLimit) {
            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;
            // Doubles while both halved sides, divided by the current size, still exceed the
            // request. Example: 4000x3000 with request and limits 500x375 gives 2, then 4, and
            // stops there because 1500/4 = 375 is not above 375, so the image decodes at 1000x750.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 图片按照最大边缩放到最大自己
     */
    public static BitmapInfo doSample(Context context, Uri uri, int wLimit, int hLimit) {
        InputStream input;
        // Returns null if the stream cannot be opened; the exception is only logged.
        try {
            input = AndroidUriUtils.getInputStream(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (input == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        /*
              在加载bitmap时候不分配内存。但是BitmapFactory会把bitmap的宽高返回到options里，并赋值给outWidth、outHeight和outMimeType
         */
        options.inJustDecodeBounds = true;
        // Reading the bounds consumes the stream, which is why it is closed and a fresh one opened
        // before the real decode.
        BitmapFactory.decodeStream(input, null, options);

        // 宽高为0说明无法解析该图片
        if (options.outWidth == 0 || options.outHeight == 0) {
            closeQuietly(input);
            return null;
        }

        String mimeType;
        ContentResolver contentResolver = context.getContentResolver();
        // MediaStore's MIME column is preferred. When there is no cursor or no row, or the read
        // fails (for example when the column is missing), the decoder's outMimeType is used
        // instead.
        Cursor cursor = contentResolver.query(uri, new String[]{
                MediaStore.Images.Media.MIME_TYPE
        }, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
            } else {
                mimeType = options.outMimeType;
            }
        } catch (Exception ignore) {
            mimeType = options.outMimeType;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        try {

            Bitmap bitmap;
            boolean scale;

            input.close();
            input = contentResolver.openInputStream(uri);
            if (input == null) {
                return null;
            }

            // 获取文件宽高
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;

            //如果outWidth > outHeight 说明这个图片是横向的，我们给定一个最大宽度来做缩放值。
            //else 就说明是一个竖向的图片，给定一个最大高度来做缩放值

            int targetWidth, targetHeight;
            float wScale, hScale;

            // Landscape images are bound by wLimit, portrait and square ones by hLimit, and the
            // other side keeps the aspect ratio through integer division. Example: 3000x4000 with
            // hLimit 1920 gives 1440x1920.
            if (outWidth > outHeight) {
                targetWidth = Math.min(outWidth, wLimit);
                targetHeight = outHeight * targetWidth / outWidth;
            } else {
                targetHeight = Math.min(outHeight, hLimit);
                targetWidth = outWidth * targetHeight / outHeight;
            }

            //计算图片的缩放值
            int sampleSize = getSampleSize(outWidth, outHeight, targetWidth, targetHeight);
            // The target never exceeds the original, so sampling only shrinks. For 3000x4000 to
            // 1440x1920 the sample size is 2, which decodes 1500x2000, and both scales come out at
            // 0.96.
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = sampleSize;
            // inJustDecodeBounds 要设置为false，否则bitmap为空。
            sampleOptions.inJustDecodeBounds = false;

            // Example: 4000x3000 to 1080x810 samples by 2 to 2000x1500, so wScale = hScale = 0.54.
            wScale = targetWidth / (float) (outWidth / sampleSize);
            hScale = targetHeight / (float) (outHeight / sampleSize);

            //如果图片大于你设定的值就按比例缩放，否则就不缩放
            if (wScale >= 1 && hScale >= 1) {
                // Reached when the target equals the original. For example, 800x600 with wLimit
                // 1080 keeps 800x600 and sample size 1, so the image is decoded as is.
                sampleOptions.inSampleSize = 1;
                wScale = 1;
                hScale = 1;
                scale = false;
            } else {
                scale = true;
            }

            BitmapFactory.Options decodedOptions;
            if (scale) {
                Matrix matrix = new Matrix();
                matrix.postScale(wScale, hScale);
                // Decodes at the sampled size first; the matrix then finishes scaling and rotation
                // in one createBitmap call.
                bitmap = BitmapFactory.decodeStream(input, null, sampleOptions);
                if (bitmap == null) {
                    return null;
                }
                //下面这个方法是处理图片被旋转了90度的问题，这个是有关图片的一个属性
                // Orientation values other than normal and the three rotations leave the matrix
                // unrotated.
                int rotate = readOrientation(contentResolver, uri);
                // readOrientation opens a third stream; an IOException there reaches the catch
                // below, and the method returns null.
                switch (rotate) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        break;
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

                //生成缩放后的bitmap
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                // sampleOptions holds the sampled decode size, e.g. 2000x1500 for a 4000x3000
                // source, not the size after the matrix, so BitmapInfo reports that size.
                decodedOptions = sampleOptions;
            } else {
                // inJustDecodeBounds 要设置为false，否则bitmap为空。
                options.inJustDecodeBounds = false;
                // Reuses the bounds options with decoding switched on, which gives the full-size
                // image; this branch reads no EXIF orientation.
                bitmap = BitmapFactory.decodeStream(input, null, options);
                decodedOptions = options;
            }

            BitmapInfo bitmapInfo = new BitmapInfo();
            bitmapInfo.setWidth(decodedOptions.outWidth);
            bitmapInfo.setHeight(decodedOptions.outHeight);
            bitmapInfo.setMimeType(mimeType);
            bitmapInfo.setBitmap(bitmap);

            return bitmapInfo;
        } catch (Exception e) {
            // Any failure is logged and falls through to return null, and finally still closes the
            // reopened stream.
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 图片按照最大边缩放到最大自己
     *
     * @param uri      图片的地址
     * @param wLimit   宽度限制
     * @param hLimit   高度限制
     */
    public static Bitmap doSampleBitmap(Context context, Uri uri, int wLimit, int hLimit) {

        // Same flow as doSample, but it returns just the bitmap and skips the MIME type; only
        // FileNotFoundException from opening is caught here.
        InputStream input;
        try {
            input = AndroidUriUtils.getInputStream(context, uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (input == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        /*
              在加载bitmap时候不分配内存。但是BitmapFactory会把bitmap的宽高返回到options里，并赋值给outWidth、outHeight和outMimeType
         */
        options.inJustDecodeBounds = true;
        Rect outPaddingRect = new Rect();
        BitmapFactory.decodeStream(input, outPaddingRect, options);

        // 宽度为0说明无法解析该图片
        if (options.outWidth == 0) {
            closeQuietly(input);
            return null;
        }

        try {

            Bitmap bitmap;
            boolean scale;

            input.close();
            // Bounds decoding consumed the first stream, so a new one is opened from the
            // ContentResolver.
            input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                return null;
            }

            // 获取文件宽高
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;

            //如果outWidth > outHeight 说明这个图片是横向的，我们给定一个最大宽度来做缩放值。
            //else 就说明是一个竖向的图片，给定一个最大高度来做缩放值

            int targetWidth, targetHeight;
            float wScale, hScale;

            if (outWidth > outHeight) {
                targetWidth = Math.min(outWidth, wLimit);
                targetHeight = outHeight * targetWidth / outWidth;
            } else {
                targetHeight = Math.min(outHeight, hLimit);
                targetWidth = outWidth * targetHeight / outHeight;
            }

            //计算图片的缩放值
            int sampleSize = getSampleSize(outWidth, outHeight, targetWidth, targetHeight);
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = sampleSize;
            // inJustDecodeBounds 要设置为false，否则bitmap为空。
            sampleOptions.inJustDecodeBounds = false;

            wScale = targetWidth / (float) (outWidth / sampleSize);
            hScale = targetHeight / (float) (outHeight / sampleSize);

            //如果图片大于你设定的值就按比例缩放，否则就不缩放
            if (wScale >= 1 && hScale >= 1) {
                sampleOptions.inSampleSize = 1;
                wScale = 1;
                hScale = 1;
                scale = false;
            } else {
                scale = true;
            }

            if (scale) {
                // 创建临时的缩放矩阵。
                Matrix matrix = new Matrix();
                // 缩小图片
                matrix.postScale(wScale, hScale);
                // outPaddingRect is passed again and is overwritten with this decode's padding.
                bitmap = BitmapFactory.decodeStream(input, outPaddingRect, sampleOptions);
                if (bitmap == null) {
                    return null;
                }
                //下面这个方法是处理图片被旋转了90度的问题，这个是有关图片的一个属性
                int rotate = readOrientation(context.getContentResolver(), uri);
                // Only normal and the three rotations are matched here; any other orientation value
                // leaves the bitmap unrotated.
                switch (rotate) {
                    case ExifInterface.ORIENTATION_NORMAL:   // 正常
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:    // 顺时针旋转90度
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:   // 顺时针旋转180度
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:   // 顺时针旋转270度
                        matrix.postRotate(270);
                        break;
                }

                //生成缩放后的bitmap
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
            } else {
                // inJustDecodeBounds 要设置为false，否则bitmap为空。
                options.inJustDecodeBounds = false;
                // Full-size decode; decodeStream returns null if it fails, and that null is
                // returned to the caller.
                bitmap = BitmapFactory.decodeStream(input, outPaddingRect, options);
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Close errors are logged rather than thrown, so callers on failure paths still reach their
     * own return null.
     */
    private static void closeQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses its own stream because the decode streams are already consumed. A missing orientation
     * tag counts as normal, the stream closes even if ExifInterface throws, and an IOException
     * goes to the caller.
     */
    private static int readOrientation(ContentResolver resolver, Uri uri) throws IOException {
        InputStream exifInput = resolver.openInputStream(uri);
        if (exifInput == null) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
        try {
            return new ExifInterface(exifInput).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } finally {
            exifInput.close();
        }
    }
}
