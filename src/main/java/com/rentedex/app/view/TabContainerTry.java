/*
 * TabContainer subclass whose only change is that any Exception thrown while attaching to a window
 * is caught and discarded, so the rest of the parent's attach work after the throw is skipped.
 */
package com.rentedex.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvator.android.radwidget.cupertino.TabContainer;

public class TabContainerTry extends TabContainer {

    public TabContainerTry(@NonNull Context context) {
        super(context);
    }

    public TabContainerTry(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabContainerTry(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        // Only Exception is caught; Errors still propagate.
        try {
            super.onAttachedToWindow();
        } catch (Exception e) {

        }
    }
}
