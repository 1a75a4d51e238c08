/*
 * Fluent builder whose setters only record options. build() turns those options into a view tree
 * inside the AlertDialog.Builder: HsvArea, a value row with a round preview, an optional alpha
 * slider and an optional swatch row. The picked hue and saturation live in one HsvColor shared by
 * the area, the swatches and changed(). Every touch, slider move or swatch tap ends in changed(),
 * which rebuilds the colour field that the positive button reports. The buttons and options must
 * be set before build(), since it reads the options once and create() fixes the buttons.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.color.CircleColorDrawable;
import app.color.HsvColor;
import color.ColorChangeListener;
import color.ColorPalette;

/**
 * Colour picker dialog: hue runs across the area and saturation down it, a slider sets the value
 * (brightness), an optional one the alpha, and withPresets() adds a row of swatches.
 */
public final class ColorDialogBuilder {
    private static final int[] PRESETS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0};
    public AlertDialog.Builder dialogBuilder;
    /**
     * With false the alpha slider is left out and every colour is opaque.
     */
    public boolean showAlpha = true;
    private Context context;
    /**
     * The current colour: starts as the initial one, is overwritten by each changed() and is what
     * the positive button reports; white by default.
     */
    private int color = Color.WHITE;
    private boolean presets;
    private ColorChangeListener changeListener;
    /**
     * Hue and saturation at full value, plus the pointer position in the area; the slider's value
     * is applied only in changed().
     */
    private HsvColor picked;
    private SeekBar valueBar, alphaBar;
    private CircleColorDrawable preview;
    private View area;

    private ColorDialogBuilder(Context context) {
        this.context = context;
        this.dialogBuilder = new AlertDialog.Builder(context);
    }

    public static ColorDialogBuilder create(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setInitialColor(int color) {
        this.color = color;
        return this;
    }

    public ColorDialogBuilder setStyle(ColorPalette.Style style) {
        return this;
    }

    public ColorDialogBuilder withPresets() {
        this.presets = true;
        return this;
    }

    public ColorDialogBuilder setColorChangeListener(ColorChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(CharSequence text, final ColorConfirmListener listener) {
        dialogBuilder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Reads the field at click time, so the listener gets the last colour from
                // changed(), or the initial colour if nothing was touched.
                listener.onColorConfirmed(color);
            }
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        dialogBuilder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        float density = context.getResources().getDisplayMetrics().density;
        // 36dp in pixels, e.g. 72 at density 2; used for the preview and swatch size and, halved,
        // for the padding.
        int size = (int) (36 * density);
        if (!showAlpha) {
            // Forces the alpha byte to opaque, matching changed(), which uses 255 when there is no
            // alpha slider.
            color |= 0xFF000000;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The area holds value 1; the slider supplies the value.
        picked = new HsvColor(hsv[0] / 360.0f, 1.0f - hsv[1], new float[]{hsv[0], hsv[1], 1.0f});

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(size / 2, size / 2, size / 2, 0);
        area = new HsvArea(context);
        layout.addView(area, LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * density));

        LinearLayout valueRow = new LinearLayout(context);
        valueRow.setGravity(Gravity.CENTER_VERTICAL);
        View previewView = new View(context);
        preview = new CircleColorDrawable(color);
        previewView.setBackground(preview);
        valueRow.addView(previewView, size, size);
        // Value 0..1 becomes progress 0..100, e.g. value 0.5 gives 50.
        valueBar = addBar(valueRow, 100, Math.round(hsv[2] * 100));
        layout.addView(valueRow);
        if (showAlpha) {
            alphaBar = addBar(layout, 255, Color.alpha(color));
        }
        if (presets) {
            LinearLayout presetRow = new LinearLayout(context);
            for (final int preset : PRESETS) {
                View swatch = new View(context);
                swatch.setBackground(new CircleColorDrawable(preset));
                swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        float[] presetHsv = new float[3];
                        Color.colorToHSV(preset, presetHsv);
                        // Same mapping as for the initial colour, so the pointer jumps to the
                        // swatch's hue and saturation while its value goes to the slider.
                        picked.update(presetHsv[0] / 360.0f, 1.0f - presetHsv[1], new float[]{presetHsv[0], presetHsv[1], 1.0f});
                        // This fires changed() only if the progress actually changes, so changed()
                        // is called again below to report a new hue or saturation at the same
                        // value.
                        valueBar.setProgress(Math.round(presetHsv[2] * 100));
                        changed();
                        area.invalidate();
                    }
                });
                // Zero width with weight 1 splits the row equally among the swatches.
                presetRow.addView(swatch, new LinearLayout.LayoutParams(0, size, 1.0f));
            }
            layout.addView(presetRow);
        }
        dialogBuilder.setView(layout);
        return dialogBuilder.create();
    }

    private SeekBar addBar(LinearLayout parent, int max, int progress) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        // The progress is set before the listener is attached, so building fires no changed().
        // That matters because valueBar is not assigned until addBar returns, and changed() reads
        // it.
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                changed();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        parent.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return bar;
    }

    /**
     * Recomputes the colour from the picked point and the sliders and reports it.
     */
    private void changed() {
        int alpha = alphaBar == null ? 255 : alphaBar.getProgress();
        // picked supplies hue and saturation and the slider supplies the value, e.g. progress 50
        // gives value 0.5.
        color = Color.HSVToColor(alpha, picked.withValue(valueBar.getProgress() / 100.0f));
        preview.setColor(color);
        if (changeListener != null) {
            changeListener.onColorChanged(color);
        }
    }

    /**
     * Hue left to right, saturation from full at the top to none at the bottom; pointerX and
     * pointerY are fractions of the area.
     */
    private final class HsvArea extends View {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HsvArea(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            paint.setStyle(Paint.Style.FILL);
            // Hue gradient across the width, ending on red again because hue 360 is hue 0.
            paint.setShader(new LinearGradient(0, 0, w, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                    Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            // White fades in from transparent at the top to opaque at the bottom, lowering the
            // saturation shown towards the bottom edge.
            paint.setShader(new LinearGradient(0, 0, 0, h, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            paint.setShader(null);
            // A filled 12px circle at the pointer, then a black ring around it so it stands out on
            // any colour.
            paint.setColor(picked.color);
            canvas.drawCircle(picked.pointerX * w, picked.pointerY * h, 12, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(picked.pointerX * w, picked.pointerY * h, 12, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Clamped so a drag outside the area pins the pointer to the edge, e.g. x 150 of width
            // 300 gives 0.5, which is hue 180.
            float x = Math.max(0.0f, Math.min(1.0f, event.getX() / getWidth()));
            float y = Math.max(0.0f, Math.min(1.0f, event.getY() / getHeight()));
            // Down, move and up all update the colour; saturation is 1 - y, e.g. y 0.25 gives
            // 0.75.
            picked.update(x, y, new float[]{x * 360.0f, 1.0f - y, 1.0f});
            changed();
            invalidate();
            return true;
        }
    }
}
