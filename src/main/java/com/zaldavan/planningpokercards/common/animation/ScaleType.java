/*
 * Gives the scale factor for one half of a card flip, moving linearly between 1 and a target scale
 * as interpolated time runs from 0 to 1.
 */
package com.zaldavan.planningpokercards.common.animation;

public enum ScaleType {
    SCALE_DOWN,
    SCALE_UP;

    /**
     * Linear in interpolated time: SCALE_DOWN goes from 1 at time 0 to scale at time 1, so the
     * outgoing half shrinks; SCALE_UP goes from scale back to 1, so the incoming half grows.
     */
    public final float apply(float scale, float interpolatedTime) {
        float applied;
        switch (this) {
            case SCALE_DOWN:
                // With scale 0.6 at time 0.5: 1 + (0.6 - 1) * 0.5 = 0.8.
                applied = 1.0F + (scale - 1.0F) * interpolatedTime;
                break;
            case SCALE_UP:
                applied = scale + (1.0F - scale) * interpolatedTime;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return applied;
    }
}
