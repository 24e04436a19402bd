package com.zaldavan.planningpokercards.common.animation;

import android.view.animation.Animation;

/**
 * Implements every AnimationListener callback as an empty method, so a subclass overrides only the
 * one it needs, as the forwarding listeners do.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
