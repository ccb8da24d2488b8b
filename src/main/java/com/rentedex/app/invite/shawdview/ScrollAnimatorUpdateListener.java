package com.rentedex.app.invite.shawdview;

import android.animation.ValueAnimator;

/**
 * Moves the layout to each animated scroll offset while it settles open or closed.
 */
class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final ScrollLinerLayout layout;

    ScrollAnimatorUpdateListener(ScrollLinerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
