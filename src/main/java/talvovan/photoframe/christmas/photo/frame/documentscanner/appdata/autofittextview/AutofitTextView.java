/*
 * refit measures the text with a copy of the view's paint, so measuring leaves the view's own
 * paint alone. It lowers the size from the inflated maximum until the text fits the width inside
 * the compound padding. It runs on every text, size or typeface change and always starts from the
 * maximum, so text that gets shorter grows back.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.autofittextview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text until it fits its width on one line. It never grows past the
 * size it was inflated with and never shrinks below 8sp.
 */
public class AutofitTextView extends TextView {
    private final float maxTextSize;
    private final float minTextSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxTextSize = getTextSize();
        this.minTextSize = 8 * getResources().getDisplayMetrics().scaledDensity;
        // getWidth() is 0 while constructing, so this returns at once; the first real fit comes
        // from onSizeChanged.
        refit(getWidth());
    }

    /** Steps the size down 1px at a time from the inflated size. Waits until the view has a width. */
    private void refit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Any call made before layout, including during construction, leaves the size as it is.
        if (available <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = this.maxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        while (size > this.minTextSize && paint.measureText(text) > available) {
            // E.g. inflated at 48px, with 8sp = 16px at scaled density 2: too-wide text steps 48,
            // 47, 46... and stops at the first size that fits or at 16px, where it may still be
            // too wide.
            size = Math.max(size - 1, this.minTextSize);
            paint.setTextSize(size);
        }
        // Pixels, because getTextSize and measureText work in pixels; the one-argument setTextSize
        // would read the number as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit(w);
    }

    /** A new font changes the text's width, so the size is fitted again. */
    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
        refit(getWidth());
    }
}
