/*
 * Lets the user type text and style it with one of 26 bundled fonts, a preset color from a
 * six-column grid, or a color from a palette dialog, then returns it. The EditText feeds every
 * change to the preview; font and color picks restyle the preview and update selectedTypeface and
 * textColor. On done, with non-blank text, those values and the trimmed text go into static
 * AppSettings fields before RESULT_OK and finish. The preset colors come from a TypedArray
 * obtained in onCreate and recycled in onDestroy, and an interstitial ad is requested on create
 * and again after each close.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.ColorAdapter;
import app.adapter.FontAdapter;
import color.ColorChangeListener;
import color.ColorPalette;
import dialog.ColorConfirmListener;
import dialog.ColorDialogBuilder;
import listener.ColorSelectListener;
import listener.FontSelectListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.autofittextview.AutofitTextView;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;

/**
 * Font picks arrive through FontSelectListener and preset color picks through ColorSelectListener;
 * each button has its own anonymous click listener.
 */
public class TextPortraitActivity extends AppCompatActivity implements FontSelectListener, ColorSelectListener {

    public static InterstitialAd interstitialAd;
    EditText textInput;
    AutofitTextView previewText;
    TextView moreColorButton;
    ImageView doneButton, backButton;
    RecyclerView fontList, colorList;
    FontAdapter fontAdapter;
    ColorAdapter colorAdapter;
    Typeface selectedTypeface;
    /**
     * Obtained in onCreate from R.array.color_array and shared with ColorAdapter; it is recycled
     * in onDestroy and must not be read after that.
     */
    TypedArray colorArray;
    /**
     * onFontSelected indexes this array by position, so the order defines which file each index loads.
     * Names must match the asset files exactly, including extension case.
     */
    String[] fontFiles = new String[]
            {"font0.ttf", "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf",
                    "font8.ttf", "font9.TTF", "font10.otf", "font11.ttf", "font12.TTF", "font13.ttf","font14.ttf",
                    "font15.otf", "font16.ttf", "font17.otf", "font18.otf", "font19.ttf", "font20.otf","font21.ttf",
                    "font22.ttf", "font23.otf", "font24.otf", "font25.ttf"};
    /**
     * Starts as white, seeds the color dialog and is copied to AppSettings on done.
     */
    int textColor = Color.WHITE;

    /**
     * Hides the soft keyboard for the focused view; when nothing has focus a new View stands in,
     * so getWindowToken is never called on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(activity);
        }
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
    /**
     * 5dp converted to pixels and rounded, for example 7.5 at density 1.5, which rounds to 8.
     */
    private int getSpacingPx() {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
    }

    /**
     * Builds the typeface from fonts/ plus fontFiles[position]; any failure, such as an
     * out-of-range position or a missing asset, is caught and printed, leaving the previous font
     * in both the preview and selectedTypeface.
     */
    @Override
    public final void onFontSelected(int position) {
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[position]);
            previewText.setTypeface(typeface);
            selectedTypeface = typeface;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the palette entry at position, with Color.TRANSPARENT as the fallback for an entry
     * that has no value; the same read is done for the preview and for textColor, and any
     * exception is caught and printed.
     */
    @Override
    public final void onColorSelected(int position) {
        try {
            previewText.setTextColor(colorArray.getColor(position, Color.TRANSPARENT));
            textColor = colorArray.getColor(position, Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_portrait_text);
        // The ad unit id comes from the ads_interstitial string resource, and the first request
        // goes out during create.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("---", "Ads Loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                Log.e("---", "Ads Close");
                // Requests another ad after each close so a fresh one is ready for the next show.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        backButton = (ImageView) findViewById(R.id.iv_back);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        moreColorButton = (TextView) findViewById(R.id.ivmorecolor);
        previewText = (AutofitTextView) findViewById(R.id.tv_preview);
        textInput = (EditText) findViewById(R.id.edt_text);
        fontList = (RecyclerView) findViewById(R.id.fontlistview);
        colorList = (RecyclerView) findViewById(R.id.colorlistview);
        // Defaults to font0, the first entry of fontFiles, so done stores a typeface even if no
        // font was tapped.
        selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/font0.ttf");
        previewText.setTypeface(selectedTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Trimming first makes input of only whitespace count as empty, which gets a toast
                // and keeps the screen open.
                if (TextUtils.isEmpty(textInput.getText().toString().trim()))
                    Toast.makeText(TextPortraitActivity.this, "Please add some text first", Toast.LENGTH_SHORT).show();
                else {
                    // The keyboard is hidden while this activity still has focus; the result
                    // carries no Intent, so text, color and typeface travel only through the
                    // static AppSettings fields written before setResult.
                    hideKeyboard(TextPortraitActivity.this);
                    AppSettings.isSaved = true;
                    AppSettings.text = textInput.getText().toString().trim();
                    AppSettings.textColor = textColor;
                    AppSettings.typeface = selectedTypeface;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        moreColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the dialog opens, and the title is set on the
                // builder's dialogBuilder before the chained calls build and show it.
                hideKeyboard(TextPortraitActivity.this);
                ColorDialogBuilder builder = ColorDialogBuilder.create(TextPortraitActivity.this);
                builder.dialogBuilder.setTitle("Choose color");
                // The change listener applies each color at once and the positive button applies
                // the final one; the negative button does nothing, so a color already applied by
                // the change listener stays after cancel.
                builder.setInitialColor(textColor)
                        .setStyle(ColorPalette.Style.DEFAULT)
                        .withPresets()
                        .setColorChangeListener(new ColorChangeListener() {
                            @Override
                            public final void onColorChanged(int color) {
                                previewText.setTextColor(color);
                                textColor = color;
                            }
                        })
                        .setPositiveButton("ok", new ColorConfirmListener() {
                            @Override
                            public final void onColorConfirmed(int color) {
                                previewText.setTextColor(color);
                                textColor = color;
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int which) {
                            }
                        })
                        .build().show();
            }
        });
        // Tapping the preview focuses the input and forces the soft keyboard open.
        previewText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                textInput.requestFocus();
                textInput.setFocusableInTouchMode(true);
                ((InputMethodManager) TextPortraitActivity.this.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
            }
        });
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // Copies the full, untrimmed text into the preview on every change; trimming
                    // happens only on done.
                    String text = String.valueOf(charSequence);
                    previewText.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //For Font View
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Four columns for fonts; the decoration below is given the same span count.
        fontList.setLayoutManager(layoutManager);
        // Each grid gets its own decoration instance built with its own column count and the
        // shared 5dp spacing.
        fontList.addItemDecoration(new GridSpacingDecoration(4, getSpacingPx()));
        fontList.setItemAnimator(new DefaultItemAnimator());
        // The activity is the FontSelectListener, and fontFiles supplies the entries in the order
        // onFontSelected indexes them.
        fontAdapter = new FontAdapter(this, fontFiles, this);
        fontList.setAdapter(fontAdapter);
        //For Color View
        colorArray = getResources().obtainTypedArray(R.array.color_array);
        // colorArray is obtained before the adapter that uses it; six columns here must match the
        // 6 passed to the decoration.
        RecyclerView.LayoutManager layoutManagerColor = new GridLayoutManager(this, 6);
        colorList.setLayoutManager(layoutManagerColor);
        colorList.addItemDecoration(new GridSpacingDecoration(6, getSpacingPx()));
        colorList.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed as the ColorSelectListener, and onColorSelected indexes the same
        // colorArray given to the adapter.
        colorAdapter = new ColorAdapter(this, colorArray, this);
        colorList.setAdapter(colorAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the TypedArray from onCreate before super.onDestroy; colorArray must not be
        // read after this.
        colorArray.recycle();
        super.onDestroy();
    }

    /**
     * Pads grid cells so every column gets the same total horizontal inset and each gap between
     * neighbours equals spacing; includeEdge is set to true, so getItemOffsets takes its first
     * branch.
     */
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        /**
         * spanCount must equal the owning GridLayoutManager's column count, 4 for fonts and 6 for
         * colors, or the insets are worked out for the wrong column.
         */
        public GridSpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = true;
        }

        // Spreads the spacing evenly over the columns of the grid
        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % this.spanCount;
            if (this.includeEdge) {
                // With spacing 10 and 6 columns: column 0 gets left 10 and right 1, column 1 gets
                // left 9 and right 3, and column 5 gets left 2 and right 10; integer division
                // rounds down, yet each inner gap still sums to 10, such as 1 plus 9.
                rect.left = this.spacing - ((column * this.spacing) / this.spanCount);
                rect.right = ((column + 1) * this.spacing) / this.spanCount;
                // Only the first row gets a top inset, while every item gets a bottom one, so rows
                // sit spacing apart with spacing above and below the grid.
                if (position < this.spanCount) {
                    rect.top = this.spacing;
                }
                rect.bottom = this.spacing;
                return;
            }
            // Without edges the outer sides get 0 and inner gaps still total spacing; with spacing
            // 10 and 6 columns, column 0 gets right 9 and column 1 gets left 1.
            rect.left = (column * this.spacing) / this.spanCount;
            rect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
            if (position >= this.spanCount) {
                rect.top = this.spacing;
            }
        }
    }
}
