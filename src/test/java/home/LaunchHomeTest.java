/*
 * Covers splash timing, the home app strip and its cache, the one-time install report, the home
 * buttons' intents, and ApiCaller's status filter. Each test gets a fresh BackendServer from
 * Screens.backend, stopped afterwards. Some tests stop it part-way, so data seen after that must
 * come from the preference cache. home and firstName are package-visible and reused by
 * MoreAppsScreensTest. goOffline clears the active network and returns the previous NetworkInfo so
 * a test can restore it.
 */
package home;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.ApiCaller;
import app.core.AppConfig;
import app.core.PrefManager;
import backend.BackendServer;
import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.MainActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.BackActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SeeMoreAppsActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SplashActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.WebActivity;
import testkit.Screens;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Screens.backend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static MainActivity home() {
        return Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static String firstName(RecyclerView grid) {
        return ((TextView) grid.getChildAt(0).findViewById(R.id.more_app_name)).getText().toString();
    }

    private static void touch(View view, int action, float x) {
        // Builds a single-pointer event at x, halfway down the view, with down and event times 0
        // and no meta state, and dispatches it straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
    }

    private NetworkInfo goOffline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what the app's connectivity checks read as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        return online;
    }

    @Test
    public void launcherShowsSplashThenOpensMainAfterSixSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // 5900 ms is just short of the six-second delay, so nothing may have started yet. Another
        // 100 ms reaches 6000 and must start the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.follow(MainActivity.class);
        assertTrue(splash.isFinishing());

        // Back on the splash screen: nothing opens later.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void homeStripFetchesTenAppsThenReadsCacheAndTapOpensLink() throws Exception {
        RecyclerView grid = home().appGrid;
        // The first fetch from the backend must yield ten apps, with "Example Notes" first.
        Screens.settle(() -> grid.getChildCount() == 10);
        assertEquals("Example Notes", firstName(grid));
        ImageView icon = grid.getChildAt(0).findViewById(R.id.more_app_icon);
        Screens.settle(() -> icon.getDrawable() != null);
        grid.getChildAt(0).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=example.app.one", view.getDataString());

        // A 250 px drag along the strip brings the fifth app, past the edge, in; a tap there opens its link.
        View fifth = grid.getChildAt(4);
        // The fifth app starts at or beyond the strip's right edge, so it is off screen until the
        // strip is dragged.
        assertTrue(fifth.getLeft() >= grid.getWidth());
        touch(grid, MotionEvent.ACTION_DOWN, 300);
        touch(grid, MotionEvent.ACTION_MOVE, 200);
        touch(grid, MotionEvent.ACTION_MOVE, 50);
        // The down, two moves and up make a 250 px drag from 300 to 50. The null check proves a
        // drag does not count as a tap.
        touch(grid, MotionEvent.ACTION_UP, 50);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The tap point comes from the fifth item's left and width, moved left by the 250 px drag.
        // It is asserted to fall inside the strip.
        float x = fifth.getLeft() + fifth.getWidth() / 2f - 250;
        assertTrue(x < grid.getWidth());
        touch(grid, MotionEvent.ACTION_DOWN, x);
        touch(grid, MotionEvent.ACTION_UP, x);
        // Idling lets the click handling posted to the main looper run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=example.app.five", shadowOf(app).getNextStartedActivity().getDataString());

        // With the backend stopped, a new home screen can only show ten apps named "Example Notes"
        // from the cache the first fetch wrote.
        backend.stop();
        RecyclerView cached = home().appGrid;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, cached.getChildCount());
        assertEquals("Example Notes", firstName(cached));
    }

    @Test
    public void homeFeedCacheIsKeptUnderSixHoursElseRefetchedWhenOnline() throws Exception {
        // A stamp 5 h 59 min old (-(360 - 1) * 60000 ms) is kept, so the cached name shows.
        // Exactly 6 h old is refetched. A stamp 1 h in the future is refetched too.
        assertEquals("Cached", homeStripAfter(-(6 * 60 - 1) * 60_000L));
        assertEquals("Example Notes", homeStripAfter(-6 * 3_600_000L));
        assertEquals("Example Notes", homeStripAfter(3_600_000L));
        goOffline();
        // Offline, even a 7 h old cache is shown, since nothing can be fetched.
        assertEquals("Cached", homeStripAfter(-7 * 3_600_000L));
    }

    /** Caches a ten-app feed named "Cached" stamped now + offset, opens home, and gives the strip's first name. */
    private String homeStripAfter(long offsetMillis) throws Exception {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Ten identical entries joined by commas, so the strip fills its ten rows and "Cached"
            // marks data read from the cache.
            data.append(i == 0 ? "" : ",").append("{\"application_name\":\"Cached\",\"application_link\":\"x\",\"icon\":\"none.png\"}");
        }
        // getInstance is called before the static putString calls; its result is not kept.
        PrefManager.getInstance(app);
        PrefManager.putString("splash1_json", "{\"data\":[" + data + "]}");
        PrefManager.putString("time_of_get_app_splash",
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis)));
        RecyclerView grid = home().appGrid;
        Screens.settle(() -> grid.getChildCount() == 10);
        return firstName(grid);
    }

    @Test
    public void firstOnlineLaunchReportsInstallOnceAndOfflineLaunchWaits() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        NetworkInfo online = goOffline();
        home();
        // An offline launch stores "0" under gm and sends nothing.
        assertEquals("0", prefs.getString("gm", null));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online);
        home();
        // An online launch sets gm to "1" and sends one GET with the URL-encoded app name.
        assertEquals("1", prefs.getString("gm", null));
        Screens.settle(() -> backend.reports().size() == 1);
        assertEquals("GET http://api.appbackend.example/service/storeGCM/document_scanner?app_name=Christmas+Photo+Frame", backend.reports().get(0));

        home();
        // The wait gives a repeat request time to arrive. The count stays 1, so the report is sent
        // only once.
        Thread.sleep(500);
        assertEquals(1, backend.reports().size());
    }

    @Test
    public void homeButtonsStartTheirIntentsAndNeedNetworkForWebPages() throws Exception {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MainActivity home = home();
        home.findViewById(R.id.rate_app).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        // Rating opens the market scheme with the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        home.findViewById(R.id.share_app).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        home.findViewById(R.id.privacy).performClick();
        Screens.nextStarted(WebActivity.class);
        home.findViewById(R.id.more_app).performClick();
        assertEquals(AppConfig.developerUrl, shadowOf(app).getNextStartedActivity().getDataString());
        home.findViewById(R.id.see_more).performClick();
        Screens.nextStarted(SeeMoreAppsActivity.class);
        home.onBackPressed();
        // Back on home starts the exit screen instead of finishing home.
        Screens.nextStarted(BackActivity.class);
        assertFalse(home.isFinishing());

        goOffline();
        home.findViewById(R.id.privacy).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        home.findViewById(R.id.more_app).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Offline, privacy and more apps only toast; the null shows neither started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void apiCallerCallsBackOnlyOnStatus200() {
        List<String> bodies = new ArrayList<>();
        // Records the status code plus the first body character; a JSON object response gives
        // "200{".
        ApiCaller.ResponseCallback callback = (code, body) -> bodies.add(code + body.substring(0, 1));
        // Only this known path, with the backend up, answers 200. The unknown path and the call
        // after the backend stops leave no entry. The list is checked right after the calls,
        // without waiting.
        ApiCaller.callGet("exit_13/" + AppConfig.versionCode, callback);
        ApiCaller.callGet("unknown_13/1", callback);
        backend.stop();
        ApiCaller.callGet("exit_13/" + AppConfig.versionCode, callback);
        assertEquals(List.of("200{"), bodies);
    }
}
