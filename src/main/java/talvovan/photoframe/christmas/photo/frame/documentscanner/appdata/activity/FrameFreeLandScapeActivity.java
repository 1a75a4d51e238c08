/*
 * Edits a cropped photo in landscape layout and saves the result as a JPEG. The photo, taken from
 * AppSettings.croppedBitmap in onCreate, sits under a frame overlay and can be re-framed,
 * filtered, flipped, faded and covered with drawable or text stickers. onClick dispatches every
 * tab by view id; nearly every branch first calls hideStickerControls and resetTabs, then shows
 * one bottom panel and clears or sets stickerMode. Text comes back from TextLandScapeActivity
 * through static AppSettings fields read in onActivityResult. Done renders mainFrame into the
 * static capturedBitmap, writes it to external storage, records the path in AppSettings.filePath
 * and opens ShareActivity.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.FilterAdapter;
import app.adapter.LandscapeFrameAdapter;
import app.adapter.StickerAdapter;
import app.core.AppConfig;

import com.zomato.photofilters.imageprocessors.Filter;

import filter.FilterProvider;
import model.FrameItem;

import listener.FilterListener;
import listener.FrameSelectListener;

import imaging.thumb.ThumbnailCache;
import imaging.thumb.ThumbnailItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.mytouch.MultiTouchListener;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.DrawableSticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.Sticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.StickerView;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.TextSticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SplashActivity;

/**
 * Acts as its own click, filter-pick and frame-pick listener, so the adapters built in onCreate
 * and the effect tab call back into onFrameSelected and onFilterSelected here.
 */
public class FrameFreeLandScapeActivity extends AppCompatActivity implements View.OnClickListener, FilterListener, FrameSelectListener {
    /**
     * Static, so the last rendered composite stays reachable after finish() removes this activity;
     * set on each Done tap to a bitmap the size of mainFrame.
     */
    public static Bitmap capturedBitmap;
    LinearLayout frameTab;
    LinearLayout effectTab;
    LinearLayout stickerTab;
    LinearLayout textTab;
    LinearLayout doneButton;
    RecyclerView frameList;
    List<FrameItem> frames;
    LandscapeFrameAdapter frameAdapter;
    RecyclerView effectList;
    FilterAdapter filterAdapter;
    List<ThumbnailItem> filterItems;
    ImageView frameIcon;
    ImageView effectIcon;
    ImageView stickerIcon;
    ImageView textIcon;
    TextView frameLabel;
    TextView effectLabel;
    TextView stickerLabel;
    TextView textLabel;
    Animation jumpAnimation;
    Animation slideInAnimation;
    StickerAdapter stickerAdapter;
    StickerView stickerView;
    /**
     * Drawable id of the sticker last tapped in the grid, looked up by grid position in
     * stickerResIds.
     */
    int selectedStickerRes;
    /**
     * Drawable ids in the order the sticker grid shows them, so a grid position is also an index
     * into this list.
     */
    ArrayList<Integer> stickerResIds = new ArrayList();
    /**
     * True only while the sticker panel is open; a second tap on the sticker tab uses it to close
     * the panel instead of reopening it.
     */
    Boolean stickerMode = false;
    FrameLayout mainFrame;
    ImageView frameImage;
    ImageView photoImage;
    /**
     * Unfiltered photo; every filter runs on a copy of it, so choosing another filter starts again
     * from the original instead of stacking effects.
     */
    Bitmap sourceBitmap;
    FrameLayout bottomBar;
    ImageView closeButton;
    FrameLayout stickerPanel;
    FrameLayout imageOptionPanel;
    ImageView optionsToggle;
    LinearLayout optionsPanel;
    LinearLayout opacityPanel;
    SeekBar opacitySeekBar;
    ProgressBar progressBar;
    LinearLayout flipButton;
    LinearLayout opacityTab;
    /**
     * Tracks the mirror state toggled by the flip button: true means the photo is shown
     * unmirrored.
     */
    private boolean frontFacing = true;
    /**
     * Whether optionsPanel is open; the options toggle flips it and swaps the arrow icon to match.
     */
    boolean optionsVisible = false;
    /**
     * Start value of the opacity seek bar on the 0–255 scale set in onCreate.
     */
    int opacity = 80;

    @Override
    public final void onFilterSelected(final Filter filter, final int position) {
        try {
            this.progressBar.setVisibility(View.VISIBLE);
            // The runnable is posted to this thread's looper and runs after 1000 ms, so the
            // progress bar gets drawn before the filtering work runs on the same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (position == 0) {
                        FrameFreeLandScapeActivity.this.photoImage.setImageBitmap(FrameFreeLandScapeActivity.this.sourceBitmap);
                    } else {
                        // A mutable ARGB_8888 copy is passed so processFilter never changes
                        // sourceBitmap.
                        FrameFreeLandScapeActivity.this.photoImage.setImageBitmap(filter.processFilter(FrameFreeLandScapeActivity.this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)));
                    }
                    FrameFreeLandScapeActivity.this.progressBar.setVisibility(View.GONE);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFrameSelected(int position) {
        try {
            this.frameImage.setImageResource(this.frames.get(position).imageRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts all four tab labels back to white and all icons back to their "1" drawable variants;
     * each tab branch in onClick then switches its own icon to the variant without the suffix to
     * mark it as the active tab.
     */
    public final void resetTabs() {
        this.frameLabel.setTextColor(getResources().getColor(R.color.white));
        this.effectLabel.setTextColor(getResources().getColor(R.color.white));
        this.stickerLabel.setTextColor(getResources().getColor(R.color.white));
        this.textLabel.setTextColor(getResources().getColor(R.color.white));
        this.frameIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_frame1));
        this.effectIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_effect1));
        this.stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_stickers1));
        this.textIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_text1));
    }

    /**
     * Hides the sticker handles; nearly every tap handler calls this first, so handles stay on
     * screen only until the user does something else.
     */
    public final void hideStickerControls() {
        this.stickerView.setControlsVisible(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    // isSaved gates the add; when it is false the result is ignored and no sticker
                    // appears.
                    if (AppSettings.isSaved) {
                        TextSticker sticker = new TextSticker(this);
                        sticker.text = AppSettings.text;
                        sticker.setTextColor(AppSettings.textColor);
                        sticker.setTypeface(AppSettings.typeface);
                        sticker.alignment = Layout.Alignment.ALIGN_CENTER;
                        // Runs after text, color and typeface are set, since those decide the size
                        // the text must fit.
                        sticker.fitTextToBounds();
                        this.stickerView.addSticker(sticker);
                        // Handles are shown right away so the new text can be moved or resized
                        // without tapping it first.
                        this.stickerView.setControlsVisible(true);
                        // The shared fields are reset after use so a later result without a new
                        // save can't add the same text again.
                        AppSettings.isSaved = false;
                        AppSettings.text = "";
                        AppSettings.typeface = null;
                        AppSettings.textColor = Color.BLACK;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch returns on its own, so exactly one tab's layout applies per tap.
        switch (v.getId()) {
            case R.id.btnEffect:
                hideStickerControls();
                resetTabs();
                this.effectLabel.setTextColor(getResources().getColor(R.color.white));
                this.effectIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_effect));
                this.bottomBar.setVisibility(View.VISIBLE);
                this.frameList.setVisibility(View.GONE);
                this.effectList.setVisibility(View.VISIBLE);
                this.stickerPanel.setVisibility(View.GONE);
                this.opacityPanel.setVisibility(View.GONE);
                this.imageOptionPanel.setVisibility(View.VISIBLE);
                this.stickerMode = false;
                // Both previews are 100 by 80 pixels; every filter thumbnail starts from the same
                // filterBitmap, and noneBitmap is shown unfiltered.
                Bitmap filterBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gallryimg), 100, 80, false);
                Bitmap noneBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gallryimgnone), 100, 80, false);
                // If the preview resource fails to decode, the effect list is left as it was.
                if (filterBitmap != null) {
                    // The cache is emptied each time the tab opens, so repeated taps don't pile up
                    // duplicate thumbnails.
                    ThumbnailCache.clear();
                    this.filterItems = new ArrayList();
                    this.filterItems.clear();
                    // This first item carries no filter, which makes it position 0, the case
                    // onFilterSelected maps to the original photo.
                    ThumbnailItem thumbnailItem = new ThumbnailItem();
                    thumbnailItem.bitmap = noneBitmap;
                    ThumbnailCache.add(thumbnailItem);
                    for (Filter filter : FilterProvider.getFilters(this)) {
                        thumbnailItem = new ThumbnailItem();
                        thumbnailItem.bitmap = filterBitmap;
                        thumbnailItem.filter = filter;
                        ThumbnailCache.add(thumbnailItem);
                    }
                    // renderThumbnails turns the cached items into the list the adapter shows; the
                    // adapter reports taps back through onFilterSelected.
                    this.filterItems.addAll(ThumbnailCache.renderThumbnails(this));
                    this.effectList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    this.effectList.setItemAnimator(new DefaultItemAnimator());
                    this.filterAdapter = new FilterAdapter(this, this.filterItems, this);
                    this.effectList.setAdapter(this.filterAdapter);
                    return;
                }
                return;
            case R.id.btnDone:
                // Panels are hidden before the capture so they are out of the way when mainFrame
                // is drawn.
                hideStickerControls();
                resetTabs();
                this.bottomBar.setVisibility(View.GONE);
                this.optionsPanel.setVisibility(View.GONE);
                this.imageOptionPanel.setVisibility(View.GONE);
                this.doneButton.startAnimation(this.jumpAnimation);
                // The listener is set on every Done tap and replaces any earlier one, so the save
                // runs once per animation, when it ends.
                this.jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    // Renders the composed frame to a JPEG on external storage, then opens the share screen.
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        // The capture matches mainFrame's current pixel size, and drawing the view
                        // onto the canvas copies whatever is on screen, frame, photo and stickers,
                        // into it.
                        FrameFreeLandScapeActivity.capturedBitmap = Bitmap.createBitmap(FrameFreeLandScapeActivity.this.mainFrame.getWidth(), FrameFreeLandScapeActivity.this.mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
                        FrameFreeLandScapeActivity.this.mainFrame.draw(new Canvas(FrameFreeLandScapeActivity.capturedBitmap));
                        Bitmap image = FrameFreeLandScapeActivity.capturedBitmap;
                        Log.v("TAG", "saveImageInCache is called");
                        File sdCard = Environment.getExternalStorageDirectory();
                        File folder = new File(sdCard.getAbsolutePath() + "/" + AppConfig.appName);
                        // mkdirs creates the app folder on first save and does nothing when it
                        // already exists.
                        folder.mkdirs();
                        // The name has one-second resolution; two saves in the same second get the
                        // same name, and FileOutputStream then overwrites the first file.
                        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
                        File dest = new File(folder, fileName);
                        dest.renameTo(dest);
                        // Built only for the log line below.
                        String fileUri = "file://" + sdCard.getAbsolutePath() + "/" + AppConfig.appName + "/" + fileName;
                        // The path is set before the write is tried. If the write fails, a toast
                        // says so and the editor stays open.
                        AppSettings.filePath = sdCard.getAbsolutePath() + "/" + AppConfig.appName + "/" + fileName;
                        Log.d("cache uri=", fileUri);
                        try (OutputStream fOut = new FileOutputStream(dest)) {
                            // compress answers false when a write fails, e.g. on full storage.
                            if (!image.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) throw new IOException("JPEG not written");
                            fOut.flush();
                            fOut.close();
                            // The media scanner broadcast makes the new file show up in gallery
                            // apps without a rescan.
                            FrameFreeLandScapeActivity.this.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(FrameFreeLandScapeActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                            // Returning here skips the share screen, so the user can try Done
                            // again.
                            return;
                        }
                        Intent intent = new Intent(FrameFreeLandScapeActivity.this, ShareActivity.class);
                        // finish() then removes this editor so Back doesn't return to it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        FrameFreeLandScapeActivity.this.startActivity(intent);
                        FrameFreeLandScapeActivity.this.finish();
                        // The ad is shown only if it has already finished loading; nothing here
                        // asks for a load.
                        if (SplashActivity.interstitialAd.isLoaded()) {
                            SplashActivity.interstitialAd.show();
                        }
                    }

                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }
                });
                return;
            case R.id.btnFlip:
                hideStickerControls();
                resetTabs();
                this.bottomBar.setVisibility(View.GONE);
                // rotationY 180 mirrors the photo left to right; 360 turns it back, the same as 0.
                if (this.frontFacing) {
                    this.photoImage.setRotationY(180.0f);
                    this.frontFacing = false;
                    this.stickerMode = false;
                    return;
                }
                this.photoImage.setRotationY(360.0f);
                this.frontFacing = true;
                this.stickerMode = false;
                return;
            case R.id.btnFrame:
                hideStickerControls();
                resetTabs();
                this.frameLabel.setTextColor(getResources().getColor(R.color.white));
                this.frameIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_frame));
                this.bottomBar.setVisibility(View.VISIBLE);
                this.frameList.setVisibility(View.VISIBLE);
                this.effectList.setVisibility(View.GONE);
                this.stickerPanel.setVisibility(View.GONE);
                this.opacityPanel.setVisibility(View.GONE);
                this.imageOptionPanel.setVisibility(View.VISIBLE);
                this.stickerMode = false;
                return;
            case R.id.btnOpacity:
                // Unlike the other tabs, opacity leaves imageOptionPanel as it is and highlights
                // no icon.
                hideStickerControls();
                resetTabs();
                this.bottomBar.setVisibility(View.VISIBLE);
                this.opacityPanel.setVisibility(View.VISIBLE);
                this.frameList.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                this.stickerPanel.setVisibility(View.GONE);
                this.stickerMode = false;
                return;
            case R.id.btnSticker:
                // Second tap while the sticker panel is open: closes it and brings back the image
                // options.
                if (this.stickerMode) {
                    hideStickerControls();
                    resetTabs();
                    this.bottomBar.setVisibility(View.GONE);
                    this.frameList.setVisibility(View.GONE);
                    this.effectList.setVisibility(View.GONE);
                    this.stickerPanel.setVisibility(View.GONE);
                    this.opacityPanel.setVisibility(View.GONE);
                    this.imageOptionPanel.setVisibility(View.VISIBLE);
                    this.stickerMode = false;
                    return;
                }
                hideStickerControls();
                resetTabs();
                this.stickerLabel.setTextColor(getResources().getColor(R.color.white));
                this.stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_stickers));
                // Opening the sticker panel hides every other panel, including the image options,
                // so only the sticker grid shows.
                this.bottomBar.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                this.opacityPanel.setVisibility(View.GONE);
                this.optionsPanel.setVisibility(View.GONE);
                this.imageOptionPanel.setVisibility(View.GONE);
                this.stickerPanel.setVisibility(View.VISIBLE);
                this.stickerMode = true;
                return;
            case R.id.btnText:
                hideStickerControls();
                resetTabs();
                this.textLabel.setTextColor(getResources().getColor(R.color.white));
                this.textIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_text));
                this.bottomBar.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);
                this.effectList.setVisibility(View.GONE);
                this.stickerPanel.setVisibility(View.GONE);
                this.opacityPanel.setVisibility(View.GONE);
                this.imageOptionPanel.setVisibility(View.VISIBLE);
                this.stickerMode = false;
                // Request code 102 is the value onActivityResult checks before adding a text
                // sticker.
                startActivityForResult(new Intent(this, TextLandScapeActivity.class), 102);
                return;
            case R.id.ivclose:
                hideStickerControls();
                resetTabs();
                this.bottomBar.setVisibility(View.GONE);
                return;
            case R.id.iv_option:
                hideStickerControls();
                resetTabs();
                this.bottomBar.setVisibility(View.GONE);
                // Toggles the options panel; stickerMode is cleared only when opening it.
                if (this.optionsVisible) {
                    this.optionsPanel.setVisibility(View.GONE);
                    this.optionsToggle.setImageResource(R.drawable.arrow_in);
                    this.optionsVisible = false;
                    return;
                }
                this.optionsPanel.setVisibility(View.VISIBLE);
                this.optionsToggle.setImageResource(R.drawable.arrow_out);
                this.optionsVisible = true;
                this.stickerMode = false;
                return;
            // Taps on the canvas itself clear sticker handles and tab highlights without opening
            // or closing any panel.
            case R.id.mainFrame:
                hideStickerControls();
                resetTabs();
                return;
            case R.id.photoimg:
                hideStickerControls();
                resetTabs();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_framefreelandscape);
        // Loads the native code the photo filter library needs before any Filter.processFilter
        // call in onFilterSelected.
        System.loadLibrary("NativeImageProcessor");
        this.jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump2);
        this.slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        this.mainFrame = (FrameLayout) findViewById(R.id.mainFrame);
        this.frameImage = findViewById(R.id.frmimg);
        this.photoImage = findViewById(R.id.photoimg);
        this.frameTab = (LinearLayout) findViewById(R.id.btnFrame);
        this.effectTab = (LinearLayout) findViewById(R.id.btnEffect);
        this.stickerTab = (LinearLayout) findViewById(R.id.btnSticker);
        this.textTab = (LinearLayout) findViewById(R.id.btnText);
        this.doneButton = (LinearLayout) findViewById(R.id.btnDone);
        this.bottomBar = (FrameLayout) findViewById(R.id.lytbottom);
        this.closeButton = findViewById(R.id.ivclose);
        this.progressBar = findViewById(R.id.progress);
        this.stickerPanel = findViewById(R.id.lyt_stickerview);
        this.imageOptionPanel = findViewById(R.id.lyt_imageoption);
        this.optionsPanel = findViewById(R.id.lyt_view);
        this.opacityPanel = findViewById(R.id.lytOpacity);
        this.flipButton = findViewById(R.id.btnFlip);
        this.opacityTab = findViewById(R.id.btnOpacity);
        this.optionsToggle = findViewById(R.id.iv_option);
        this.opacitySeekBar = findViewById(R.id.seekOpacity);
        this.frameIcon = findViewById(R.id.iv_frame);
        this.effectIcon = findViewById(R.id.iv_effect);
        this.textIcon = findViewById(R.id.iv_addtext);
        this.stickerIcon = findViewById(R.id.iv_sticker);
        this.frameLabel = findViewById(R.id.tv_frame);
        this.effectLabel = findViewById(R.id.tv_effect);
        this.stickerLabel = findViewById(R.id.tv_sticker);
        this.textLabel = findViewById(R.id.tv_addtext);
        this.frameList = findViewById(R.id.framelistview);
        this.effectList = findViewById(R.id.effctlistview);
        this.mainFrame.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.frameTab.setOnClickListener(this);
        this.effectTab.setOnClickListener(this);
        this.stickerTab.setOnClickListener(this);
        this.textTab.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.flipButton.setOnClickListener(this);
        this.opacityTab.setOnClickListener(this);
        this.optionsToggle.setOnClickListener(this);
        // The cropped bitmap is read once here and becomes the base every filter works from.
        this.sourceBitmap = AppSettings.croppedBitmap;
        this.photoImage.setImageBitmap(this.sourceBitmap);
        // Touches on the photo go to MultiTouchListener rather than to onClick.
        this.photoImage.setOnTouchListener(new MultiTouchListener());
        // Tapping the frame overlay closes the bottom bar and options panel and resets the arrow
        // icon, keeping optionsVisible in step with what is shown.
        this.frameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrameFreeLandScapeActivity.this.hideStickerControls();
                FrameFreeLandScapeActivity.this.resetTabs();
                FrameFreeLandScapeActivity.this.bottomBar.setVisibility(View.GONE);
                FrameFreeLandScapeActivity.this.optionsPanel.setVisibility(View.GONE);
                FrameFreeLandScapeActivity.this.optionsToggle.setImageResource(R.drawable.arrow_in);
                FrameFreeLandScapeActivity.this.optionsVisible = false;
            }
        });
        // 255 matches the range of ImageView.setAlpha(int): 0 is fully transparent, 255 fully
        // opaque.
        this.opacitySeekBar.setMax(255);
        this.opacitySeekBar.setProgress(this.opacity);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: moving the bar to 128 makes the photo about half transparent, so more
                // of what lies behind it shows through the frame.
                FrameFreeLandScapeActivity.this.opacity = progress;
                FrameFreeLandScapeActivity.this.photoImage.setAlpha(FrameFreeLandScapeActivity.this.opacity);
            }
        });
        // The order here is the order in the horizontal frame list, and onFrameSelected reads
        // imageRes by that same position.
        this.frames = new ArrayList();
        this.frames.clear();
        this.frames.add(new FrameItem(R.drawable.img0, R.drawable.img0));
        this.frames.add(new FrameItem(R.drawable.img01, R.drawable.img01));
        this.frames.add(new FrameItem(R.drawable.img1, R.drawable.img1));
        this.frames.add(new FrameItem(R.drawable.img02, R.drawable.img02));
        this.frames.add(new FrameItem(R.drawable.img2, R.drawable.img2));
        this.frames.add(new FrameItem(R.drawable.img03, R.drawable.img03));
        this.frames.add(new FrameItem(R.drawable.img3, R.drawable.img3));
        this.frames.add(new FrameItem(R.drawable.img04, R.drawable.img04));
        this.frames.add(new FrameItem(R.drawable.img4, R.drawable.img4));
        this.frames.add(new FrameItem(R.drawable.img05, R.drawable.img05));
        this.frames.add(new FrameItem(R.drawable.img5, R.drawable.img5));
        this.frames.add(new FrameItem(R.drawable.img06, R.drawable.img06));
        this.frames.add(new FrameItem(R.drawable.img6, R.drawable.img6));
        this.frames.add(new FrameItem(R.drawable.img7, R.drawable.img7));
        this.frames.add(new FrameItem(R.drawable.img08, R.drawable.img08));
        this.frames.add(new FrameItem(R.drawable.img8, R.drawable.img8));
        this.frames.add(new FrameItem(R.drawable.img09, R.drawable.img09));
        this.frames.add(new FrameItem(R.drawable.img9, R.drawable.img9));
        this.frames.add(new FrameItem(R.drawable.img10, R.drawable.img10));
        this.frames.add(new FrameItem(R.drawable.img11, R.drawable.img11));
        this.frames.add(new FrameItem(R.drawable.img12, R.drawable.img12));
        this.frames.add(new FrameItem(R.drawable.img13, R.drawable.img13));
        this.frames.add(new FrameItem(R.drawable.img14, R.drawable.img14));
        this.frameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.frameList.setItemAnimator(new DefaultItemAnimator());
        this.frameAdapter = new LandscapeFrameAdapter(this, this.frames, this);
        this.frameList.setAdapter(this.frameAdapter);
        try {
            // Shows the first frame at start; a failure is logged and the overlay stays as the
            // layout defines it.
            this.frameImage.setImageResource(this.frames.get(0).imageRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order decides grid position, which the item click handler uses to look up the drawable
        // id.
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.santa13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.rath10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.snowman18));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.christmas10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.gift15));
        this.stickerResIds.add(Integer.valueOf(R.drawable.lakdi1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.lakdi2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.lakdi3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.lakdi4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.lakdi5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.lakdi6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.lakdi7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.lakdi8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.lakdi9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.light14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap15));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap16));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap17));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap18));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap19));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap20));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap21));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap22));
        this.stickerResIds.add(Integer.valueOf(R.drawable.cap23));
        this.stickerResIds.add(Integer.valueOf(R.drawable.star1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.star2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.star3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.star4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.star5));
        // The grid shows stickerResIds through StickerAdapter; a tap adds a sticker and closes the
        // panel.
        GridView stickerGrid = findViewById(R.id.gridStickerList);
        this.stickerAdapter = new StickerAdapter(this, this.stickerResIds);
        stickerGrid.setAdapter(this.stickerAdapter);
        ((ImageView) findViewById(R.id.ic_close_sticker)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrameFreeLandScapeActivity.this.stickerPanel.setVisibility(View.GONE);
                FrameFreeLandScapeActivity.this.imageOptionPanel.setVisibility(View.VISIBLE);
                FrameFreeLandScapeActivity.this.stickerMode = false;
            }
        });
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the grid index, valid because the adapter was built from the same
                // stickerResIds list.
                FrameFreeLandScapeActivity.this.selectedStickerRes = FrameFreeLandScapeActivity.this.stickerResIds.get(position);
                Drawable drawable = ContextCompat.getDrawable(FrameFreeLandScapeActivity.this, FrameFreeLandScapeActivity.this.selectedStickerRes);
                // Each tap adds a new sticker, so tapping the same item twice places two copies.
                FrameFreeLandScapeActivity.this.stickerView.addSticker(new DrawableSticker(drawable));
                FrameFreeLandScapeActivity.this.stickerView.setControlsVisible(true);
                FrameFreeLandScapeActivity.this.imageOptionPanel.setVisibility(View.VISIBLE);
                FrameFreeLandScapeActivity.this.stickerPanel.setVisibility(View.GONE);
                FrameFreeLandScapeActivity.this.stickerMode = false;
            }
        });
        // Returning false leaves the event unconsumed, so the frame's click listener above still
        // fires after this touch handler.
        this.frameImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                FrameFreeLandScapeActivity.this.hideStickerControls();
                FrameFreeLandScapeActivity.this.resetTabs();
                return false;
            }
        });
        // The sticker view is bound only after the listeners above are set; their callbacks run on
        // later user input, by which time this field is assigned.
        this.stickerView = findViewById(R.id.sticker_view);
        // setup comes before deselect and refresh, which act on the view it prepares.
        this.stickerView.setup();
        this.stickerView.setBackgroundColor(Color.WHITE);
        this.stickerView.deselect();
        this.stickerView.refresh();
        // Tapping empty space in the sticker view clears the current selection.
        this.stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FrameFreeLandScapeActivity.this.stickerView.deselect();
            }
        });
        // Most callbacks only log; onStickerClicked is the one that changes state.
        this.stickerView.operationListener = new StickerView.StickerOperationListener() {
            @Override
            public final void onStickerAdded() {
                Log.d("Sticker", "onStickerAdded");
            }

            @Override
            public final void onStickerDeleted() {
                Log.d("Sticker", "onStickerDeleted");
            }

            @Override
            public final void onStickerClicked(Sticker sticker) {
                FrameFreeLandScapeActivity.this.stickerView.setControlsVisible(true);
                // Text stickers are selected and redrawn so they can be edited, and showAds is set
                // false; any other sticker sets showAds back to true.
                if (sticker instanceof TextSticker) {
                    AppSettings.showAds = false;
                    FrameFreeLandScapeActivity.this.stickerView.selectSticker(sticker);
                    FrameFreeLandScapeActivity.this.stickerView.invalidate();
                } else {
                    AppSettings.showAds = true;
                }
                Log.d("Sticker", "onStickerClicked");
            }

            @Override
            public final void onStickerDragFinished() {
                Log.d("Sticker", "onStickerDragFinished");
            }

            @Override
            public final void onStickerTouchedDown() {
                Log.d("Sticker", "onStickerTouchedDown");
            }

            @Override
            public final void onStickerZoomFinished() {
                Log.d("Sticker", "onStickerZoomFinished");
            }

            @Override
            public final void onStickerFlipped() {
                Log.d("Sticker", "onStickerFlipped");
            }

            @Override
            public final void onDoubleTapped() {
                Log.d("Sticker", "onDoubleTapped: double tap will be with two click");
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getCurrentFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((view == null ? new View(this) : view).getWindowToken(), 0);
    }
}
