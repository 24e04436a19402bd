/*
 * Draws one Drawable over a LinearLayoutCompat's children, after the normal drawing pass, placed
 * by a gravity inside either the whole view or its padded area. Bounds are not computed on every
 * frame: onSizeChanged, or onLayout with a changed frame, raises boundsDirty, and the next draw
 * recomputes them once and clears the flag. The view registers itself as the drawable's callback
 * in setForeground, forwards state, hotspot and jump-to-state calls to it, and accepts it in
 * verifyDrawable so its invalidations redraw this view.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

public class ForegroundLinearLayout extends LinearLayoutCompat {
    /**
     * Reused rectangles for the box the foreground is placed in and for the result of the gravity,
     * so draw allocates nothing.
     */
    private final Rect containerBounds;
    private Drawable foreground;
    private final Rect foregroundBounds;
    private int foregroundGravity;
    protected boolean foregroundInsidePadding;
    boolean boundsDirty;

    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.containerBounds = new Rect();
        this.foregroundBounds = new Rect();
        // Defaults are set before the attributes are read, and the gravity default is passed back
        // in as the attribute fallback, so an absent attribute keeps FILL.
        this.foregroundGravity = Gravity.FILL;
        this.foregroundInsidePadding = true;
        this.boundsDirty = false;

        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context, attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
        this.foregroundGravity =
                attributes.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity,
                        this.foregroundGravity);

        Drawable foreground =
                attributes.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (foreground != null) {
            setForeground(foreground);
        }

        this.foregroundInsidePadding =
                attributes.getBoolean(
                        R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);

        // The TypedArray must be recycled after the last read; every value has already been copied
        // into fields by this point.
        attributes.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // Children draw first, so the foreground lands on top of them.
        super.draw(canvas);
        Drawable foreground = this.foreground;
        if (foreground != null) {
            if (this.boundsDirty) {
                this.boundsDirty = false;
                Rect selfBounds = this.containerBounds;
                Rect overlayBounds = this.foregroundBounds;
                // Width and height come from the frame, so the box is in the view's own
                // coordinates starting at 0,0.
                int w = getRight() - getLeft();
                int h = getBottom() - getTop();

                // With the flag true the box is the whole view; with it false the padding is cut
                // away, so a 200 by 100 view with padding 10 on every side gives (10, 10, 190,
                // 90).
                if (this.foregroundInsidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }

                // With the default FILL gravity the intrinsic size is ignored and the result
                // equals the box; other gravities place a rectangle of the intrinsic size within
                // it, for example centred for CENTER.
                Gravity.apply(this.foregroundGravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            foreground.draw(canvas);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        // Passes the touch point on so a drawable such as a ripple can start from it; this call
        // exists from Lollipop on, hence the target annotation.
        super.drawableHotspotChanged(x, y);
        if (this.foreground != null) {
            this.foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful drawable is given the view's state, which lets its pressed or focused
        // look follow the view.
        if (this.foreground != null && this.foreground.isStateful()) {
            this.foreground.setState(this.getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return this.foreground;
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Ends any running state transition so the foreground shows its final look at once.
        if (this.foreground != null) {
            this.foreground.jumpToCurrentState();
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ing keeps a flag already raised by onSizeChanged, so an unchanged layout does not
        // clear it before draw runs.
        this.boundsDirty |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.boundsDirty = true;
    }

    @Override
    public void setForeground(Drawable d) {
        // Setting the same drawable again does nothing, not even a relayout.
        if (this.foreground != d) {
            if (this.foreground != null) {
                // The old drawable is detached so it no longer invalidates or schedules work on
                // this view.
                this.foreground.setCallback(null);
                this.unscheduleDrawable(this.foreground);
            }

            this.foreground = d;
            if (d != null) {
                // A layout marked as not drawing has its draw skipped; turning that off makes the
                // framework call draw so the foreground is painted, and the null branch turns it
                // back on.
                setWillNotDraw(false);
                d.setCallback(this);
                if (d.isStateful()) {
                    // A new drawable takes on the current state at once rather than on the next
                    // state change.
                    d.setState(this.getDrawableState());
                }

                if (this.foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    d.getPadding(padding);
                }
            } else {
                this.setWillNotDraw(true);
            }

            // Relayout and redraw so the new drawable is placed and painted.
            this.requestLayout();
            this.invalidate();
        }
    }

    @Override
    public void setForegroundGravity(int gravity) {
        // The comparison uses the raw value, before any missing axis is filled in below.
        if (this.foregroundGravity != gravity) {
            // An axis left unset gets a default: no horizontal bits adds START and no vertical
            // bits adds TOP, so 0 becomes START | TOP.
            if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
                gravity |= Gravity.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.foregroundGravity = gravity;
            if (this.foregroundGravity == Gravity.FILL && this.foreground != null) {
                Rect padding = new Rect();
                this.foreground.getPadding(padding);
            }

            this.requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Claiming the foreground lets its invalidate and schedule requests through to this view.
        return super.verifyDrawable(who) || who == this.foreground;
    }
}
