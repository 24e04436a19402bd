/*
 * Passes only the end of an animation on to a delegate, ignoring start and repeat, so a flip's
 * caller learns when its second half has finished.
 */
package com.zaldavan.planningpokercards.common.animation;

import android.view.animation.Animation;

public final class ForwardingEndListener extends AnimationListenerAdapter {
    final Animation.AnimationListener delegate;

    ForwardingEndListener(Animation.AnimationListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.delegate.onAnimationEnd(animation);
    }
}
