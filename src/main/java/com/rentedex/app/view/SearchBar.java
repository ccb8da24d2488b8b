/*
 * Single-line search field that always shows a search icon on the left and, when text is present,
 * a clear icon on the right. Touch handling records which compound drawable is under the finger on
 * DOWN, and reports a click only if UP lands on that same drawable. Tapping the right drawable
 * also clears the text. The Enter key hides the soft keyboard. A SearchTextWatcher built with this
 * view is registered at setup, and the icons are swapped only when updateEmptyState sees the empty
 * state change. With centerHint set, drawing is shifted so the hint and left icon sit centred.
 */
package com.rentedex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.rentedex.app.R;

import app.core.ui.view.SearchTextWatcher;

public class SearchBar extends AppCompatEditText {

    /**
     * Receives LEFT, TOP, RIGHT or BOTTOM for a completed tap on a drawable.
     */
    @Nullable
    public OnDrawableClickListener drawableClickListener;
    /**
     * Overwritten on every key event and true only for Enter; onFocusChanged also reads it.
     */
    public boolean enterPressed;
    /**
     * Changes only when the text is empty and Enter was not the last key, so otherwise it keeps
     * its previous value.
     */
    public boolean hasFocus;
    public boolean centerHint;
    /**
     * Reused buffer for the view's screen position in hit tests.
     */
    public int[] location = new int[2];
    /**
     * Cached so that updateEmptyState can skip icon resets that change nothing.
     */
    public boolean textEmpty = true;

    /**
     * Drawable index captured on ACTION_DOWN and reset to NO_DRAWABLE after UP or CANCEL.
     */
    public int pressedDrawableIndex;
    public static final int NO_DRAWABLE = -1;
    /**
     * These indices match the left, top, right, bottom order of getCompoundDrawables().
     */
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    public static final String TAG = "SearchBar";

    public interface OnDrawableClickListener {

        public void onDrawableClick(int pos);
    }

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    /**
     * Static entry point that forwards to updateEmptyState on the given bar.
     */
    public static void notifyTextEmpty(SearchBar bar, boolean empty) {
        bar.updateEmptyState(empty);
    }

    private void setupView() {
        setSingleLine(true);
        setMaxLines(1);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // If getText() returns null, textEmpty becomes false and the clear icon is shown.
        Editable text = getText();
        // textEmpty starts true. This sets textEmpty and the icons directly for the initial text
        // without going through updateEmptyState.
        textEmpty = text != null && text.length() == 0;
        updateClearIcon(textEmpty);
        // Registered only after the initial icon state is set.
        addTextChangedListener(textWatcher);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter matches on both key down and key up, so hideKeyboard can run twice per press.
        this.enterPressed = event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (enterPressed) {
            hideKeyboard();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 获取Drawable的点击监听器
     *
     * @return {@link OnDrawableClickListener}
     */
    @Nullable
    public OnDrawableClickListener getOnDrawableClickListener() {
        return drawableClickListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (centerHint) {
            Drawable[] drawables = getCompoundDrawables();
            // text drawing doesn't support compound drawable, so we need to move it manually
            Drawable left = drawables[0];
            if (left != null) {
                // Centring is measured from the hint even when text is present. Example: width
                // 400, paddings 20 + 20, hint 100, icon 40 and drawable padding 10 give a body of
                // 150, so the shift is (400 - 150 - 40) / 2 = 105.
                float textWidth = getPaint().measureText(getHint().toString());
                float drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = left.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;

                canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2.0f, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (getText() == null || (getText().length() == 0 && !enterPressed)) {
            hasFocus = focused;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean isConsume = false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When a drawable is hit, returning true skips the EditText's own handling of this
                // DOWN.
                pressedDrawableIndex = findTouchedDrawable(event);
                // listen to this event
                isConsume = pressedDrawableIndex != NO_DRAWABLE;
                break;

            case MotionEvent.ACTION_UP:
                int pos = findTouchedDrawable(event);
                // A click needs DOWN and UP on the same drawable; sliding off it cancels the
                // click.
                if (pos != NO_DRAWABLE && pressedDrawableIndex == pos) {
                    // consume this event
                    isConsume = true;

                    // The text is cleared before the listener runs, so a RIGHT callback sees empty
                    // text.
                    if (pos == RIGHT && getText() != null) {
                        // clear all text
                        getText().clear();
                    }

                    if (drawableClickListener != null) {
                        drawableClickListener.onDrawableClick(pos);
                    }
                }
                pressedDrawableIndex = NO_DRAWABLE;
                break;

            case MotionEvent.ACTION_CANCEL:
                isConsume = pressedDrawableIndex != NO_DRAWABLE;
                pressedDrawableIndex = NO_DRAWABLE;
                break;
        }

        // The superclass handler is not called for consumed events, so drawable taps do not move
        // the cursor.
        return isConsume || super.onTouchEvent(event);
    }

    public void setOnDrawableClickListener(@Nullable OnDrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keyboard hiding is attempted only when the input method is active.
        if (inputManager != null && inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
            getApplicationWindowToken();
        }
    }

    /**
     * Icons are resource ids, and 0 means no drawable on that side.
     */
    private void updateClearIcon(boolean empty) {
        if (empty) {
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_search, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_search, 0,
                    R.mipmap.ic_search_clear, 0);
        }
    }

    public void updateEmptyState(boolean empty) {
        if (this.textEmpty != empty) {
            this.textEmpty = empty;
            updateClearIcon(textEmpty);
        }
    }

    private int findTouchedDrawable(MotionEvent event) {
        // Raw screen coordinates are rounded by adding 0.5 and truncating; they are compared with
        // rectangles shifted by the view's screen position.
        int touchX = (int) (event.getRawX() + 0.5F), touchY = (int) (event.getRawY() + 0.5F);
        getCompoundDrawables();
        // Checks run BOTTOM, RIGHT, TOP, LEFT, and the first hit wins. For example, a touch inside
        // both the TOP strip and the RIGHT strip returns RIGHT.
        for (int i = 3; i > -1; i--) {
            int hit = hitTestDrawable(i, touchX, touchY);
            if (hit != NO_DRAWABLE) {
                return hit;
            }
        }
        return NO_DRAWABLE;
    }

    private int hitTestDrawable(int i, int touchX, int touchY) {
        Rect bounds = getDrawableBounds(i);

        if (bounds != null) {
            // Converts the view-local rectangle into screen coordinates so it can be compared with
            // the raw touch point.
            getLocationOnScreen(location);
            bounds.offset(location[0], location[1]);
            return bounds.contains(touchX, touchY) ? i : NO_DRAWABLE;
        }

        return NO_DRAWABLE;
    }

    /**
     * Rectangles are view-local and lie inside the padding. The TOP and BOTTOM strips span the
     * full content width and take the drawable's bounds width as their height.
     */
    private Rect getDrawableBounds(int index) {
        Rect rect = null;
        Drawable[] drawables = getCompoundDrawables();

        switch (index) {
            case LEFT:
                if (drawables[0] != null) {
                    rect = new Rect(getPaddingLeft(),
                            getPaddingTop(),
                            getPaddingLeft() + drawables[0].getBounds().width(),
                            getBottom() - getTop() - getPaddingBottom());
                }
                break;

            case TOP:
                if (drawables[1] != null) {
                    rect = new Rect(getPaddingLeft(),
                            getPaddingTop(),
                            getRight() - getLeft() - getPaddingRight(),
                            getPaddingTop() + drawables[1].getBounds().width());
                }
                break;

            case RIGHT:
                if (drawables[2] != null) {
                    // Example: view width 300, paddingRight 10 and icon width 40 give a strip from
                    // x = 250 to x = 290.
                    rect = new Rect(getRight() - getLeft() - getPaddingRight() - drawables[2].getBounds().width(),
                            getPaddingTop(),
                            getRight() - getLeft() - getPaddingRight(),
                            getBottom() - getTop() - getPaddingBottom());
                }
                break;

            case BOTTOM:
                if (drawables[3] != null) {
                    rect = new Rect(getPaddingLeft(),
                            getBottom() - getTop() - getPaddingBottom() - drawables[3].getBounds().width(),
                            getRight() - getLeft() - getPaddingRight(),
                            getBottom() - getTop() - getPaddingBottom());
                }
                break;
        }

        return rect;
    }
    /**
     * Field initialisers run after the superclass constructor but before setupView, so this
     * watcher already exists when it is registered.
     */
    public final TextWatcher textWatcher = new SearchTextWatcher(this);
}
