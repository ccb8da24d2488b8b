/*
 * Replaces ImageView drawing in CENTER_CROP mode with its own matrix. Each axis is scaled on its
 * own so the drawable fills the padded area, but it is never shrunk. The matrix is computed only
 * on the first such draw, and the scaleApplied flag skips that work on later draws. Any other
 * scale type uses the normal ImageView drawing.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CenterGropImageView extends androidx.appcompat.widget.AppCompatImageView {

    public boolean scaleApplied = false;
    public Matrix matrix;

    public CenterGropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CenterGropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterGropImageView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getScaleType() != ScaleType.CENTER_CROP) {
            super.onDraw(canvas);
        } else {

            Drawable drawable = getDrawable();
            if (drawable == null)
                return;

            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            // This guards the divisions by the intrinsic size below.
            if (intrinsicWidth == 0 || intrinsicHeight == 0)
                return;

            matrix = getImageMatrix();

            if (matrix != null || getPaddingTop() != 0 || getPaddingLeft() != 0) {

                int saveCount = canvas.getSaveCount();
                canvas.save();

                // The clip uses scrolled coordinates, so it stays on the padded box even when the
                // view is scrolled.
                if (getCropToPadding()) {
                    final int scrollX = getScrollX();
                    final int scrollY = getScrollY();
                    canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                            scrollX + getRight() - getLeft() - getPaddingRight(),
                            scrollY + getBottom() - getTop() - getPaddingBottom());
                }

                // After this translate, the matrix works from the padded top-left corner.
                canvas.translate(getPaddingLeft(), getPaddingTop());

                if (!scaleApplied) {

                    int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                    int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                    // Take a 300x200 padded area and a 100x50 drawable: scaleX = 3 and scaleY = 4,
                    // so the drawable is stretched to 300x200, and deltaY = (200 - 50*4) * 0.5 =
                    // 0. A 400-wide drawable instead keeps scaleX at 1 and stays 400 px wide.
                    float scaleY = availableHeight / (intrinsicHeight * 1.0f);
                    float scaleX = availableWidth / (intrinsicWidth * 1.0f);
                    float deltaX = 0.0f;
                    float deltaY = 0.0f;

                    matrix.reset();

                    if (scaleY < 1.0f)
                        scaleY = 1.0f;
                    else
                        deltaY = (availableHeight - intrinsicHeight * scaleY) * 0.5f;

                    if (scaleX < 1.0f)
                        scaleX = 1.0f;
                    else
                        deltaX = (availableWidth - intrinsicWidth * scaleX) * 0.5f;

                    // Scaled about the origin, so deltaX/deltaY above centre the result.
                    matrix.setScale(scaleX, scaleY);
                    matrix.postTranslate(Math.round(deltaX), Math.round(deltaY));
                    // Nothing in this class clears the flag, so later size changes do not
                    // recompute the scale.
                    scaleApplied = true;
                }

                if (matrix != null) {
                    canvas.concat(matrix);
                }
                drawable.draw(canvas);
                canvas.restoreToCount(saveCount);
            } else {
                // This branch runs only when there is no image matrix and no top or left padding.
                // The drawable is drawn at its own bounds.
                drawable.draw(canvas);
            }
        }
    }
}
