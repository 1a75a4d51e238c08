/*
 * Shows a grid of other apps and, on back press, a confirm-exit dialog with a native app-install
 * ad. onCreate sets up the grid and calls loadExitApps, which picks the cached JSON in PrefManager
 * or a network fetch based on the stored fetch time. fetchExitApps stores the response and
 * timestamp, then calls loadExitApps again to parse the fresh cache; responseReceived keeps
 * parseExitJson from fetching again when a fetched response has no apps. The three static lists
 * hold icons, names and links for the adapter.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import adapter.ExitAppAdapter;
import app.core.ApiCaller;
import app.core.AppConfig;
import app.core.PrefManager;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackActivity extends AppCompatActivity {

    /**
     * Parallel lists: index i in each list belongs to the same app.
     */
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    RecyclerView moreAppsGrid;
    /**
     * Whole hours since the last stored fetch; set to 0 when the stored time is missing or cannot
     * be parsed.
     */
    int hoursSinceExit;
    LinearLayout nativeAdLayout;
    boolean hasExitApps = false;
    private PrefManager preferences;
    /**
     * Set once a network response arrives, so an empty or missing cache does not start another
     * fetch.
     */
    private boolean responseReceived = false;

    private void loadExitApps() {

        Calendar calendar = Calendar.getInstance();
        // Formatting and then reparsing the current time truncates it to whole seconds, the same
        // precision as the stored value.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = "";
        String savedTimestamp = PrefManager.getString("time_of_get_app_EXIT");

        try {
            currentTime = simpleDateFormat.format(calendar.getTime());
            Date currentDate = simpleDateFormat.parse(currentTime);
            // A missing or malformed stored time throws here; the catch sets 0 hours, which counts
            // as fresh and uses the cache.
            Date savedDate = simpleDateFormat.parse(savedTimestamp);
            long timeDiff = currentDate.getTime() - savedDate.getTime();
            // Integer division truncates: saved 10:00:00 and now 15:59:59 gives 5, still inside
            // the cache window. A clock set back gives a negative value, which fetches when
            // online.
            hoursSinceExit = (int) (timeDiff / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit = 0;
        }

        // Use the cached data if it was fetched less than 6 hours ago or when offline
        if (hoursSinceExit >= 0 && hoursSinceExit < 6 || !isNetworkAvailable()) {
            parseExitJson();
        } else {
            fetchExitApps();
        }
    }

    private void parseExitJson() {
        // An empty or missing cache falls through to a fetch unless a response has already
        // arrived.
        String savedApps = PrefManager.getString("exit_json");
        if (!TextUtils.isEmpty(savedApps)) {
            try {
                JSONObject jObj = new JSONObject(savedApps);

                // optString returns an empty string for a missing key, so the emptiness check is
                // what keeps the current AppConfig values.
                if (jObj.optString("ac_link") != null && !TextUtils.isEmpty(jObj.optString("ac_link"))) {
                    AppConfig.developerUrl = jObj.optString("ac_link");
                }
                if (jObj.optString("privacy_link") != null && !TextUtils.isEmpty(jObj.optString("privacy_link"))) {
                    AppConfig.blogUrl = jObj.optString("privacy_link");
                }

                // getJSONArray throws when data is absent or not an array; the catch then leaves
                // the grid without an adapter.
                JSONArray jsonArray = jObj.getJSONArray("data");
                if (jsonArray.length() == 0) {
                    // No exit apps in local cache -- fetch from network if not already
                    if (!responseReceived) {
                        fetchExitApps();
                    }
                    return;
                }
                hasExitApps = true;
                // Clearing before refilling stops the lists from doubling when loadExitApps runs
                // again after a fetch.
                iconUrls.clear();
                appNames.clear();
                appLinks.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String str_name = obj.getString("application_name");
                    String str_link = obj.getString("application_link");
                    String str_icon = obj.getString("icon");
                    System.out.println("photo_name -" + str_name);
                    System.out.println("photo_link -" + str_link);
                    System.out.println("photo_icon -" + str_icon);

                    Log.e(" data ", "photo_name -" + str_name);
                    Log.e(" data ", "photo_link -" + str_link);
                    Log.e(" data ", "photo_icon -" + str_icon);
                    // Only the icon file name comes from the JSON; the base URL is fixed here.
                    iconUrls.add("http://moreapps.example/images/" + str_icon);
                    appNames.add(str_name);
                    appLinks.add(str_link);
                }
                final ExitAppAdapter adapter = new ExitAppAdapter(this, appLinks, iconUrls, appNames);
                // This method can run on the fetch thread through the response callback, so the
                // adapter is attached on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        moreAppsGrid.setAdapter(adapter);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!responseReceived) {
            // No cached data at all -- fetch from network, unless a fetch already answered empty
            fetchExitApps();
        }
    }

    /**
     * Counts a network that is still connecting as available, so loadExitApps may fetch before the
     * connection is up.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Runs the request on a new thread. The body of a 200 response (ApiCaller calls back on no
     * other) is stored with the current time. The reload then finds an age of 0 hours and shows the new data from the cache.
     */
    private void fetchExitApps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request path carries the app's versionCode.
                ApiCaller.callGet("exit_13/" + AppConfig.versionCode, new ApiCaller.ResponseCallback() {
                    @Override
                    public void onResponse(int responseCode, String response) {
                        responseReceived = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + responseCode);

                        // The body is stored whatever it contains; if it is not valid JSON,
                        // parseExitJson catches the JSONException and shows nothing.
                        preferences.putString("exit_json", response);
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String now = dateFormat.format(calendar.getTime());
                        PrefManager.putString("time_of_get_app_EXIT", now);

                        // If the stored data array is empty, responseReceived set above stops
                        // parseExitJson from fetching again, which ends the cycle.
                        loadExitApps();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        try {
            // A new dialog is built on every back press; since it cannot be cancelled, only its
            // two buttons close it.
            final Dialog dialog = new Dialog(BackActivity.this, R.style.BackDialogStyle1);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdailog2);
            dialog.setCancelable(false);

            nativeAdLayout = dialog.findViewById(R.id.layoutNativeAdvance);

            // The ad area is shown and an ad requested only when a network is reported; otherwise
            // the area is hidden.
            if (isNetworkAvailable()) {
                nativeAdLayout.setVisibility(View.VISIBLE);
                AdLoader.Builder builder = new AdLoader.Builder(this,
                        getString(R.string.ads_native));

                builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        // The inflated ad view gets its asset views registered and filled, is
                        // handed the ad, and replaces any earlier ad in the container.
                        FrameLayout frameLayout = dialog.findViewById(R.id.native_advance_container);
                        NativeAppInstallAdView adView = (NativeAppInstallAdView)
                                getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        VideoController videoController = appInstallAd.getVideoController();
                        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                super.onVideoEnd();
                            }
                        });
                        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
                        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
                        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
                        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
                        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

                        ((TextView) adView.getHeadlineView()).setText(appInstallAd.getHeadline());
                        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
                        ((Button) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                appInstallAd.getIcon().getDrawable());
                        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
                        ImageView imageView = adView.findViewById(R.id.appinstall_image);

                        // Video ads use the MediaView and hide the static image; other ads show
                        // their first image and hide the MediaView.
                        if (videoController.hasVideoContent()) {
                            adView.setMediaView(mediaView);
                            imageView.setVisibility(View.GONE);
                        } else {
                            adView.setImageView(imageView);
                            mediaView.setVisibility(View.GONE);
                            imageView.setImageDrawable(
                                    appInstallAd.getImages().get(0).getDrawable());
                        }
                        // With no rating the bar becomes INVISIBLE, not GONE, so the layout keeps
                        // its space.
                        if (appInstallAd.getStarRating() == null) {
                            adView.getStarRatingView().setVisibility(View.INVISIBLE);
                        } else {
                            ((RatingBar) adView.getStarRatingView())
                                    .setRating(appInstallAd.getStarRating().floatValue());
                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                        }
                        adView.setNativeAd(appInstallAd);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

                VideoOptions videoOptions = new VideoOptions.Builder()
                        .build();
                NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                adOptionsBuilder.setVideoOptions(videoOptions);
                builder.withNativeAdOptions(adOptionsBuilder.build());
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }
                }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                nativeAdLayout.setVisibility(View.GONE);
            }

            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finishAffinity closes this activity and every activity below it in the same
                    // task.
                    BackActivity.this.finishAffinity();
                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                    // NEW_TASK with CLEAR_TASK discards the current back stack, so MainActivity
                    // becomes the only activity in a new task.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(homeIntent);
                    finish();
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_back);

        preferences = PrefManager.getInstance(this);
        moreAppsGrid = (RecyclerView) findViewById(R.id.grid_More_Apps);
        // Three columns, scrolling vertically.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        moreAppsGrid.setLayoutManager(layoutManager);

        // Must come after moreAppsGrid and preferences are set, because parsing and fetching use
        // both.
        loadExitApps();
    }
}
