/*
 * A single-line search field that shows a search icon on the left and a clear icon on the right.
 * While it is idle and empty, it centres the icon and hint, and it reports taps on its compound
 * drawables. onFocusChanged sets the shared focused flag. onDraw reads that flag to decide whether
 * to shift the canvas, and onTouchEvent reads it to decide whether drawable taps are tracked. A
 * touch passes through getTouchedDrawable, checkDrawableHit and getDrawableBounds, which move each
 * drawable's view-local strip into screen coordinates and test the raw touch point against it. A
 * tap counts only when ACTION_DOWN and ACTION_UP land on the same drawable.
 */
package com.evvator.android.radwidget.cupertino;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.annotation.Nullable;

import com.etoonet.android.radwidget.R;

/**
 * SearchBar, simulation of UISearchBar by Apple
 */

public class SearchBar extends AppCompatEditText {
    public static final String TAG = "SearchBar";

    /**
     * Indexes into the array from getCompoundDrawables(), whose order is left, top, right, bottom;
     * the same values are passed to the listener.
     */
    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_BOTTOM = 3;

    /**
     * Sentinel outside the 0 to 3 index range, meaning no drawable was hit or pressed.
     */
    public static final int DRAWABLE_NONE = 4;

    /**
     * Reused buffer that getLocationOnScreen fills on each hit test instead of allocating a new
     * array.
     */
    public int[] location = new int[2];

    /**
     * Drawable index recorded on ACTION_DOWN and reset to DRAWABLE_NONE after ACTION_UP or
     * ACTION_CANCEL; an up event counts as a click only when it matches this value.
     */
    public int pressedDrawable;
    /**
     * True when the most recent dispatched key event was Enter; any other key sets it back to
     * false.
     */
    public boolean enterPressed;
    /**
     * Controls the centred idle layout and drawable taps; it follows real focus only when the text
     * is empty and Enter was not the last key, so it can differ from isFocused().
     */
    public boolean focused;

    /**
     * Receives the DRAWABLE_ index of a tapped compound drawable after a matching down and up
     * pair.
     */
    public interface OnDrawableClickListener {
        void onDrawableClick(int drawable);
    }

    @Nullable
    public OnDrawableClickListener onDrawableClickListener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    /**
     * The other two constructors delegate here, so init runs exactly once whichever constructor is
     * used.
     */
    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Forces one line with a search IME action and sets the search icon on the left and the clear
     * icon on the right, clearing the top and bottom slots and replacing any compound drawables
     * given in XML.
     */
    private void init() {
        setSingleLine(true);
        setMaxLines(1);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_search_bar_search, 0, R.mipmap.ic_search_bar_clear, 0);
    }

    /**
     * Hides the soft keyboard only when an input method manager exists and reports itself active.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            getApplicationWindowToken();
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // When text is present, focused keeps its old value, so a filled field stays left-aligned
        // after losing focus; a focus change that follows Enter also leaves it unchanged.
        if (!enterPressed && (getText() == null || getText().toString().isEmpty())) {
            this.focused = focused;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When no focus and no input, draw icon and hint in centre.
        if (!focused) {
            Drawable iconLeft = getCompoundDrawables()[DRAWABLE_LEFT];
            if (iconLeft != null) {
                CharSequence hint = getHint();
                float textWidth = hint != null ? getPaint().measureText(hint.toString()) : 0.0f;
                int drawablePadding = getCompoundDrawablePadding();
                float contentWidth = textWidth + iconLeft.getIntrinsicWidth() + drawablePadding;
                // Centres the icon, gap and hint within the padded width. With width 400, padding
                // 20 on each side, hint 100, icon 40 and gap 10, the content is 150 wide and the
                // offset is (400 - 150 - 40) / 2 = 105.
                float offset = (getWidth() - contentWidth - getPaddingLeft() - getPaddingRight()) / 2.0f;
                canvas.translate(offset, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event overwrites the flag, and the down and up events of Enter each call
        // hideKeyboard.
        enterPressed = (event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        if (enterPressed) {
            hideKeyboard();
        }
        return super.dispatchKeyEvent(event);
    }

    public void setOnDrawableClickListener(@Nullable OnDrawableClickListener listener) {
        onDrawableClickListener = listener;
    }

    @Nullable
    public OnDrawableClickListener getOnDrawableClickListener() {
        return onDrawableClickListener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        int action = event.getActionMasked();

        // A press is tracked only while focused is true; onDraw applies no translation then, so
        // the hit rectangles match where the icons are drawn.
        if (action == MotionEvent.ACTION_DOWN) {
            int drawable = getTouchedDrawable(event);
            if (focused) {
                pressedDrawable = drawable;
            } else {
                pressedDrawable = DRAWABLE_NONE;
            }
            returnValue = pressedDrawable != DRAWABLE_NONE;
        } else if (action == MotionEvent.ACTION_UP) {
            int drawable = getTouchedDrawable(event);
            // A click needs the up event on the same drawable as the down event and a non-null
            // listener; without a listener the clear icon leaves the text alone and the event goes
            // to the default handling.
            if (drawable != DRAWABLE_NONE && drawable == pressedDrawable &&
                    onDrawableClickListener != null) {
                if (drawable == DRAWABLE_RIGHT && getText() != null) {
                    getText().clear();
                }
                onDrawableClickListener.onDrawableClick(drawable);
                returnValue = true;
            }
            // Reset on every up event so a stale press cannot pair with a later gesture.
            pressedDrawable = DRAWABLE_NONE;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture is consumed only if a drawable press was being tracked, and it
            // never reaches the listener.
            returnValue = pressedDrawable != DRAWABLE_NONE;
            pressedDrawable = DRAWABLE_NONE;
        }

        // Returning true consumes the event; otherwise the default text handling runs.
        return returnValue || super.onTouchEvent(event);
    }

    private int getTouchedDrawable(MotionEvent event) {
        // Adding 0.5 before truncating rounds non-negative screen coordinates to the nearest
        // pixel, for example 339.6 becomes 340.
        int rawX = (int) (event.getRawX() + 0.5f);
        int rawY = (int) (event.getRawY() + 0.5f);

        Drawable[] drawables = getCompoundDrawables();

        // Checks left, top, right, bottom in that order and returns the first hit, so overlapping
        // rectangles resolve to the lower index.
        for (int i = 0; i < 4; i++) {
            int drawableHit = checkDrawableHit(i, rawX, rawY);
            if (drawableHit != DRAWABLE_NONE) {
                return drawableHit;
            }
        }

        return DRAWABLE_NONE;
    }

    private int checkDrawableHit(int drawable, int rawX, int rawY) {
        // Null when that side has no drawable, which reports no hit.
        Rect bounds = getDrawableBounds(drawable);

        if (bounds != null) {
            // offset Drawable to global screen
            getLocationOnScreen(location);
            // Bounds are view-local, and adding the view's screen position puts them in the same
            // space as getRawX and getRawY; a local strip at x 340 to 380 in a view at screen x 16
            // becomes 356 to 396.
            bounds.offset(location[0], location[1]);

            // contains(x, y) needs coordinate is global, not relevant
            return bounds.contains(rawX, rawY) ? drawable : DRAWABLE_NONE;
        }

        return DRAWABLE_NONE;
    }

    /**
     * Builds a view-local rectangle from the padded edge on the drawable's side, spanning its
     * bounds width in one direction and the full padded extent in the other. For the right icon
     * with view width 400, right padding 20 and icon width 40, it spans x 340 to 380.
     */
    private Rect getDrawableBounds(int drawable) {
        Drawable[] drawables = getCompoundDrawables();
        switch (drawable) {
            case DRAWABLE_LEFT: {
                if (drawables[DRAWABLE_LEFT] == null) {
                    return null;
                }
                return new Rect(getPaddingLeft(),
                        getPaddingTop(),
                        getPaddingLeft() + drawables[DRAWABLE_LEFT].getBounds().width(),
                        getBottom() - getTop() - getPaddingBottom());
            }
            case DRAWABLE_TOP: {
                if (drawables[DRAWABLE_TOP] == null) {
                    return null;
                }
                return new Rect(getPaddingLeft(),
                        getPaddingTop(),
                        getRight() - getLeft() - getPaddingRight(),
                        getPaddingTop() + drawables[DRAWABLE_TOP].getBounds().width());
            }
            case DRAWABLE_RIGHT: {
                if (drawables[DRAWABLE_RIGHT] == null) {
                    return null;
                }
                return new Rect(getRight() - getLeft()
                        - getPaddingRight()
                        - drawables[DRAWABLE_RIGHT].getBounds().width(),
                        getPaddingTop(),
                        getRight() - getLeft() - getPaddingRight(),
                        getBottom() - getTop() - getPaddingBottom());
            }
            case DRAWABLE_BOTTOM: {
                if (drawables[DRAWABLE_BOTTOM] == null) {
                    return null;
                }
                return new Rect(getPaddingLeft(),
                        getBottom() - getTop()
                        - getPaddingBottom()
                        - drawables[DRAWABLE_BOTTOM].getBounds().width(),
                        getRight() - getLeft() - getPaddingRight(),
                        getBottom() - getTop() - getPaddingBottom());
            }
            default:
                return null;
        }
    }
}
