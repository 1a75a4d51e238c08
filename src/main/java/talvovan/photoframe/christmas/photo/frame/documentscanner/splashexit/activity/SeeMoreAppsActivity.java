/*
 * Shows a three-column grid of other apps built from a JSON list that the server supplies and that
 * is cached in preferences together with the time it was fetched. onCreate calls checkCacheAge,
 * which either parses the cache through loadCachedAppList or starts fetchAppList on a background
 * thread. The fetch callback stores the new response and time, then calls checkCacheAge again, so
 * the fresh data is shown through the same cache path. The three static lists are shared by every
 * instance and are cleared and refilled on each successful parse.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.ExitAppAdapter;
import app.core.ApiCaller;
import app.core.AppConfig;
import app.core.PrefManager;

public class SeeMoreAppsActivity extends AppCompatActivity {

    RecyclerView moreAppsGrid;
    /**
     * Set to true once a parse yields at least one entry.
     */
    boolean dataLoaded = false;
    private PrefManager prefs;
    /**
     * Set by the fetch callback so that, after one fetch, a cache that is still empty or has an
     * empty data array ends the cycle instead of fetching again forever.
     */
    private boolean responseReceived = false;
    /**
     * Parallel lists: index i in each of them describes the same app, so they are always cleared
     * and filled together.
     */
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    /**
     * Whole hours since the cache was saved, truncated toward zero by integer division.
     */
    int hoursSinceSplash;


    private void checkCacheAge() {
        Calendar c = Calendar.getInstance();
        // Formatting the current time and parsing it back drops milliseconds, so both dates are
        // compared at the same one-second precision.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        // If this value is missing or cannot be parsed, the catch sets the age to 0, which selects
        // the cached path.
        String savedTime = PrefManager.getString("time_of_get_app_splash");

        try {
            Date currentDate = df.parse(formattedDate);
            Date savedDate = df.parse(savedTime);
            long difference = currentDate.getTime() - savedDate.getTime();
            // Example: saved 10:00:00 and now 15:59:59 on the same day gives 21,599,000 ms, which
            // is 5 hours, so the cache is used. A saved time one hour in the future gives -1,
            // which fails the >= 0 test and falls through to the network branch.
            hoursSinceSplash = (int) (difference / (1000 * 60 * 60));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash = 0;
        }
        // Use the cached list when it is less than 6 hours old or there is no network
        if (hoursSinceSplash >= 0 && hoursSinceSplash < 6) {
            loadCachedAppList();
        } else {
            if (isNetworkAvailable()) {
                fetchAppList();
            } else {
                loadCachedAppList();
            }
        }
    }

    /**
     * A network that is still connecting also counts, so a fetch may start before the link is
     * fully up.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    /**
     * Parses the stored response into the three static lists and sets the adapter. An empty stored
     * string triggers a fetch, unless a fetch already answered with it.
     */
    private void loadCachedAppList() {
        String json = PrefManager.getString("splash1_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);

                // optString returns an empty string for a missing key, so AppConfig keeps its
                // current link unless the JSON supplies a non-empty one. Both links are applied
                // before "data" is read, so they take effect even if the array is missing.
                if ((object.optString("ac_link") != null) && (!TextUtils.isEmpty(object.optString("ac_link"))))
                    AppConfig.developerUrl = object.optString("ac_link");

                if ((object.optString("privacy_link") != null) && (!TextUtils.isEmpty(object.optString("privacy_link"))))
                    AppConfig.blogUrl = object.optString("privacy_link");

                // A missing "data" key throws JSONException, which is caught below; in that case
                // no grid is set and no fetch is started.
                JSONArray jArray = object.getJSONArray("data");

                Log.e("---AppSize", "" + jArray.length());

                if (jArray.length() == 0) {
                    if (!responseReceived) {
                        fetchAppList();
                    }
                } else {
                    dataLoaded = true;

                    // Clearing first keeps the three lists aligned and stops a second load, such
                    // as the one after a fetch, from adding duplicate entries.
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    // Iterate the jsonArray and collect the info of JSONObjects
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        // A missing field throws and leaves the lists partly filled, and the
                        // adapter is not set.
                        String name = jsonObject.getString("application_name");
                        String link = jsonObject.getString("application_link");
                        String icon_link = jsonObject.getString("icon");

                        // The "icon" field holds only a file name, which is appended to a fixed
                        // base URL.
                        iconUrls.add("http://studio.example/media/images/" + icon_link);
                        appNames.add(name);
                        appLinks.add(link);

                    }
                    final ExitAppAdapter adapter = new ExitAppAdapter(this, appLinks, iconUrls, appNames);
                    // This method can run on the fetch callback's thread, and the RecyclerView may
                    // only be changed on the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            moreAppsGrid.setAdapter(adapter);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!responseReceived) {
            fetchAppList();
        }
    }

    /**
     * Issues a GET to "splash_13/" followed by the app's version code. The network call runs on a
     * new thread so it stays off the UI thread.
     */
    private void fetchAppList() {
        // No valid cache → fetch from server
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiCaller.callGet("splash_13/" + AppConfig.versionCode, new ApiCaller.ResponseCallback() {
                    @Override
                    public void onResponse(int statusCode, String response) {

                        // Set before the reload below, so a reloaded cache with no usable data
                        // does not trigger another fetch.
                        responseReceived = true;
                        // Only a 200 response arrives here (ApiCaller calls back on no other), so it becomes the cache.
                        prefs.putString("splash1_json", response);

                        // Save data history of application into storage
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String formattedDate = df.format(c.getTime());

                        PrefManager.putString("time_of_get_app_splash", formattedDate);
                        // The timestamp was just saved, so the age is computed as 0 hours and the
                        // new response is loaded from the cache.
                        checkCacheAge();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_see_more_apps);

        prefs = PrefManager.getInstance(this);
        moreAppsGrid = (RecyclerView) findViewById(R.id.grid_More_Apps);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        moreAppsGrid.setLayoutManager(layoutManager);

        // Runs after the grid and its layout manager exist, because a load sets the adapter on the
        // grid.
        checkCacheAge();
    }
}
