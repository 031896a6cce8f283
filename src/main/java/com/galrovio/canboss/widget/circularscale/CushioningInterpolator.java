/*
 * Maps animation time in pieces: linear up to 0.7, then a jump to 1.05 falling to 0.95 at 0.8,
 * stepping to 0.94 and rising to 1.03 at 0.89, easing to 1.0 at 0.95, then holding 1.
 */
package com.galrovio.canboss.widget.circularscale;

import android.view.animation.Interpolator;

public class CushioningInterpolator implements Interpolator {

    private float mTension;

    @Override
    public float getInterpolation(float input) {
        if (input < 0.7f) {
            return input;
        } else if (input < 0.8f) {
            return 1.75f - input;
        } else if (input < 0.89f) {
            return input + 0.14f;
        } else if (input < 0.95f) {
            return (float) (1.03 - (input - 0.89) * 0.5);
        } else {
            return 1f;
        }
    }
}
