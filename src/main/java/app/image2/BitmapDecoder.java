/*
 * Decodes images from a content Uri into bitmaps scaled to fit a maximum size and rotated by their
 * EXIF orientation, and computes power-of-two sample sizes. decodeSampledBitmap opens the Uri
 * three times, since each pass consumes its stream: once to read bounds, once to decode pixels and
 * once to read EXIF. Any failure in it yields null rather than an exception.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import app.util2.UriPathResolver;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {
    @Nullable
    public static BitmapFactory.Options readImageBounds(Context context, Uri uri) throws FileNotFoundException {
        InputStream stream = UriPathResolver.openInputStream(context, uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions and type are filled into options, and no pixel memory is allocated.
        // The options are returned whether or not decoding succeeded, so callers check outWidth.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, new Rect(), options);
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options;
    }

    public static int computeSampleSize(int imageWidth, int imageHeight, int reqWidth, int reqHeight, int maxOutWidth, int maxOutHeight) {
        int inSampleSize = 1;

        // Sampling happens only when the image exceeds a maximum. Example: 4000x3000 with a
        // request of 1000x750 and maxima of 2000x2000 halves to 2000x1500. Since 2000/1 > 1000 and
        // 1500/1 > 750 the size becomes 2, then 2000/2 is not above 1000, so the result is 2.
        if (imageWidth > maxOutWidth || imageHeight > maxOutHeight) {

            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }


        return inSampleSize;
    }


    public static int computeSampleSize(int imageWidth, int imageHeight, int reqWidth, int reqHeight) {
        return computeSampleSize(imageWidth, imageHeight, reqWidth, reqHeight, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }


    @Nullable
    public static Bitmap decodeSampledBitmap(final Context context, Uri uri, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;

        InputStream stream = null;

        try {
            stream = UriPathResolver.openInputStream(context, uri);
        } catch (FileNotFoundException e) {
            return null;
        }

        if (stream == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, new Rect(), options);

        // A width of zero is taken to mean the image could not be read.
        if (options.outWidth == 0) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        try {
            stream.close();

            // The bounds pass consumed the first stream, so the pixels are decoded from a fresh
            // one.
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                return null;
            }

            // decode after sampled
            int width = options.outWidth;
            int height = options.outHeight;

            int fixedWidth;
            int fixedHeight;
            // The longer side is capped and the other side keeps the aspect ratio: 4000x3000 with
            // a maxWidth of 1000 becomes 1000x750, and 3000x4000 with a maxHeight of 1000 becomes
            // 750x1000. Only maxWidth applies to landscape images, and only maxHeight to portrait
            // or square ones.
            if (width > height) {
                fixedWidth = Math.min(width, maxWidth);
                fixedHeight = fixedWidth * height / width;
            } else {
                fixedHeight = Math.min(height, maxHeight);
                fixedWidth = width * fixedHeight / height;
            }

            int sampleSize = computeSampleSize(width, height, fixedWidth, fixedHeight);
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;

            // resize
            Matrix matrix = new Matrix();

            int sampledWidth = width / sampleSize;
            int sampledHeight = height / sampleSize;

            // These factors take the decoded size down to the fixed size. When both are 1 or more
            // the image already fits, so it is decoded whole at full size.
            float sx = fixedWidth / (float) sampledWidth;
            float sy = fixedHeight / (float) sampledHeight;

            // never scale up
            if (sx >= 1 && sy >= 1) {
                sx = sy = 1;
                options.inSampleSize = 1;
            }

            matrix.postScale(sx, sy);

            bitmap = BitmapFactory.decodeStream(stream, new Rect(), options);
            if (bitmap == null) {
                return null;
            }


            int orientation = 1;
            // A third stream is opened because decoding consumed the second; a missing tag leaves
            // orientation at 1, meaning no rotation.
            InputStream exifStream = context.getContentResolver().openInputStream(uri);
            if (exifStream != null) {
                try {
                    ExifInterface exif = new ExifInterface(exifStream);
                    orientation = exif.getAttributeInt("Orientation", 1);
                } finally {
                    exifStream.close();
                }
            }

            // EXIF value 3 means the image is upside down and 6 means it needs a quarter turn
            // clockwise. Every other value, 8 and the mirrored ones included, gets no rotation.
            switch (orientation) {
                case 3:
                    matrix.postRotate(180);
                    break;
                case 6:
                    matrix.postRotate(90);
                    break;
            }

            // Scaling and then rotation are applied in one filtered pass into a new bitmap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


}
