/*
 * Draws a string over a drawable background, both transformed by the sticker's matrix, and shrinks
 * the font until the wrapped text fits the background's bounds. Color and typeface setters change
 * the shared TextPaint. fitTextToBounds must run after text is set and before draw, because draw
 * reads textLayout, which only fitTextToBounds builds. measureTextHeight also writes sizes into
 * textPaint, so the paint's size is final only once fitTextToBounds sets it at the end.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

public final class TextSticker extends Sticker {
    public String text;
    public Alignment alignment;
    private final Context context;
    private final TextPaint textPaint;
    private final Rect drawableBounds;
    private final Rect textBounds;
    /**
     * Built only in fitTextToBounds; null before the first successful call.
     */
    private StaticLayout textLayout;
    /**
     * Starting font size in pixels; fitTextToBounds shrinks from this value but never stores the
     * smaller size back here.
     */
    private float textSize;
    private float minTextSize;
    private float lineMultiplier = 1.0F;
    private float lineExtra = 0.0F;
    private Drawable drawable = null;

    public TextSticker(final Context context) {
        this(context, (byte) 0);
    }

    /**
     * Both rects start at the drawable's intrinsic size, so the text area covers the whole
     * background.
     */
    private TextSticker(final Context context, byte unused) {
        this.context = context;
        this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.drawableBounds = new Rect(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
        this.textBounds = new Rect(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
        this.minTextSize = spToPx(6);
        this.textSize = spToPx(32);
        this.alignment = Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(this.textSize);
    }

    private float spToPx(float sp) {
        // scaledDensity includes the user's font scale, e.g. 32 sp at a scaledDensity of 3.0 gives
        // 96 px.
        return sp * this.context.getResources().getDisplayMetrics().scaledDensity;
    }

    private int measureTextHeight(CharSequence text, int width, float textSize) {
        this.textPaint.setTextSize(textSize);
        // Wraps at the given width to get the total height; as a side effect it leaves textPaint
        // at the measured size.
        StaticLayout staticLayout = new StaticLayout(text, this.textPaint, width, Alignment.ALIGN_NORMAL, this.lineMultiplier, this.lineExtra, true);
        return staticLayout.getHeight();
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final TextSticker setTextColor(final int color) {
        this.textPaint.setColor(color);
        return this;
    }

    public final TextSticker setTypeface(final Typeface typeface) {
        this.textPaint.setTypeface(typeface);
        return this;
    }

    @Override
    public final void draw(final Canvas canvas) {
        final Matrix matrix = this.matrix;
        canvas.save();
        // Background and text use separate save/restore blocks so the translate for the text does
        // not move the background.
        canvas.concat(matrix);
        if (this.drawable != null) {
            this.drawable.setBounds(this.drawableBounds);
            this.drawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        // When the text area spans the full width only a vertical offset is applied, e.g.
        // intrinsic height 400 and layout height 120 give 200 - 60 = 140 px down.
        if (this.textBounds.width() == this.drawable.getIntrinsicWidth()) {
            canvas.translate(0, this.drawable.getIntrinsicHeight() / 2 - this.textLayout.getHeight() / 2);
        } else {
            // Otherwise the layout starts at the text area's left edge and is centered vertically
            // inside it.
            canvas.translate(this.textBounds.left, this.textBounds.top + this.textBounds.height() / 2 - this.textLayout.getHeight() / 2);
        }
        this.textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public final int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public final TextSticker fitTextToBounds() {
        int availableHeight = this.textBounds.height();
        int availableWidth = this.textBounds.width();

        // Empty text or zero-size bounds leave textLayout and text unchanged.
        if (this.text != null && this.text.length() > 0 && availableHeight > 0 && availableWidth > 0) {
            float targetTextSize = this.textSize;
            if (targetTextSize > 0) {
                // Shrink the text step by step until it fits or the minimum size is reached
                int textHeight = measureTextHeight(this.text, availableWidth, targetTextSize);
                while (textHeight > availableHeight && targetTextSize > this.minTextSize) {
                    // Steps down 2 px per pass, clamped so the loop ends; e.g. from 96 px with an
                    // 18 px minimum it tries 94, 92 and so on until it fits or reaches 18.
                    targetTextSize = Math.max(targetTextSize - 2, this.minTextSize);
                    textHeight = measureTextHeight(this.text, availableWidth, targetTextSize);
                }

                // Still too tall at minimum size: cut the text at the last visible line and add an ellipsis
                if (targetTextSize == this.minTextSize && textHeight > availableHeight) {
                    TextPaint textPaintClone = new TextPaint(this.textPaint);
                    textPaintClone.setTextSize(targetTextSize);
                    // A copy of the paint at the minimum size lays out the lines used for
                    // truncation.
                    StaticLayout layout = new StaticLayout(this.text, textPaintClone, availableWidth, Alignment.ALIGN_NORMAL, this.lineMultiplier, this.lineExtra, false);

                    if (layout.getLineCount() > 0) {
                        // getLineForVertical returns the line crossing the bottom edge; the line
                        // above it is the last one kept.
                        int lastLine = layout.getLineForVertical(availableHeight) - 1;
                        if (lastLine >= 0) {
                            int start = layout.getLineStart(lastLine);
                            int end = layout.getLineEnd(lastLine);
                            float lineWidth = layout.getLineWidth(lastLine);
                            float ellipsisWidth = textPaintClone.measureText("\u2026");

                            // Measures the line one character shorter each pass until the line
                            // plus an ellipsis fits the width.
                            while (availableWidth < lineWidth + ellipsisWidth) {
                                lineWidth = textPaintClone.measureText(this.text.subSequence(start, --end + 1).toString());
                            }

                            // Overwrites text, dropping every later line, so a second call works
                            // on the shortened string.
                            this.text = this.text.subSequence(0, end) + "\u2026";
                        }
                    }
                }

                this.textPaint.setTextSize(targetTextSize);
                // The final layout uses the chosen alignment, unlike the measuring layouts, which
                // use ALIGN_NORMAL.
                this.textLayout = new StaticLayout(this.text, this.textPaint, this.textBounds.width(), this.alignment, this.lineMultiplier, this.lineExtra, true);
            }
        }

        return this;
    }
}
