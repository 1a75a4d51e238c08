/*
 * Home screen of a photo frame app. It sends the user to pick an image for one of two frame
 * styles, to the saved album, or to the share, rate, privacy and more-apps actions, and it fills a
 * horizontal strip of promoted apps. That strip is driven by a cached server reply:
 * checkSplashTime uses the stored fetch time to choose between refetching on a background thread
 * and reading the cache, and each fetch stores the reply and its time and reruns the check, which
 * then reads the cache. Storage-gated actions pass a string code through requestStoragePermission,
 * which calls showTypeDialog, openAlbum or shareImage once both permissions are granted. A picked
 * image comes back in onActivityResult, is kept in static fields, and opens one of two crop
 * screens chosen by AppSettings.frameIndex.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.core.ApiCaller;
import app.core.AppConfig;
import app.core.DownloadTask;
import app.core.PrefManager;
import loader.ImageLoader;
import adapter.ExitAppAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.BackActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SeeMoreAppsActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SplashActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.WebActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the see-more, rate, share, privacy and more-app views
 * registered in onCreate.
 */
public class MainActivity extends AppCompatActivity  implements View.OnClickListener {
    private ImageView startButton;
    private ImageView myCreationButton;
    private ImageView moreButton;

    /**
     * bannerLayout is shown when offline; adSizeLayout holds the native ad when a network is
     * present.
     */
    LinearLayout bannerLayout, adSizeLayout;

    /**
     * Static, so the last picked image outlives this instance and any class can read it; this
     * class sets these only in onActivityResult after a successful pick.
     */
    public static Uri imageUri;
    public static Bitmap imageBitmap;
    public static String imagePath;

    ImageLoader imageLoader;
    Animation clickAnimation;

    /**
     * 2 for the portrait frame and 3 for the profile frame, mirrored into AppSettings.frameIndex,
     * which is the value onActivityResult reads.
     */
    int selectedType;
    static SharedPreferences.Editor sharedEditor;
    SharedPreferences prefs;
    String gmFlag;
    /**
     * Compared with 0 in onCreate, together with an empty gm value, to detect the first run.
     */
    int launchCount = 0;
    /**
     * Milliseconds between the stored fetch time and now, as computed by the latest
     * checkSplashTime call.
     */
    long elapsedMillis = 0;

    private PrefManager prefManager;
    /**
     * Emptied on each onCreate.
     */
    public static ArrayList<String> entries = new ArrayList<>();

    /**
     * Three parallel lists for the promoted apps, where index i of each describes the same app;
     * showCachedApps fills them together and hands them to ExitAppAdapter.
     */
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    
    /**
     * Set once the cached reply holds at least one app.
     */
    boolean hasApps = false;
    /**
     * Set by the first fetch reply. It stops showCachedApps from fetching again when a fetched
     * reply is empty or has no apps, so fetch and check cannot loop.
     */
    private boolean splashFetched = false;

    /**
     * Registers each asset view on the ad view, then fills the text, the first image and the logo;
     * setNativeAd comes last so the ad is bound only after every asset view is registered.
     */
    private static void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();
        // Only the first image is shown; with none, the image view keeps its layout default.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        NativeAd.Image logoImage = nativeContentAd.getLogo();
        // INVISIBLE rather than GONE keeps the logo's space in the layout.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Chooses between refreshing the promoted-app reply and using the cache, based on whole hours
     * since the last stored fetch time.
     */
    private void checkSplashTime() {
        // current date/time
        Calendar calender = Calendar.getInstance();
        // Formatting now and parsing it back with the same pattern drops the milliseconds, so both
        // times compared have second precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = simpleDateFormat.format(calender.getTime());

        // stored date/time
        String spTime = PrefManager.getString("time_of_get_app_splash");

        try {
            Date currentTimeDate = simpleDateFormat.parse(currentTime);
            // A missing or unparsable stored time throws here, and the catch turns that into 0
            // hours, so the cache path runs and fetches only if the cache is empty.
            Date spTimeDate = simpleDateFormat.parse(spTime);
            elapsedMillis = currentTimeDate.getTime() - spTimeDate.getTime();
            // Integer division truncates: 21,599,999 ms gives 5 hours, while 21,600,000 ms gives
            // 6.
            hoursSinceSplash = (int) (elapsedMillis / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash = 0;
        }

        // Refetches when six or more hours have passed, or when the stored time lies in the future
        // and gives a negative count, but only with a network; otherwise it reads whatever is
        // cached.
        if ((hoursSinceSplash < 0 || hoursSinceSplash >= 6) && isNetworkAvailable()) {
            fetchSplashData();
        } else {
            showCachedApps();
        }
    }

    /**
     * Reads the cached reply, copies its two optional links into AppConfig, and fills the three
     * app lists from its data array before giving them to the grid.
     */
    private void showCachedApps() {
        String savedApps = PrefManager.getString("splash1_json");
        // With no cached response, fetch even when the hour check chose the cache, unless a fetch
        // already answered with an empty body.
        if (TextUtils.isEmpty(savedApps)) {
            if (!splashFetched) {
                fetchSplashData();
            }
            return;
        }
        try {
            JSONObject splashJson = new JSONObject(savedApps);
            // Links are replaced only by non-empty values, so a reply without them keeps the
            // current AppConfig ones.
            if (splashJson.optString("ac_link") != null && !TextUtils.isEmpty(splashJson.optString("ac_link"))) {
                AppConfig.developerUrl = splashJson.optString("ac_link");
            }
            if (splashJson.optString("privacy_link") != null && !TextUtils.isEmpty(splashJson.optString("privacy_link"))) {
                AppConfig.blogUrl = splashJson.optString("privacy_link");
            }
            // A reply without a data array throws JSONException, which ends this method without
            // touching the lists or fetching.
            JSONArray jsonArray = splashJson.getJSONArray("data");
            Log.e("---AppSize", "" + jsonArray.length());

            // An empty array leaves the lists and the grid as they were.
            if (jsonArray.length() != 0) {
                hasApps = true;
                iconUrls.clear();
                appNames.clear();
                appLinks.clear();
                // At most the first ten entries are read.
                for (int i = 0; i < 10 && i < jsonArray.length(); i++) {
                    // A missing name, link or icon field throws and stops the loop, leaving the
                    // lists with the entries read so far and no adapter set.
                    JSONObject appObj = jsonArray.getJSONObject(i);
                    String appName = appObj.getString("application_name");
                    String appLink = appObj.getString("application_link");
                    String appIcon = appObj.getString("icon");
                    // The icon field holds only a file name, which is joined onto a fixed image
                    // base path.
                    iconUrls.add("http://moreapps.example/images/".concat(String.valueOf(appIcon)));
                    appNames.add(appName);
                    appLinks.add(appLink);
                }
                final ExitAppAdapter adapter = new ExitAppAdapter(MainActivity.this, appLinks, iconUrls, appNames);
                // The adapter is set on the main thread because this method can also run from the
                // fetch reply callback.
                runOnUiThread(new Runnable() {
                    public final void run() {
                        appGrid.setAdapter(adapter);
                    }
                });
                return;
            }
            // A reply with an empty data array triggers one fetch, unless a fetch has already
            // answered.
            if (!splashFetched) {
                fetchSplashData();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the network request off the calling thread.
     */
    private void fetchSplashData() {
        new Thread(new Runnable() {
            public final void run() {
                requestSplashData();
            }
        }).start();
    }

    TextView seeMoreText;
    ImageView rateButton, shareButton, privacyButton, moreAppButton;
    public RecyclerView appGrid;

    /**
     * The request path ends with the app's version code. The reply body is stored whatever the
     * status code.
     */
    private void requestSplashData() {
        ApiCaller.callGet("splash_13/" + AppConfig.versionCode, new ApiCaller.ResponseCallback() {
            @Override
            public void onResponse(int code, String response) {
                // Set before the check reruns, so showCachedApps will not refetch on an empty
                // reply.
                splashFetched = true;

                prefManager.putString("splash1_json", response);
                Calendar calender = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                String currentTime = simpleDateFormat.format(calender.getTime());
                // Saving the time now makes the following checkSplashTime see 0 hours and take the
                // cache path, which reads the reply just stored.
                prefManager.putString("time_of_get_app_splash", currentTime);
                checkSplashTime();
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A connecting network counts as available; with no active network the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Shares the bundled banner image with the app name and store address as text. The drawable is
     * decoded and inserted into the device media store, and the returned content address is
     * attached as the stream.
     */
    private void shareImage() {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT",AppConfig.appName+"\nCreated By :"+AppConfig.playStoreUrl);
        intent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(MainActivity.this.getContentResolver(), BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.banner), null, null)));
        MainActivity.this.startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    /**
     * Asks for read and write storage, then runs the action named by the code: "1" opens the frame
     * type dialog, "2" the album and "3" sharing. Any other code, or a denial, does nothing.
     */
    public final void requestStoragePermission(final String action) {
        Dexter.withActivity(this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            // Always continues the request, so the system prompt shows without a rationale screen
            // of its own.
            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }

            public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    if (action.equals("1")) {
                        showTypeDialog();
                    } else if (action.equals("2")) {
                        openAlbum();
                    } else if (action.equals("3")) {
                        shareImage();
                    }
                }
            }
        }).check();
    }

    /**
     * Whole hours since the stored fetch time, set by checkSplashTime; it is 0 when the time could
     * not be parsed.
     */
    int hoursSinceSplash;

    Dialog typeDialog;

    /**
     * Builds a fresh dialog on each call. After the click animation ends, each of its two buttons
     * sets the frame type, starts the gallery pick with request code 1 and dismisses the dialog.
     */
    public final void showTypeDialog() {
        typeDialog = new Dialog(this);
        // The title feature must be dropped before setContentView.
        typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        typeDialog.setContentView(R.layout.dialog_select_type);
        // A transparent window background lets the layout's own shape show.
        typeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typeDialog.setCancelable(true);

        final ImageView portraitButton = typeDialog.findViewById(R.id.lyt_portrait);
        final ImageView profileButton = typeDialog.findViewById(R.id.lyt_profiledp);

        portraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared animation gets its listener after it starts; the end callback still
                // arrives later, and the newly set listener replaces any listener set by an
                // earlier click.
                portraitButton.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // onActivityResult uses frameIndex 2 to open CropImgActivity.
                        selectedType = 2;
                        AppSettings.frameIndex = 2;
                        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                        // The interstitial shows over the gallery only if it has already loaded;
                        // otherwise it is skipped.
                        if (SplashActivity.interstitialAd.isLoaded()) {
                            SplashActivity.interstitialAd.show();
                        }
                        typeDialog.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileButton.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // frameIndex 3 makes onActivityResult open SampleCropDPAcivity.
                        selectedType = 3;
                        AppSettings.frameIndex = 3;
                        startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                        if (SplashActivity.interstitialAd.isLoaded()) {
                            SplashActivity.interstitialAd.show();
                        }
                        typeDialog.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
        typeDialog.show();
    }

    /**
     * Opens the saved album and finishes this activity, so going back from the album does not
     * return here.
     */
    public final void openAlbum() {
        Intent intent = new Intent(this, MyAlbumActivity.class);
        startActivity(intent);
        finish();
        if (SplashActivity.interstitialAd.isLoaded()) {
            SplashActivity.interstitialAd.show();
        }
    }

    /**
     * Handles the gallery pick (request code 1). It stores the URI, a bitmap read through the
     * content resolver and another decoded from the file path found in the media store, then opens
     * the crop screen for the current frameIndex.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 1:
                // A cancelled pick does nothing.
                if (resultCode == RESULT_OK) {
                    try {
                        imageUri = intent.getData();
                        imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        // "_data" is the media store column that holds the file's path on disk.
                        String[] projection = {"_data"};
                        Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
                        String filePath;
                        try {
                            cursor.moveToFirst();
                            filePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                        } finally {
                            // The cursor is closed even when reading the path throws.
                            cursor.close();
                        }
                        AppSettings.pickedBitmap = BitmapFactory.decodeFile(filePath);
                        imagePath = filePath;
                    } catch (Exception e) {
                        // An unreadable image, or a provider with no cursor, row or path for it,
                        // opens no crop screen.
                        e.printStackTrace();
                        return;
                    }
                    // A frameIndex other than 2 or 3 leaves the image stored but opens no screen.
                    if (AppSettings.frameIndex == 2) {
                        startActivity(new Intent(MainActivity.this, CropImgActivity.class));
                        return;
                    } else if (AppSettings.frameIndex == 3) {
                        startActivity(new Intent(MainActivity.this, SampleCropDPAcivity.class));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Replaces the default back action: BackActivity opens on top and this activity is not
     * finished.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MainActivity.this, BackActivity.class);
        startActivity(intent);
    }

    /**
     * Rate always runs, while more-app and privacy need a network. On Android 6.0 (M) and above,
     * share goes through the storage permission with code "3". Ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_app:
                if (isNetworkAvailable()) {
                    // The developer address is the one from the cached reply when that reply had
                    // one.
                    Uri uri = Uri.parse(AppConfig.developerUrl);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        startActivity(intent);
                        return;
                    } catch (android.content.ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                return;
            case R.id.privacy:
                if (isNetworkAvailable()) {
                    startActivity(new Intent(getApplicationContext(), WebActivity.class));
                    return;
                }
                Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                return;
            case R.id.rate_app:
                Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                Intent rateIntent = new Intent("android.intent.action.VIEW", marketUri);
                // The store opens in a new task, and any existing task for it is cleared first.
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(rateIntent);
                    return;
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    return;
                }

            case R.id.see_more:
                startActivity(new Intent(MainActivity.this, SeeMoreAppsActivity.class));
                break;
            case R.id.share_app:
                // From M on, storage is a runtime permission, so sharing waits for the grant;
                // older versions grant it at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermission("3");
                    return;
                } else {
                    shareImage();
                    return;
                }
        }
    }

    /**
     * Sets up the window, the native ad or the offline banner, the one-time gm download, the click
     * handlers and the promoted-app grid, then starts the cache check.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        adSizeLayout = (LinearLayout) findViewById(R.id.adsize);

        // With a network, the ad container is shown and a native content ad is requested. Offline,
        // the banner takes its place and the ad container is removed from the layout.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.INVISIBLE);
            adSizeLayout.setVisibility(View.VISIBLE);
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.ads_native));
            adLoaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    FrameLayout frameLayout =
                            (FrameLayout) findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.ad_content, null);
                    populateContentAdView(nativeContentAd, adView);
                    // Any earlier ad view is removed so a new ad replaces it instead of stacking.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            adOptionsBuilder.setVideoOptions(videoOptions);
            NativeAdOptions adOptions = adOptionsBuilder.build();
            adLoaderBuilder.withNativeAdOptions(adOptions);
            AdLoader adLoader = adLoaderBuilder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // A failure is ignored, leaving the placeholder as it is and the banner
                    // invisible.
                    super.onAdFailedToLoad(errorCode);
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            adSizeLayout.setVisibility(View.GONE);
        }


        imageLoader = new ImageLoader(this);
        // A single animation object is shared by every animated button.
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.jump);
        entries.clear();
        prefManager = PrefManager.getInstance(this);
        String appName = getResources().getString(R.string.app_name);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gmFlag = prefs.getString("gm", "");

        // The first run writes "0" to gm. The next block turns "0" into "1" after starting the
        // download, so the download runs once, on the first connected launch.
        if (launchCount == 0 && gmFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmFlag = prefs.getString("gm", "");
        }

        // Offline launches keep gm at "0", so the download is tried again on the next launch with
        // a network.
        if (isNetworkAvailable()) {
            try {
                if (gmFlag.equals("0")) {
                    // DownloadTask receives the app's name as its only argument.
                    new DownloadTask(getApplicationContext()).execute(new String[]{appName});
                    sharedEditor = prefs.edit();
                    sharedEditor.putString("gm", "1");
                    sharedEditor.commit();
                }
            } catch (Exception e) {
            }
        }


        startButton = findViewById(R.id.btnstart);
        myCreationButton = findViewById(R.id.mycreation);
        moreButton = findViewById(R.id.more);

        seeMoreText = findViewById(R.id.see_more);
        seeMoreText.setOnClickListener(this);

        rateButton = findViewById(R.id.rate_app);
        rateButton.setOnClickListener(this);

        shareButton = findViewById(R.id.share_app);
        shareButton.setOnClickListener(this);


        privacyButton = findViewById(R.id.privacy);
        privacyButton.setOnClickListener(this);


        moreAppButton = findViewById(R.id.more_app);
        moreAppButton.setOnClickListener(this);


        appGrid = findViewById(R.id.grid_More_Apps);
        // One span in horizontal orientation gives a single row that scrolls sideways.
        GridLayoutManager grid = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        appGrid.setLayoutManager(grid);
        // The grid and its layout manager must exist before this call, since the cache path may
        // set the grid's adapter at once.
        checkSplashTime();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startButton.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Below Android 6.0, storage needs no runtime request, so the dialog opens
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestStoragePermission("1");
                        } else {
                            showTypeDialog();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });


        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myCreationButton.startAnimation(clickAnimation);
                clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Below Android 6.0, storage needs no runtime request, so the album opens
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestStoragePermission("2");
                        } else {
                            openAlbum();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });


    }


    /**
     * Does nothing beyond the default resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


}
