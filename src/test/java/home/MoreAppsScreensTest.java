/*
 * Drives the see-more grid, the exit screen and its dialog, the privacy web page, and feed
 * fetching. Each test runs against a fresh local backend, stopped afterwards. home and firstName
 * come from LaunchHomeTest, so the home screen is opened and read the same way there. The last
 * test instead points http.proxyPort at its own empty-body server and counts feed requests, to
 * show an empty feed is fetched once per screen.
 */
package home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppConfig;
import app.core.PrefManager;
import backend.BackendServer;
import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.MainActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.BackActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SeeMoreAppsActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.WebActivity;
import testkit.Screens;

import static home.LaunchHomeTest.firstName;
import static home.LaunchHomeTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsScreensTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Screens.backend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void seeMoreGridShowsEveryAppOfTheFetchedFeed() throws Exception {
        MainActivity home = home();
        // The exit feed's stamp, 7 hours old, has no say in this feed's age.
        PrefManager.putString("time_of_get_app_EXIT", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 7 * 3_600_000L)));
        home.findViewById(R.id.see_more).performClick();
        RecyclerView grid = Screens.follow(SeeMoreAppsActivity.class).findViewById(R.id.grid_More_Apps);
        // The see-more grid shows all twelve apps of its feed, where the home strip shows ten.
        Screens.settle(() -> grid.getChildCount() == 12);
        assertEquals("Example Notes", firstName(grid));
    }

    @Test
    public void exitGridFillsAndDialogNoGoesHomeYesCloses() throws Exception {
        home().onBackPressed();
        BackActivity exit = Screens.follow(BackActivity.class);
        RecyclerView grid = exit.findViewById(R.id.grid_More_Apps);
        // The exit grid fills with four apps from its own feed, so its first name differs from the
        // home feed's.
        Screens.settle(() -> grid.getChildCount() == 4);
        assertEquals("Example Alarm", firstName(grid));

        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        // No restarts home with exactly NEW_TASK and CLEAR_TASK as its flags and finishes the exit
        // screen.
        Intent home = Screens.nextStarted(MainActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(exit.isFinishing());

        BackActivity again = Screens.open(BackActivity.class, new Intent(RuntimeEnvironment.getApplication(), BackActivity.class));
        again.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes finishes the screen and dismisses the dialog without starting anything.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(again.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyPageLoadsThePrivacyLinkOfTheCachedFeed() throws Exception {
        // blogUrl is set so the test can show the privacy page's URL comes from the cached feed,
        // not from blogUrl.
        AppConfig.blogUrl = "https://developer-blog.example/";
        MainActivity home = home();
        // The test waits until home's strip has ten rows, so the feed, and its privacy link, are
        // cached before privacy is tapped.
        Screens.settle(() -> home.appGrid.getChildCount() == 10);
        home.findViewById(R.id.privacy).performClick();
        WebView page = Screens.follow(WebActivity.class).findViewById(R.id.wvPrivacyPolicy);
        assertEquals("https://apps.example/privacy-policy.html", shadowOf(page).getLastLoadedUrl());
        // A link that no installed app handles does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:team@apps.example"));
    }

    @Test
    public void anEmptyFeedIsFetchedOnceByEachScreen() throws Exception {
        AtomicInteger feeds = new AtomicInteger();
        // Port 0 on loopback takes any free port.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // Only paths containing "_13/" count as feed requests. Every reply is status 200 with
            // length -1, meaning no body.
            if (exchange.getRequestURI().getPath().contains("_13/")) {
                feeds.incrementAndGet();
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        // http.proxyPort is set to this server's port. The count below then holds the feed
        // requests from the three screens.
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        home();
        Screens.open(SeeMoreAppsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeeMoreAppsActivity.class));
        Screens.open(BackActivity.class, new Intent(RuntimeEnvironment.getApplication(), BackActivity.class));
        Screens.settle(() -> feeds.get() >= 3);
        // The extra wait lets any retry arrive before counting. Exactly three means each screen
        // asks once and does not retry an empty feed.
        Thread.sleep(500);
        empty.stop(0);
        assertEquals(3, feeds.get());
    }
}
