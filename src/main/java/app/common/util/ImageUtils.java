/*
 * Reads images from Uris and decodes them scaled down to a requested size. Decoding runs in
 * passes. A bounds-only decode gives the source size, calculateInSampleSize picks a power-of-two
 * sample, and the stream is reopened for the pixel decode. rotateAndScale then applies the
 * leftover scale plus the EXIF rotation, which readExifOrientation reads from a separate stream.
 * The MIME type comes from the MediaStore column when the provider has a row, otherwise from the
 * decoded header, with image/png as the fallback on errors.
 */
package app.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.rentedex.app.bean.bitmap.BitmapInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.util2.UriPathResolver;

public class ImageUtils {

    public static final String MIME_JPEG = "image/jpeg";
    public static final String MIME_PNG = "image/png";
    public static final String MIME_GIF = "image/gif";
    public static final int DEFAULT_QUALITY = 70;

    /**
     * Starts at 1 and doubles while both halved source dimensions, divided by the sample, stay
     * above their targets, so the result is a power of two. Through the four-argument form, the
     * gate parameters hold the source size and the target size. Example: source 4000x3000 with
     * target 1000x750. First 1500 > 750 and 2000 > 1000 give 2; then 750 > 750 fails, so the
     * result is 2.
     */
    public static int calculateInSampleSize(int requestedHeight, int requestedWidth, int height, int width, int inSampleSize, int maxWidth) {
        int sampleSize = 1;
        if (requestedWidth > inSampleSize || requestedHeight > maxWidth) {
            int halfWidth = requestedWidth / 2;
            int halfHeight = requestedHeight / 2;
            while (halfWidth / sampleSize > width && halfHeight / sampleSize > height) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Runs a bounds-only decode of the Uri: the returned Options carries outWidth, outHeight and
     * outMimeType, and no pixel memory is allocated. The stream is closed before returning.
     */
    @Nullable
    public static BitmapFactory.Options getImageBounds(Context context, Uri uri) throws FileNotFoundException {
        InputStream stream = UriPathResolver.openInputStream(context, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, new Rect(), options);
        closeQuietly(stream);
        return options;
    }

    private static void closeQuietly(@Nullable InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike UriPathResolver.openInputStream, never returns null: a null stream becomes an
     * IOException.
     */
    public static InputStream openImageStream(@NonNull Context context, @NonNull Uri uri) throws IOException {
        InputStream stream = UriPathResolver.openInputStream(context, uri);
        if (stream != null) {
            return stream;
        }
        throw new IOException("Uri getInputStream is failed.");
    }

    /**
     * Tries the MediaStore MIME_TYPE column first. When the provider returns no row, it decodes
     * the header instead. Any exception, including a failed header read, yields image/png. The
     * cursor is closed by try-with-resources.
     */
    public static String getMimeType(@NonNull Context context, @NonNull Uri uri) {
        try (Cursor query = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.MIME_TYPE}, null, null, null)) {
            if (query != null && query.moveToFirst()) {
                return query.getString(query.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));
            } else {
                return getImageBoundsStrict(context, uri).outMimeType;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return MIME_PNG;
        }
    }

    /**
     * Returns the EXIF Orientation tag, or 1 (normal) when the tag is absent or the stream cannot
     * be opened or read. The stream is closed on every path; throwables other than IOException are
     * rethrown after closing.
     */
    public static int readExifOrientation(Context context, Uri uri) {
        int i;
        InputStream inputStream = null;
        try {
            inputStream = openImageStream(context, uri);
            i = new ExifInterface(inputStream).getAttributeInt("Orientation", 1);
            if (inputStream == null) {
                return i;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (inputStream == null) {
                return 1;
            }
            i = 1;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            throw th;
        }
        try {
            inputStream.close();
            return i;
        } catch (Exception e3) {
            e3.printStackTrace();
            return i;
        }
    }

    /**
     * Passes the targets as the limits, so the gate in the six-argument form opens whenever the
     * source exceeds its target on either axis.
     */
    public static int calculateInSampleSize(int requestedWidth, int requestedHeight, int outWidth, int outHeight) {
        return calculateInSampleSize(requestedWidth, requestedHeight, outWidth, outHeight, outHeight, outWidth);
    }

    /**
     * Like getImageBounds, but opens through openImageStream, so a missing stream throws
     * IOException instead of being decoded. The stream is closed by try-with-resources.
     */
    public static BitmapFactory.Options getImageBoundsStrict(@NonNull Context context, @NonNull Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = openImageStream(context, uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        return options;
    }

    /**
     * Returns null when the Uri cannot be opened, the header is not an image (outWidth 0) or
     * decoding fails. The bounds decode uses up the first stream, so a second one is opened from
     * the ContentResolver for the pixels.
     */
    @Nullable
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        InputStream stream;
        try {
            stream = UriPathResolver.openInputStream(context, uri);
            if (stream == null) {
                return null;
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Rect rect = new Rect();
        BitmapFactory.decodeStream(stream, rect, options);
        if (options.outWidth == 0) {
            closeQuietly(stream);
            return null;
        }

        try {
            stream.close();
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                return null;
            }

            int outWidth = options.outWidth;
            int outHeight = options.outHeight;

            int maxWidth;
            int maxHeight;
            // Fits the longer side: a landscape source is capped at reqWidth, a portrait or square
            // one at reqHeight. The other side keeps the aspect ratio through integer division,
            // and neither side grows past the source. Example: 4000x3000 with reqWidth 1000 gives
            // 1000x750.
            if (outWidth > outHeight) {
                maxWidth = Math.min(outWidth, reqWidth);
                maxHeight = outHeight * maxWidth / outWidth;
            } else {
                maxHeight = Math.min(outHeight, reqHeight);
                maxWidth = outWidth * maxHeight / outHeight;
            }

            int inSampleSize = calculateInSampleSize(outWidth, outHeight, maxWidth, maxHeight);

            // 采样压缩
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = inSampleSize;
            opt.inJustDecodeBounds = false;

            // Computes the scale still needed after sampling, since inSampleSize only reaches
            // powers of two. In the 4000x3000 example, sample 2 decodes 2000x1500, and both scales
            // are 0.5, giving 1000x750.
            float scaleWidth = (float) maxWidth / (outWidth / inSampleSize);
            float scaleHeight = (float) maxHeight / (outHeight / inSampleSize);
            // A source already within the target would need a scale of 1 or more. Sampling is
            // turned off and no enlargement is applied, so the bitmap keeps its own size.
            if (scaleWidth >= 1 && scaleHeight >= 1) {
                opt.inSampleSize = 1;
                scaleWidth = 1;
                scaleHeight = 1;
            }

            // Read through its own stream so the pixel stream stays at its start.
            int orientation = readExifOrientation(context, uri);

            Bitmap origin = BitmapFactory.decodeStream(stream, rect, opt);
            return rotateAndScale(origin, orientation, scaleWidth, scaleHeight);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the MediaStore MIME type, or the outMimeType from sourceOptions when the provider
     * has no row. Returns image/png if the query throws.
     */
    public static String queryMimeType(Context context, Uri uri, BitmapFactory.Options sourceOptions) {
        String mimeType = MIME_PNG;
        Cursor query = null;
        try {
            query = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.MIME_TYPE}, null, null, null);
            mimeType = query != null && query.moveToFirst() ? query
                    .getString(query.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE))
                    : sourceOptions.outMimeType;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }

        return mimeType;
    }

    /**
     * Follows the same pipeline as decodeSampledBitmap, but also rejects a zero height and queries
     * the MIME type before reopening. It returns the final bitmap with its width, height and MIME
     * type, or null on any failure.
     */
    @Nullable
    public static BitmapInfo decodeBitmapInfo(Context context, Uri uri, int reqWidth, int reqHeight) {
        InputStream stream;
        try {
            stream = openImageStream(context, uri);
        } catch (IOException e) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        if (options.outWidth == 0 || options.outHeight == 0) {
            closeQuietly(stream);
            return null;
        }
        String mimeType = queryMimeType(context, uri, options);
        try {
            stream.close();
            // The bounds decode consumed the first stream, so a fresh one is needed for the pixel
            // decode.
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                return null;
            }

            int outWidth = options.outWidth;
            int outHeight = options.outHeight;


            int maxWidth;
            int maxHeight;
            if (outWidth > outHeight) {
                maxWidth = Math.min(outWidth, reqWidth);
                maxHeight = outHeight * maxWidth / outWidth;
            } else {
                maxHeight = Math.min(outHeight, reqHeight);
                maxWidth = outWidth * maxHeight / outHeight;
            }

            int inSampleSize = calculateInSampleSize(outWidth, outHeight, maxWidth, maxHeight);

            // 采样压缩
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = inSampleSize;
            opt.inJustDecodeBounds = false;

            float scaleWidth = (float) maxWidth / (outWidth / inSampleSize);
            float scaleHeight = (float) maxHeight / (outHeight / inSampleSize);
            if (scaleWidth >= 1 && scaleHeight >= 1) {
                opt.inSampleSize = 1;
                scaleWidth = 1;
                scaleHeight = 1;
            }

            int orientation = readExifOrientation(context, uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, opt);
            bitmap = rotateAndScale(bitmap, orientation, scaleWidth, scaleHeight);
            if (bitmap == null) {
                return null;
            }
            BitmapInfo bitmapInfo = new BitmapInfo();
            // Dimensions are read after rotation, so for orientation 6 or 8 width and height are
            // swapped relative to the source.
            bitmapInfo.setWidth(bitmap.getWidth());
            bitmapInfo.setHeight(bitmap.getHeight());
            bitmapInfo.setMimeType(mimeType);
            bitmapInfo.setBitmap(bitmap);
            return bitmapInfo;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies the scale first, then the EXIF rotation: 3 turns 180 degrees, 6 turns 90 and 8 turns
     * 270. Any other value, including 1, only scales. The new bitmap is built with filtering.
     */
    @Nullable
    public static Bitmap rotateAndScale(Bitmap origin, int orientation, float scaleWidth, float scaleHeight) {
        if (origin == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        switch (orientation) {
            case 3: {
                matrix.postRotate(180);
                break;
            }
            case 6: {
                matrix.postRotate(90);
                break;
            }
            case 8: {
                matrix.postRotate(270);
                break;
            }
        }
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    /**
     * Applies only the EXIF rotation, at unit scale.
     */
    @Nullable
    public static Bitmap rotateAndScale(Bitmap origin, int orientation, Matrix matrix) {
        return rotateAndScale(origin, orientation, 1.0f, 1.0f);
    }


}
