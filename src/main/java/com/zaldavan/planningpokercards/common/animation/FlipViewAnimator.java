/*
 * Flips a ViewAnimator to its next child with a two-part 3D rotation. startFlip picks the
 * direction, installs the outgoing and incoming animations, shows the next child and marks the
 * view as animating. The view is its own listener, and the end of the second half clears both
 * animations and the flag. Subclasses supply the duration, direction and interpolator.
 */
package com.zaldavan.planningpokercards.common.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ViewAnimator;

public abstract class FlipViewAnimator extends ViewAnimator implements Animation.AnimationListener {
    private boolean animating;

    public FlipViewAnimator(Context context) {
        super(context);
    }

    public final void startFlip() {
        this.animating = true;
        int displayedChild = this.getDisplayedChild();
        // With three children, child 2 goes to child 0; with no children this divides by zero and
        // throws.
        int nextChild = (displayedChild + 1) % this.getChildCount();
        // Wrapping around to the first child flips the other way
        FlipDirection dir = nextChild < displayedChild ? this.getFlipDirection().getOpposite() : this.getFlipDirection();
        Animation[] flipAnimations = FlipAnimations.INSTANCE.createFlipAnimations(this.getCurrentView(), dir, this.getAnimationDuration(),
                this.getInterpolator(), this);
        this.setOutAnimation(flipAnimations[0]);
        this.setInAnimation(flipAnimations[1]);
        this.showNext();
    }

    protected final boolean isAnimating() {
        return this.animating;
    }

    protected abstract long getAnimationDuration();

    protected abstract FlipDirection getFlipDirection();

    protected abstract Interpolator getInterpolator();

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing both lets later child changes happen without the flip until startFlip installs
        // new ones.
        this.setOutAnimation(null);
        this.setInAnimation(null);
        this.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
