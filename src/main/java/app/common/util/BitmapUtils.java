/*
 * Combines bitmaps and draws text onto copies of bitmaps using the Android graphics API. The
 * overlay helpers convert dp margins to pixels with dpToPx, work out where the overlay goes, and
 * pass that to overlayBitmap. overlayBitmap may upscale the base through scaleBitmap, then draws
 * the base and the overlay onto a new ARGB_8888 bitmap. The drawText helpers measure the string
 * with a Paint sized in dp, choose a baseline point, and pass it to drawText, which draws on a
 * mutable copy. No state is kept between calls.
 */
package app.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtils {

    /**
     * Returns null when bitmap is null. Scale stays 1 unless the base is narrower than
     * targetWidth: a 50x40 base with targetWidth 100 gives scale 2 and a 100x80 result, while a
     * base 100 or more wide keeps its size. The two offsets are not scaled with the base, so the
     * overlay keeps its own pixel size and position.
     */
    public static Bitmap overlayBitmap(Bitmap bitmap, Bitmap overlay, int paddingTopDp, int paddingLeftDp, int targetWidth) {
        if(bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = 1;

        Matrix matrix = new Matrix();
        // Only upscaling happens here; a targetWidth at or below the base width leaves scale at 1.
        if (width < targetWidth) {
            scale = (float) targetWidth / width;
            matrix.postScale(scale, scale, width / 2, height / 2);
        }

        float scaledWidth = width * scale;
        // The casts truncate, so a scaled size of 80.6 gives an 80-pixel dimension for the new
        // bitmap, while scaleBitmap receives the unrounded floats.
        int iScaledWidth = (int) scaledWidth;
        float scaledHeight = height * scale;
        int iScaledHeight = (int) scaledHeight;

        Bitmap overlayBitmap = Bitmap.createBitmap(iScaledWidth, iScaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlayBitmap);
        Bitmap scaledBitmap = scaleBitmap(bitmap, scaledWidth, scaledHeight);

        // The base is drawn first at the origin so the overlay drawn next lands on top of it.
        canvas.drawBitmap(scaledBitmap, 0f, 0f, null);

        // Both offsets are pixels measured from the left and top edges. In a 100x80 result, a
        // 20x10 overlay with offsets 5 and 5 lands at (5, 5).
        canvas.drawBitmap(overlay, paddingTopDp,
                paddingLeftDp, null);
        canvas.save();
        canvas.restore();

        return overlayBitmap;
    }


    /**
     * Both margins are converted from dp before the call, and targetWidth equals the base width,
     * so no scaling happens. topMargin is passed as the first, horizontal offset and leftMargin as
     * the second.
     */
    public static Bitmap overlayTopLeft(Context context, Bitmap bitmap, Bitmap overlay, int topMarginDp, int leftMarginDp) {
        int topMargin = dpToPx(context, topMarginDp);
        int leftMargin = dpToPx(context, leftMarginDp);
        return overlayBitmap(bitmap, overlay, topMargin, leftMargin, bitmap.getWidth());
    }

    public static Bitmap overlayTopRight(Context context, Bitmap bitmap, Bitmap overlay, int rightPaddingDp, int topMarginDp) {
        int rightPadding = dpToPx(context, rightPaddingDp);
        int topMarginPx = dpToPx(context, topMarginDp);
        // The horizontal offset sets the overlay's right edge rightPadding pixels in from the
        // base's right edge: base 100 wide, overlay 20, padding 8 px gives x = 72.
        return overlayBitmap(bitmap, overlay, bitmap.getWidth() - overlay.getWidth() - rightPadding, topMarginPx, bitmap.getWidth());
    }

    public static Bitmap overlayBottomLeft(Context context, Bitmap bitmap, Bitmap overlay, int padding, int bottomPadding) {
        // The second offset sets the overlay's bottom bottomPadding pixels above the base's
        // bottom: height 80, overlay 10, 5 px gives y = 65.
        return overlayBitmap(bitmap, overlay, dpToPx(context, padding), bitmap.getHeight() - overlay.getHeight() - dpToPx(context, bottomPadding), bitmap.getWidth());
    }

    /**
     * Takes targetWidth, so the base may be upscaled, but the offsets are computed from the
     * unscaled base size and are not adjusted after scaling.
     */
    public static Bitmap overlayBottomRight(Context context, Bitmap bitmap, Bitmap overlay, int rightPadding, int bottomPadding, int targetWidth) {
        return overlayBitmap(bitmap, overlay, bitmap.getWidth() - overlay.getWidth() - dpToPx(context, rightPadding), bitmap.getHeight() - overlay.getHeight() - dpToPx(context, bottomPadding), targetWidth);
    }

    /**
     * Works like overlayTopLeft but with a caller-chosen targetWidth, so the base may be enlarged
     * first.
     */
    public static Bitmap overlayWithWidth(Context context, Bitmap bitmap, Bitmap overlay, int paddingTopDp, int paddingLeftDp, int targetWidth) {
        return overlayBitmap(bitmap, overlay, dpToPx(context, paddingTopDp), dpToPx(context, paddingLeftDp), targetWidth);
    }

    /**
     * Offsets are raw pixels with no dp conversion, and integer division floors them: free space
     * of 81 gives 40.
     */
    public static Bitmap overlayCenter(Bitmap bitmap, Bitmap overlay) {
        // Offsets count from the left and top, so half the free space centres the overlay.
        // With width 100 and an overlay 20 wide, x = (100 - 20) / 2 = 40.
        return overlayBitmap(bitmap, overlay, (bitmap.getWidth() - overlay.getWidth()) / 2,
                (bitmap.getHeight() - overlay.getHeight()) / 2, bitmap.getWidth());
    }

    /**
     * 在位图右上角绘制文本
     *
     * @param context  上下文对象
     * @param bitmap   要绘制文本的位图
     * @param text     要绘制的文本
     * @param textSize 文本大小（dp）
     * @param color    文本颜色
     * @param rightDp  文本相对于图像右边缘的偏移量（dp）
     * @param bottomDp   文本相对于图像上边缘的偏移量（dp）
     * @return 带有文本的新位图
     */
    public static Bitmap drawTextTopRight(Context context, Bitmap bitmap, String text, int textSize, int color, int rightDp, int bottomDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context,textSize));

        Rect bounds = new Rect();
        // getTextBounds fills bounds with the tight box around the glyphs, relative to the
        // baseline. Its height is what the placements below use to keep text inside the edges.
        paint.getTextBounds(text, 0, text.length(), bounds);

        int x = bitmap.getWidth()  - bounds.width() - dpToPx(context, rightDp);
        // y is a baseline, so the text height is added to the top offset to keep the glyphs below
        // the edge: 10 px plus 24 px of text gives a baseline at 34.
        int y = dpToPx(context, bottomDp) + bounds.height();

        return drawText(context, bitmap, text, paint, bounds, x, y);
    }

    public static Bitmap drawTextBottomRight(Context context, Bitmap bitmap, String text, int textSize, int color, int rightDp, int bottomDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context,textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        int x = bitmap.getWidth() - bounds.width() - dpToPx(context,rightDp);
        // The baseline sits bottomDp pixels above the bottom edge; descenders such as g extend
        // below it.
        int y = bitmap.getHeight() - dpToPx(context,bottomDp);

        return drawText(context, bitmap, text, paint, bounds, x, y);
    }


    public static Bitmap drawTextTopLeft(Context context, Bitmap bitmap, String text, int textSize, int color, int leftDp, int rightDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context,textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        int x = dpToPx(context, leftDp);
        // rightDp serves as the offset from the top edge here and is added to the text height to
        // get the baseline.
        int y = dpToPx(context, rightDp) + bounds.height();

        return drawText(context, bitmap, text, paint, bounds, x, y);
    }

    public static Bitmap drawTextBottomLeft(Context context, Bitmap bitmap, String text, int textSize, int color, int leftDp, int bottomDp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context,textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        int x = dpToPx(context,leftDp);
        int y = bitmap.getHeight() - dpToPx(context,bottomDp);

        return drawText(context, bitmap, text, paint, bounds, x, y);
    }

    public static Bitmap drawTextCenter(Context context, Bitmap bitmap, String text, int textSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dpToPx(context,textSize));

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // x centres the measured width. y adds the text height to the bitmap height before
        // halving, so the box sits across the middle: height 200 and text 20 give a baseline at
        // 110.
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        int y = (bitmap.getHeight() + bounds.height()) / 2;

        return drawText(context, bitmap, text, paint, bounds, x, y);
    }

    /**
     * Draws on a copy made with the source config, so the caller's bitmap keeps its pixels. Dither
     * and filter flags are set on the Paint the caller passed in, so that Paint is changed too.
     */
    public static Bitmap drawText(Context context, Bitmap bitmap, String text, Paint paint, Rect bounds, int x, int y) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // Bitmap.getConfig can return null for some formats, and copy needs a concrete config.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, x, y, paint);
        return bitmap;
    }

    /**
     * Stretches bm to exactly width by height, scaling each axis independently, so the aspect
     * ratio follows the request. A zero dimension or a null bm returns bm unchanged, and filter
     * true smooths the resampled pixels.
     */
    public static Bitmap scaleBitmap(Bitmap bm, double width, double height) {
        if (width != 0 && height != 0 && bm != null) {
            int bmWidth = bm.getWidth();
            int bmHeight = bm.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) (width / bmWidth), (float) (height / bmHeight),
                    bmWidth / 2, bmHeight / 2);
            return Bitmap.createBitmap(bm, 0, 0, bmWidth, bmHeight, matrix, true);
        }
        return bm;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (int) (dp * density + 0.5f);
    }
}
