/*
 * Names the two flip directions and gives the angles each half of a flip uses. Exit and enter
 * angles mirror each other: LEFT_TO_RIGHT leaves at 90 and enters from -90, RIGHT_TO_LEFT the
 * reverse, so the incoming face keeps turning the same way as the outgoing one.
 */
package com.zaldavan.planningpokercards.common.animation;

public enum FlipDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT;

    /**
     * Never assigned, so both are always 0.
     */
    private float startDegrees;
    private float endDegrees;

    public final float getEnterDegrees() {
        float degrees;
        switch (this) {
            case LEFT_TO_RIGHT:
                degrees = -90.0F;
                break;
            case RIGHT_TO_LEFT:
                degrees = 90.0F;
                break;
            default:
                // Unreachable with the two constants; it throws only if a constant has no case
                // here.
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return degrees;
    }

    public final float getEndDegrees() {
        return this.endDegrees;
    }

    public final float getStartDegrees() {
        return this.startDegrees;
    }

    public final float getExitDegrees() {
        float degrees;
        switch (this) {
            case LEFT_TO_RIGHT:
                degrees = 90.0F;
                break;
            case RIGHT_TO_LEFT:
                degrees = -90.0F;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return degrees;
    }

    /**
     * Used when a flip wraps around to the first child, so that flip turns back the other way.
     */
    public final FlipDirection getOpposite() {
        FlipDirection opposite;
        switch (this) {
            case LEFT_TO_RIGHT:
                opposite = RIGHT_TO_LEFT;
                break;
            case RIGHT_TO_LEFT:
                opposite = LEFT_TO_RIGHT;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }

        return opposite;
    }
}
