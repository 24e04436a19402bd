/*
 * Builds the two halves of a card flip for a ViewAnimator. The first set turns the outgoing view
 * from the direction's start angle to its exit angle while shrinking, and the second turns the
 * incoming view from the enter angle to the end angle while growing, offset by one duration so it
 * begins when the first ends. For LEFT_TO_RIGHT that is 0 to 90 and then -90 to 0. The caller's
 * listener hears only the start of the first set and only the end of the second, so one start and
 * one end per flip.
 */
package com.zaldavan.planningpokercards.common.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;

public final class FlipAnimations {
    public static final FlipAnimations INSTANCE = new FlipAnimations();

    private FlipAnimations() {
    }

    public final Animation[] createFlipAnimations(View fromView, FlipDirection dir, long duration,
                                                  Interpolator interpolator, Animation.AnimationListener animationListener) {
        // Both rotations pivot on the centre of the outgoing view.
        float centerX = fromView.getWidth() / 2.0F;
        float centerY = fromView.getHeight() / 2.0F;
        // getStartDegrees is always 0 here, so the outgoing view turns from 0 to ±90 degrees.
        Animation outFromStartAnimation = new Rotate3DAnimation(dir.getStartDegrees(),
                dir.getExitDegrees(), centerX, centerY, 0.6F, ScaleType.SCALE_DOWN);
        outFromStartAnimation.setDuration(duration);
        // Fill-after holds the view at its final angle instead of letting it snap back.
        outFromStartAnimation.setFillAfter(true);
        outFromStartAnimation.setInterpolator(interpolator);
        AnimationSet outFromStart = new AnimationSet(true);
        outFromStart.addAnimation(outFromStartAnimation);
        outFromStart.setAnimationListener(new ForwardingStartListener(animationListener));
        // The second half starts once the first half has finished
        Animation outToEndAnimation = new Rotate3DAnimation(dir.getEnterDegrees(),
                dir.getEndDegrees(), centerX, centerY, 0.6F, ScaleType.SCALE_UP);
        outToEndAnimation.setDuration(duration);
        outToEndAnimation.setFillAfter(true);
        outToEndAnimation.setInterpolator(interpolator);
        outToEndAnimation.setStartOffset(duration);
        AnimationSet outToEnd = new AnimationSet(true);
        outToEnd.addAnimation(outToEndAnimation);
        outToEnd.setAnimationListener(new ForwardingEndListener(animationListener));
        return new Animation[]{outFromStart, outToEnd};
    }
}
