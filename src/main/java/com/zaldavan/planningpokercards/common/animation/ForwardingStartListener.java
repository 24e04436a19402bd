/*
 * Passes only the start of an animation on to a delegate, ignoring end and repeat, so a flip's
 * caller learns when its first half begins.
 */
package com.zaldavan.planningpokercards.common.animation;

import android.view.animation.Animation;

public final class ForwardingStartListener extends AnimationListenerAdapter {
    final Animation.AnimationListener delegate;

    ForwardingStartListener(Animation.AnimationListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.delegate.onAnimationStart(animation);
    }
}
