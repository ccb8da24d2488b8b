/*
 * Maps progress to a decaying sine plus 1. Input 0 gives sin(-π/2)+1 = 0, and the output settles
 * toward 1.
 */
package app.anim;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    public final float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((2 * Math.PI * (input - period / 4)) / period) + 1);
    }
}
