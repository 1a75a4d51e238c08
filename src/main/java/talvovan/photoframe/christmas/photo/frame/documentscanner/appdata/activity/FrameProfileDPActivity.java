/*
 * Lets the user place a cropped photo inside a profile frame, decorate it, and save the result.
 * onCreate reads the bitmap left in SampleCropDPAcivity.croppedImage and shows it under the first
 * frame overlay. It also wires the bottom toolbar, the frame list, the sticker grid and the
 * sticker canvas, and onClick switches between the frame, effect, sticker and text panels. Frame
 * and filter choices come back through onFrameSelected and onFilterSelected, and a text sticker
 * comes back from TextPortraitActivity through onActivityResult (request code 103) using values
 * held in AppSettings static fields. On done, mainFrame is drawn into a bitmap, written as a JPEG,
 * kept in capturedBitmap, and ShareActivity is started.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.NamedFilterAdapter;
import app.adapter.ProfileFrameAdapter;
import app.adapter.StickerAdapter;
import app.core.AppConfig;
import listener.FilterListener;
import listener.FrameSelectListener;
import model.FrameItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zomato.photofilters.imageprocessors.Filter;

import filter.FilterProvider;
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
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.mytouch.ImageTouchListener;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.DrawableSticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.Sticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.StickerView;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.TextSticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SplashActivity;

public class FrameProfileDPActivity extends AppCompatActivity implements View.OnClickListener, FilterListener, FrameSelectListener {

    /**
     * Static, so it outlives this activity, which finishes right after setting it. It holds the
     * full ARGB_8888 render of mainFrame taken in the done button's animation-end callback.
     */
    public static Bitmap capturedBitmap;
    LinearLayout stickerButton, textButton;
    RecyclerView frameList;
    List<FrameItem> frameItems;
    ProfileFrameAdapter frameAdapter;
    RecyclerView effectList;
    NamedFilterAdapter effectAdapter;
    /**
     * Rebuilt from ThumbnailCache every time the effect tab opens; index 0 is always the
     * unfiltered preview, which onFilterSelected treats as "restore the original".
     */
    List<ThumbnailItem> effectItems;
    ImageView frameIcon, effectIcon, stickerIcon, textIcon;
    TextView frameLabel, effectLabel, stickerLabel, textLabel;
    Animation jumpAnimation;
    /**
     * Drawable ids for the sticker grid. The grid's item click maps the clicked position straight
     * back to an index here, so list order is grid order.
     */
    ArrayList<Integer> stickerResources = new ArrayList<>();
    StickerAdapter stickerAdapter;
    StickerView stickerView;
    LinearLayout adsLayout;
    AdView adView;
    /**
     * Tracks whether the sticker grid is open, so btnSticker can toggle it. Every branch that
     * hides stickerContainer also sets this to false. If it stayed true while the grid was hidden,
     * the next btnSticker tap would only clear the flag, and a second tap would be needed to open
     * the grid.
     */
    Boolean stickerPanelShown = Boolean.FALSE;
    /**
     * Last drawable id picked from the grid; it is set and read only inside the grid's item click
     * handler.
     */
    int selectedStickerId;
    ImageView backButton, doneButton;
    LinearLayout freeLayout;
    ProgressBar progressBar;
    FrameLayout mainFrame;
    ImageView frameImage, photoImage, frameBorder;
    /**
     * Unfiltered photo from the crop step. Filters always work on a fresh copy of it, and filter
     * position 0 puts this bitmap back as is.
     */
    Bitmap sourceBitmap;
    FrameLayout bottomLayout;
    ImageView closeButton;
    View borderView;
    FrameLayout stickerContainer;
    LinearLayout frameButton;
    LinearLayout effectButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layout
        setContentView(R.layout.activity_frameprofiledp);

        // load ads
        {
            adsLayout = findViewById(R.id.adsview);
            adView = findViewById(R.id.adView);

            // An ad is requested only when the active network is connected or connecting. With no
            // active network, getActiveNetworkInfo returns null, and the whole ad strip is set to
            // GONE instead of leaving an empty space.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();

            if (isConnected) {
                adView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adsLayout.setVisibility(View.VISIBLE);
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }


        // The photo filter processors run in this native library, so it has to be loaded before
        // onFilterSelected or the effect thumbnails call into any Filter.
        System.loadLibrary("NativeImageProcessor");

        // animation
        jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump2);
        // bind
        {
            backButton = (findViewById(R.id.iv_back));
            doneButton = (findViewById(R.id.iv_done));
            freeLayout = (findViewById(R.id.lyt_free));
            mainFrame = findViewById(R.id.mainFrame);
            frameImage = findViewById(R.id.frmimg);
            photoImage = findViewById(R.id.photoimg);
            frameBorder = findViewById(R.id.frmborder);
            frameButton = findViewById(R.id.btnFrame);
            effectButton = findViewById(R.id.btnEffect);
            stickerButton = findViewById(R.id.btnSticker);
            textButton = findViewById(R.id.btnText);

            progressBar = findViewById(R.id.progress);
            bottomLayout = findViewById(R.id.lytbottom);
            closeButton = findViewById(R.id.ivclose);
            borderView = findViewById(R.id.view_border);
            stickerContainer = findViewById(R.id.lyt_stickerview);

            frameIcon = (ImageView) findViewById(R.id.iv_frame);
            effectIcon = (ImageView) findViewById(R.id.iv_effect);
            textIcon = (ImageView) findViewById(R.id.iv_addtext);
            stickerIcon = (ImageView) findViewById(R.id.iv_sticker);

            frameLabel = (TextView) findViewById(R.id.tv_frame);
            effectLabel = (TextView) findViewById(R.id.tv_effect);
            stickerLabel = (TextView) findViewById(R.id.tv_sticker);
            textLabel = (TextView) findViewById(R.id.tv_addtext);

            frameList = (RecyclerView) findViewById(R.id.framelistview);
            effectList = (RecyclerView) findViewById(R.id.effctlistview);

        }
        // listener

        mainFrame.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // bitmap and touch
        sourceBitmap = SampleCropDPAcivity.croppedImage;
        photoImage.setImageBitmap(sourceBitmap);
        // Touches on the photo go to ImageTouchListener, kept apart from the sticker canvas and
        // its own listener.
        photoImage.setOnTouchListener(new ImageTouchListener());

        // The free area works as a dismiss target, like the close button. It hides the sticker
        // controls, restores the idle tab look, and collapses the bottom panel together with its
        // border line.
        freeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableStickerEditing();
                resetTabs();
                bottomLayout.setVisibility(View.GONE);
                borderView.setVisibility(View.GONE);
            }
        });

        // List order is adapter order. onFrameSelected(position) indexes this list, and index 0 is the
        // frame shown at start.
        frameItems = new ArrayList<>();
        {
            frameItems.clear();

            frameItems.add(new FrameItem(R.drawable.p_frame0, R.drawable.p_frame0));
            frameItems.add(new FrameItem(R.drawable.p_frame1, R.drawable.p_frame1));
            frameItems.add(new FrameItem(R.drawable.p_frame2, R.drawable.p_frame2));
            frameItems.add(new FrameItem(R.drawable.p_frame3, R.drawable.p_frame3));
            frameItems.add(new FrameItem(R.drawable.p_frame4, R.drawable.p_frame4));
            frameItems.add(new FrameItem(R.drawable.p_frame5, R.drawable.p_frame5));
            frameItems.add(new FrameItem(R.drawable.p_frame6, R.drawable.p_frame6));
            frameItems.add(new FrameItem(R.drawable.p_frame7, R.drawable.p_frame7));
            frameItems.add(new FrameItem(R.drawable.p_frame8, R.drawable.p_frame8));
            frameItems.add(new FrameItem(R.drawable.p_frame9, R.drawable.p_frame9));
            frameItems.add(new FrameItem(R.drawable.p_frame10, R.drawable.p_frame10));
            frameItems.add(new FrameItem(R.drawable.p_frame11, R.drawable.p_frame11));
            frameItems.add(new FrameItem(R.drawable.p_frame12, R.drawable.p_frame12));
            frameItems.add(new FrameItem(R.drawable.p_frame13, R.drawable.p_frame13));
            frameItems.add(new FrameItem(R.drawable.p_frame14, R.drawable.p_frame14));
        }

        // Horizontal strip. The adapter gets this activity as its FrameSelectListener, so taps
        // come back as onFrameSelected(position) with positions that index frameItems.
        frameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        frameList.setItemAnimator(new DefaultItemAnimator());
        frameAdapter = new ProfileFrameAdapter(this, frameItems, this);
        frameList.setAdapter(frameAdapter);

        // Shows frame 0 before any tap, so the photo starts framed. If loading the resource fails,
        // the error is only logged and the overlay stays empty.
        try {
            frameImage.setImageResource(frameItems.get(0).imageRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        {

            // Each add is one grid cell in this order; a tap on position 0 gives santa1, and a tap
            // on position 10 gives rath1.
            stickerResources.add(R.drawable.santa1);
            stickerResources.add(R.drawable.santa2);
            stickerResources.add(R.drawable.santa3);
            stickerResources.add(R.drawable.santa4);
            stickerResources.add(R.drawable.santa5);
            stickerResources.add(R.drawable.santa6);
            stickerResources.add(R.drawable.santa7);
            stickerResources.add(R.drawable.santa8);
            stickerResources.add(R.drawable.santa9);
            stickerResources.add(R.drawable.santa13);
            stickerResources.add(R.drawable.rath1);
            stickerResources.add(R.drawable.rath2);
            stickerResources.add(R.drawable.rath3);
            stickerResources.add(R.drawable.rath4);
            stickerResources.add(R.drawable.rath5);
            stickerResources.add(R.drawable.rath6);
            stickerResources.add(R.drawable.rath7);
            stickerResources.add(R.drawable.rath8);
            stickerResources.add(R.drawable.rath9);
            stickerResources.add(R.drawable.rath10);
            stickerResources.add(R.drawable.snowman1);
            stickerResources.add(R.drawable.snowman2);
            stickerResources.add(R.drawable.snowman3);
            stickerResources.add(R.drawable.snowman5);
            stickerResources.add(R.drawable.snowman7);
            stickerResources.add(R.drawable.snowman8);
            stickerResources.add(R.drawable.snowman9);
            stickerResources.add(R.drawable.snowman10);
            stickerResources.add(R.drawable.snowman11);
            stickerResources.add(R.drawable.snowman13);
            stickerResources.add(R.drawable.snowman14);
            stickerResources.add(R.drawable.snowman18);
            stickerResources.add(R.drawable.christmas1);
            stickerResources.add(R.drawable.christmas2);
            stickerResources.add(R.drawable.christmas3);
            stickerResources.add(R.drawable.christmas4);
            stickerResources.add(R.drawable.christmas5);
            stickerResources.add(R.drawable.christmas6);
            stickerResources.add(R.drawable.christmas7);
            stickerResources.add(R.drawable.christmas8);
            stickerResources.add(R.drawable.christmas9);
            stickerResources.add(R.drawable.christmas10);
            stickerResources.add(R.drawable.gift1);
            stickerResources.add(R.drawable.gift2);
            stickerResources.add(R.drawable.gift3);
            stickerResources.add(R.drawable.gift4);
            stickerResources.add(R.drawable.gift5);
            stickerResources.add(R.drawable.gift6);
            stickerResources.add(R.drawable.gift8);
            stickerResources.add(R.drawable.gift10);
            stickerResources.add(R.drawable.gift11);
            stickerResources.add(R.drawable.gift12);
            stickerResources.add(R.drawable.gift13);
            stickerResources.add(R.drawable.gift14);
            stickerResources.add(R.drawable.gift15);
            stickerResources.add(R.drawable.lakdi1);
            stickerResources.add(R.drawable.lakdi2);
            stickerResources.add(R.drawable.lakdi3);
            stickerResources.add(R.drawable.lakdi4);
            stickerResources.add(R.drawable.lakdi5);
            stickerResources.add(R.drawable.lakdi6);
            stickerResources.add(R.drawable.lakdi7);
            stickerResources.add(R.drawable.lakdi8);
            stickerResources.add(R.drawable.lakdi9);
            stickerResources.add(R.drawable.light1);
            stickerResources.add(R.drawable.light2);
            stickerResources.add(R.drawable.light3);
            stickerResources.add(R.drawable.light4);
            stickerResources.add(R.drawable.light5);
            stickerResources.add(R.drawable.light6);
            stickerResources.add(R.drawable.light7);
            stickerResources.add(R.drawable.light8);
            stickerResources.add(R.drawable.light9);
            stickerResources.add(R.drawable.light10);
            stickerResources.add(R.drawable.light11);
            stickerResources.add(R.drawable.light12);
            stickerResources.add(R.drawable.light13);
            stickerResources.add(R.drawable.light14);
            stickerResources.add(R.drawable.cap1);
            stickerResources.add(R.drawable.cap2);
            stickerResources.add(R.drawable.cap3);
            stickerResources.add(R.drawable.cap4);
            stickerResources.add(R.drawable.cap5);
            stickerResources.add(R.drawable.cap5);
            stickerResources.add(R.drawable.cap6);
            stickerResources.add(R.drawable.cap7);
            stickerResources.add(R.drawable.cap8);
            stickerResources.add(R.drawable.cap9);
            stickerResources.add(R.drawable.cap10);
            stickerResources.add(R.drawable.cap11);
            stickerResources.add(R.drawable.cap12);
            stickerResources.add(R.drawable.cap13);
            stickerResources.add(R.drawable.cap14);
            stickerResources.add(R.drawable.cap15);
            stickerResources.add(R.drawable.cap16);
            stickerResources.add(R.drawable.cap17);
            stickerResources.add(R.drawable.cap18);
            stickerResources.add(R.drawable.cap19);
            stickerResources.add(R.drawable.cap20);
            stickerResources.add(R.drawable.cap21);
            stickerResources.add(R.drawable.cap22);
            stickerResources.add(R.drawable.cap23);
            stickerResources.add(R.drawable.star1);
            stickerResources.add(R.drawable.star2);
            stickerResources.add(R.drawable.star3);
            stickerResources.add(R.drawable.star4);
            stickerResources.add(R.drawable.star5);
        }

        // The grid reads its cells from stickerResources through StickerAdapter. Clicks are
        // handled by the item listener set below, not by the adapter.
        GridView gridview = (GridView) findViewById(R.id.gridStickerList);
        stickerAdapter = new StickerAdapter(this, stickerResources);
        gridview.setAdapter(stickerAdapter);

        View closeSticker = findViewById(R.id.ic_close_sticker);
        // Closes the grid without adding a sticker and clears the flag, so the next btnSticker tap
        // opens it again.
        closeSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerContainer.setVisibility(View.GONE);
                stickerPanelShown = false;
            }
        });


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // For example, tapping position 0 looks up R.drawable.santa1, wraps its drawable
                // in a DrawableSticker, and adds it to stickerView with controls shown. The grid
                // then closes so the new sticker can be placed on the canvas.
                selectedStickerId = stickerResources.get(position);
                Drawable drawable = ContextCompat.getDrawable(FrameProfileDPActivity.this, selectedStickerId);
                stickerView.addSticker(new DrawableSticker(drawable));
                stickerView.setControlsVisible(true);
                // hide panel
                stickerContainer.setVisibility(View.GONE);
                stickerPanelShown = false;

            }
        });


        // for text

        stickerView = findViewById(R.id.sticker_view);
        {
            // Canvas setup: scaling is on, the background is white, and nothing is selected at
            // start.
            stickerView.enableScaling();
            // change background
            stickerView.setBackgroundColor(Color.WHITE);
            stickerView.deselect();
            stickerView.enableRemoveOnDelete();
            // A click on the sticker view itself clears the current selection.
            stickerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    stickerView.deselect();
                }
            });

            // sticker event callbacks
            stickerView.operationListener = new StickerView.StickerOperationListener() {

                @Override
                public void onStickerClicked(Sticker sticker) {
                    // Controls are shown for any clicked sticker. A text sticker is also selected
                    // and redrawn, and AppSettings.showAds is set to false. Any other sticker sets
                    // AppSettings.showAds back to true.
                    stickerView.setControlsVisible(true);
                    if (sticker instanceof TextSticker) {
                        AppSettings.showAds = false;
                        stickerView.selectSticker(sticker);
                        stickerView.invalidate();
                    } else {
                        AppSettings.showAds = true;
                    }
                    Log.d("Sticker", "onStickerClicked");
                }

                @Override
                public void onStickerDeleted() {
                    Log.d("Sticker", "onStickerDeleted");
                }

                @Override
                public void onStickerDragFinished() {
                    Log.d("Sticker", "onStickerDragFinished");
                }

                @Override
                public void onStickerTouchedDown() {
                    Log.d("Sticker", "onStickerTouchedDown");
                }

                @Override
                public void onStickerAdded() {
                    Log.d("Sticker", "onStickerAdded");
                }

                @Override
                public void onStickerZoomFinished() {
                    Log.d("Sticker", "onStickerZoomFinished");
                }

                @Override
                public void onStickerFlipped() {
                    Log.d("Sticker", "onStickerFlipped");
                }

                @Override
                public void onDoubleTapped() {
                    Log.d("Sticker", "onDoubleTapped: double tap will be with two click");
                }
            };

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * @usage Applies filter while showing the progress bar
     * @usedin this Activity
     * @param filter
     * @param position
     */
    @Override
    public final void onFilterSelected(final Filter filter, final int position) {
        try {
            // show progress bar
            progressBar.setVisibility(View.VISIBLE);

            // apply Filter
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (position == 0) {
                            photoImage.setImageBitmap(sourceBitmap);
                        } else {
                            // Copying to a mutable ARGB_8888 bitmap leaves sourceBitmap untouched.
                            // So choosing filter A and then filter B shows only B, not B on top of
                            // A.
                            Bitmap out = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            photoImage.setImageBitmap(filter.processFilter(out));
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFrameSelected(int position) {
        try {
            frameImage.setImageResource(frameItems.get(position).imageRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @usage reset all panel effect
     * @usedin this Activity
     */
    public final void resetTabs() {
        frameLabel.setTextColor(getResources().getColor(R.color.white));
        effectLabel.setTextColor(getResources().getColor(R.color.white));
        stickerLabel.setTextColor(getResources().getColor(R.color.white));
        textLabel.setTextColor(getResources().getColor(R.color.white));

        frameIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_frame1));
        effectIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_effect1));
        stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_stickers1));
        textIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_text1));
    }

    /**
     * @usage disable sticker editing
     * @usedin this Activity
     */
    public final void disableStickerEditing() {
        stickerView.setControlsVisible(false);
    }

    /**
     * Writes the bitmap as a JPEG into the app folder on external storage and asks the media scanner to index it.
     * Answers false, after a toast, when the write fails.
     */
    private boolean saveImageInCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File storageDir = Environment.getExternalStorageDirectory();
        // The folder is named by AppConfig.appName under the external storage root. The result of
        // mkdirs is not checked; if the folder still does not exist, opening the stream throws and
        // the catch returns false.
        File folder = new File(storageDir.getAbsolutePath() + "/" + AppConfig.appName);
        folder.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(folder, fileName);
        file.renameTo(file);
        String cacheUri = "file://" + storageDir.getAbsolutePath() + "/" + AppConfig.appName + "/" + fileName;
        // The path is recorded before the write, so AppSettings.filePath is already set even when
        // the write then fails.
        AppSettings.filePath = storageDir.getAbsolutePath() + "/" + AppConfig.appName + "/" + fileName;
        Log.d("cache uri=", cacheUri);
        // try-with-resources closes the stream on every exit path. The media-scan broadcast and
        // the true result are reached only after compress reports success.
        try (OutputStream stream = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality, so the file is as large as JPEG gets for
            // this image. compress answers false when a write fails, e.g. on full storage.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) throw new IOException("JPEG not written");
            stream.flush();
            stream.close();
            // Asks the media scanner to index the new file, so it can show up in gallery apps.
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 103) {
                if (AppSettings.isSaved) {
                    // The new sticker takes its text, colour and typeface from AppSettings and is
                    // centred before it is added with controls visible.
                    TextSticker sticker = new TextSticker(FrameProfileDPActivity.this);
                    sticker.text = AppSettings.text;
                    sticker.setTextColor(AppSettings.textColor);
                    sticker.setTypeface(AppSettings.typeface);
                    sticker.alignment = Layout.Alignment.ALIGN_CENTER;
                    sticker.fitTextToBounds();
                    stickerView.addSticker(sticker);
                    stickerView.setControlsVisible(true);

                    // Resetting the shared fields to their defaults stops a later return from
                    // TextPortraitActivity without a new save from adding the same text a second
                    // time.
                    AppSettings.isSaved = false;
                    AppSettings.text = "";
                    AppSettings.typeface = null;
                    AppSettings.textColor = Color.BLACK;
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                resetTabs();
                onBackPressed();
                break;

            case R.id.ivclose:
                disableStickerEditing();
                resetTabs();
                bottomLayout.setVisibility(View.GONE);
                borderView.setVisibility(View.GONE);
                break;

            case R.id.iv_done:
                disableStickerEditing();
                bottomLayout.setVisibility(View.GONE);
                borderView.setVisibility(View.GONE);
                // Saving waits for the jump animation to end. The listener is attached right after
                // startAnimation, on the same main-thread pass, so it is in place before the
                // animation runs. Each tap on done replaces the previous listener.
                doneButton.startAnimation(jumpAnimation);
                jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Renders mainFrame at its laid-out size with four bytes per pixel. For
                        // example, a 1080×1080 view gives 1080·1080·4 ≈ 4.7 MB.
                        View view = mainFrame;
                        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bm);
                        view.draw(canvas);

                        capturedBitmap = bm;
                        // If the save fails, the user stays on this screen; saveImageInCache has
                        // already shown a toast. On success, ShareActivity starts, this activity
                        // finishes, and the splash screen's interstitial is shown if it has
                        // loaded.
                        if (!saveImageInCache(capturedBitmap)) return;
                        Intent intent = new Intent(FrameProfileDPActivity.this, ShareActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                        if (SplashActivity.interstitialAd.isLoaded()) {
                            SplashActivity.interstitialAd.show();
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                break;

            case R.id.mainFrame:
                disableStickerEditing();
                resetTabs();
                break;

            case R.id.photoimg:
                disableStickerEditing();
                resetTabs();
                break;

            case R.id.btnFrame:
                disableStickerEditing();
                resetTabs();

                // The active tab gets the icon without the "1" suffix; its label stays white like
                // the others.
                frameLabel.setTextColor(getResources().getColor(R.color.white));
                frameIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_frame));
                bottomLayout.setVisibility(View.VISIBLE);
                borderView.setVisibility(View.VISIBLE);

                frameList.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                stickerPanelShown = false;
                break;

            case R.id.btnEffect:
                disableStickerEditing();
                resetTabs();
                effectLabel.setTextColor(getResources().getColor(R.color.white));
                effectIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_effect));
                bottomLayout.setVisibility(View.VISIBLE);
                borderView.setVisibility(View.VISIBLE);

                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.VISIBLE);
                stickerContainer.setVisibility(View.GONE);
                stickerPanelShown = false;

                // Both preview images are decoded and scaled to 100×80 on every tap of this tab,
                // without filtering.
                Bitmap thumbImage = BitmapFactory.decodeResource(getResources(), R.drawable.gallryimg);
                thumbImage = Bitmap.createScaledBitmap(thumbImage, 100, 80, false);

                Bitmap noneImage = BitmapFactory.decodeResource(getResources(), R.drawable.gallryimgnone);
                noneImage = Bitmap.createScaledBitmap(noneImage, 100, 80, false);

                if (thumbImage != null) {

                    // The cache is emptied first, so reopening the tab rebuilds the list instead
                    // of appending a second copy of every filter.
                    ThumbnailCache.clear();
                    effectItems = new ArrayList<ThumbnailItem>();

                    {
                        effectItems.clear();

                        // This first thumbnail has no filter on purpose. It becomes position 0,
                        // which onFilterSelected handles as "show the original".
                        ThumbnailItem noneItem = new ThumbnailItem();
                        noneItem.bitmap = noneImage;
                        ThumbnailCache.add(noneItem);

                        // Every filter item shares the same thumbImage reference. renderThumbnails
                        // produces the list that is shown, with the unfiltered item first at
                        // position 0.
                        for (Filter filter : FilterProvider.getFilters(this)) {
                            ThumbnailItem filterItem = new ThumbnailItem();
                            filterItem.bitmap = thumbImage;
                            filterItem.filter = filter;

                            ThumbnailCache.add(filterItem);
                        }
                        effectItems.addAll(ThumbnailCache.renderThumbnails(FrameProfileDPActivity.this));
                    }

                    effectList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    effectList.setItemAnimator(new DefaultItemAnimator());
                    // The adapter gets this activity as its FilterListener, so taps come back as
                    // onFilterSelected(filter, position) with the same positions as effectItems.
                    effectAdapter = new NamedFilterAdapter(FrameProfileDPActivity.this, effectItems, FrameProfileDPActivity.this, "1");

                    effectList.setAdapter(effectAdapter);

                }


                break;

            case R.id.btnSticker:
                // Toggle: when the grid is open, this tap closes it. Otherwise the grid opens
                // while the bottom panel and the other lists stay hidden.
                if (stickerPanelShown) {
                    disableStickerEditing();
                    resetTabs();

                    stickerLabel.setTextColor(getResources().getColor(R.color.white));
                    stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_stickers));
                    bottomLayout.setVisibility(View.GONE);
                    borderView.setVisibility(View.GONE);

                    frameList.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    stickerContainer.setVisibility(View.GONE);
                    stickerPanelShown = false;
                } else {
                    disableStickerEditing();
                    resetTabs();

                    stickerLabel.setTextColor(getResources().getColor(R.color.white));
                    stickerIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_stickers));
                    bottomLayout.setVisibility(View.GONE);
                    borderView.setVisibility(View.GONE);

                    frameList.setVisibility(View.GONE);
                    effectList.setVisibility(View.GONE);
                    stickerContainer.setVisibility(View.VISIBLE);
                    stickerPanelShown = true;
                }

                break;
            case R.id.btnText:
                disableStickerEditing();
                resetTabs();

                bottomLayout.setVisibility(View.GONE);
                borderView.setVisibility(View.GONE);

                frameList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                stickerPanelShown = false;

                // Request code 103 has to match the check in onActivityResult, or the returned
                // text is never turned into a sticker.
                startActivityForResult(new Intent(this, TextPortraitActivity.class), 103);

                break;
        }
    }

}
