/*
 * Keeps one TextPaint set up from a TextAppearance, caches the measured width of text drawn with
 * it, and tells a delegate when the font or appearance changes. setTextAppearance loads measure
 * and draw state into the paint and starts a font load whose callback marks the width stale and
 * calls onFontChanged. The delegate is held weakly, so every use checks for null and a collected
 * delegate simply receives nothing.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {
    private final TextPaint textPaint;
    private final TextAppearanceFontCallback fontCallback;
    private TextAppearance textAppearance;
    private boolean textWidthDirty;
    private float textWidth;
    /**
     * Starts with a null referent so the font callback can call get before any delegate is set.
     */
    private WeakReference<TextDrawableHelper.Callback> callbackRef;

    public TextDrawableHelper(TextDrawableHelper.Callback delegate) {
        this.textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        this.fontCallback = new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrievalFailed(int fontAsyncResult) {
                TextDrawableHelper.this.textWidthDirty = true;
                TextDrawableHelper.Callback delegate = TextDrawableHelper.this.callbackRef.get();
                if (delegate != null) {
                    delegate.onFontChanged();
                }

            }

            @Override
            public void onFontRetrieved(Typeface tf, boolean isFallback) {
                // A fallback font is ignored here; only the final font marks the width stale and
                // notifies the delegate.
                if (isFallback) {
                    return;
                }
                TextDrawableHelper.this.textWidthDirty = true;
                TextDrawableHelper.Callback delegate = TextDrawableHelper.this.callbackRef.get();
                if (delegate != null) {
                    delegate.onFontChanged();
                }
            }
        };
        this.textWidthDirty = true;
        this.callbackRef = new WeakReference<TextDrawableHelper.Callback>(null);
        this.setDelegate(delegate);
    }

    private float measureTextWidth(CharSequence text) {
        // Null text measures as 0 instead of reaching the paint.
        return text == null?0.0F:this.textPaint.measureText(text, 0, text.length());
    }

    public float getTextWidth(String text) {
        // The cache is not tied to the string: a new text returns the old width unless the flag
        // was set, by setTextWidthDirty(true) or a font or appearance change.
        if (!this.textWidthDirty) {
            return this.textWidth;
        }
        else {
            this.textWidth = this.measureTextWidth(text);
            this.textWidthDirty = false;
            return this.textWidth;
        }
    }

    public TextAppearance getTextAppearance() {
        return this.textAppearance;
    }

    public void updateDrawState(Context context) {
        // Needs a text appearance set first; with none the field is null and the call fails.
        this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
    }

    public void setTextAppearance(TextAppearance textAppearance, Context context) {
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            // Setting null leaves the paint as it was but still notifies the delegate below.
            if (textAppearance != null) {
                textAppearance.updateMeasureState(context, this.textPaint, this.fontCallback);
                TextDrawableHelper.Callback delegate = this.callbackRef.get();
                if (delegate != null) {
                    // The delegate's state goes into the paint before updateDrawState, so
                    // state-dependent values are resolved against it.
                    this.textPaint.drawableState = delegate.getState();
                }

                textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
                this.textWidthDirty = true;
            }

            TextDrawableHelper.Callback delegate = this.callbackRef.get();
            if (delegate != null) {
                // The delegate hears of both the font and its current state so it can remeasure
                // and redraw.
                delegate.onFontChanged();
                delegate.onStateChange(delegate.getState());
            }
        }

    }

    public void setDelegate(TextDrawableHelper.Callback delegate) {
        this.callbackRef = new WeakReference<TextDrawableHelper.Callback>(delegate);
    }

    public void setTextWidthDirty(boolean textWidthDirty) {
        this.textWidthDirty = textWidthDirty;
    }

    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    /**
     * Implemented by the owner that draws the text; onFontChanged signals a remeasure and getState
     * supplies the drawable state for the paint.
     */
    public interface Callback {
        void onFontChanged();

        int[] getState();

        boolean onStateChange(int[] stateSet);
    }
}
