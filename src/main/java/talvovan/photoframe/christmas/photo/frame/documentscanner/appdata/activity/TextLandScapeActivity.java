/*
 * Lets the user type text, preview it, pick one of 26 bundled fonts from a four-column grid and a
 * color from a palette dialog, then hands the result back. Each edit in the EditText is copied
 * into the preview. Font picks and color changes restyle the preview and update selectedTypeface
 * and textColor, which is the state the done button copies into AppSettings. Done is refused while
 * the trimmed text is empty; otherwise it sets RESULT_OK and finishes. An interstitial ad is
 * requested on create and requested again each time one closes.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.content.DialogInterface;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.FontAdapter;
import color.ColorChangeListener;
import color.ColorPalette;
import dialog.ColorConfirmListener;
import dialog.ColorDialogBuilder;
import listener.FontSelectListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.autofittextview.AutofitTextView;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;

/**
 * The activity is its own click listener for the color and done buttons, and the
 * FontSelectListener handed to FontAdapter; the back button gets a separate anonymous listener.
 */
public class TextLandScapeActivity extends AppCompatActivity implements View.OnClickListener, FontSelectListener {

    /**
     * Static, so each new instance's onCreate replaces it; its listener requests a new ad after
     * every close.
     */
    public static InterstitialAd interstitialAd;
    EditText textInput;
    AutofitTextView previewText;
    TextView moreColorButton;
    ImageView doneButton, backButton;
    RecyclerView fontList;
    FontAdapter fontAdapter;
    /**
     * Set to font0 in onCreate and replaced only when a font loads without error, so it matches
     * the typeface shown in the preview.
     */
    Typeface selectedTypeface;
    /**
     * onFontSelected looks files up by position in this array, so the index it receives must follow
     * this order. Asset names must match the files under fonts/ exactly, including the upper-case
     * extensions.
     */
    String[] fontFiles = new String[]
            {"font0.ttf", "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf",
                    "font8.ttf", "font9.TTF", "font10.otf", "font11.ttf", "font12.TTF", "font13.ttf","font14.ttf",
                    "font15.otf", "font16.ttf", "font17.otf", "font18.otf", "font19.ttf", "font20.otf","font21.ttf",
                    "font22.ttf", "font23.otf", "font24.otf", "font25.ttf"};

    /**
     * Starts as white, seeds the color dialog's initial color and is copied to AppSettings on
     * done.
     */
    private int textColor = Color.WHITE;

    /**
     * Loads fonts/ plus fontFiles[position] from the assets; an out-of-range position or a failed
     * load is caught and printed, and the preview and selectedTypeface keep their old font because
     * both are set only after createFromAsset returns.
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
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // The change listener applies each color at once and the positive button applies the
            // final one; the negative button does nothing, so any color the change listener
            // already applied stays after cancel.
            case R.id.ivmorecolor:
                ColorDialogBuilder builder = ColorDialogBuilder.create(TextLandScapeActivity.this)
                        .setInitialColor(textColor)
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
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {

                            }
                        });
                builder.showAlpha = false;
                builder.build().show();
                break;
            case R.id.iv_done:
                // Trimming first makes input of only spaces or line breaks count as empty, which
                // gets a toast instead of a result.
                if(TextUtils.isEmpty(textInput.getText().toString().trim()))
                    Toast.makeText(this, "Please add some text first", Toast.LENGTH_SHORT).show();
                else {
                    // The result carries no Intent, so the caller gets text, color and typeface
                    // from these static AppSettings fields; they are all written before setResult
                    // and finish.
                    AppSettings.isSaved = true;
                    AppSettings.text = textInput.getText().toString().trim();
                    AppSettings.textColor = textColor;
                    AppSettings.typeface = selectedTypeface;
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_landscape_text);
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
        moreColorButton = (TextView) findViewById(R.id.ivmorecolor);
        textInput = (EditText) findViewById(R.id.edt_text);
        backButton = (ImageView) findViewById(R.id.iv_back);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        previewText = (AutofitTextView) findViewById(R.id.tv_preview);
        fontList = (RecyclerView) findViewById(R.id.fontlistview);
        moreColorButton.setOnClickListener(this);
       doneButton.setOnClickListener(this);
        // Defaults to font0, the first entry of fontFiles, so done stores a typeface even when no
        // font was tapped.
        selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/font0.ttf");
        previewText.setTypeface(selectedTypeface);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the preview focuses the input and forces the soft keyboard open, so the preview
        // works as the place to start editing.
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textInput.requestFocus();
                textInput.setFocusableInTouchMode(true);
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(textInput, InputMethodManager.SHOW_FORCED);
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
        // Four columns; GridSpacingDecoration hard-codes the same span count, so both must change
        // together.
        fontList.setLayoutManager(layoutManager);
        // 4dp converted to pixels and rounded, for example 8px at density 2.0.
        fontList.addItemDecoration(new GridSpacingDecoration(
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))));
        fontList.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed as the FontSelectListener, and fontFiles supplies the entries in
        // the same order onFontSelected indexes them.
        fontAdapter = new FontAdapter(this, fontFiles, this);
        fontList.setAdapter(fontAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pads grid cells so every column gets the same total horizontal inset and each gap between
     * neighbours equals spacing; includeEdge is set to true, so getItemOffsets takes its first
     * branch.
     */
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spanCount = 0;
        private int spacing = 0;
        private boolean includeEdge = false;

        public GridSpacingDecoration(int spacing) {
            // Fixed at 4 to match the GridLayoutManager created in onCreate.
            this.spanCount = 4;
            this.spacing = spacing;
            this.includeEdge = true;
        }

        // Spreads the spacing evenly over the columns of the grid
        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int column = childAdapterPosition % this.spanCount;
            if (this.includeEdge) {
                // With spacing 8 and 4 columns: column 0 gets left 8 and right 2, column 1 gets 6
                // and 4, column 2 gets 4 and 6, column 3 gets 2 and 8; each inner gap sums to 8
                // and both outer edges get the full 8.
                rect.left = this.spacing - ((column * this.spacing) / this.spanCount);
                rect.right = ((column + 1) * this.spacing) / this.spanCount;
                // Only the first row gets a top inset, while every item gets a bottom one, so rows
                // sit spacing apart with spacing above and below the grid.
                if (childAdapterPosition < this.spanCount) {
                    rect.top = this.spacing;
                }
                rect.bottom = this.spacing;
                return;
            }
            // Without edges the outer sides get 0 and inner gaps still total spacing; with spacing
            // 8, column 0 gets right 6 and column 1 gets left 2.
            rect.left = (column * this.spacing) / this.spanCount;
            rect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
            if (childAdapterPosition >= this.spanCount) {
                rect.top = this.spacing;
            }
        }
    }
}
