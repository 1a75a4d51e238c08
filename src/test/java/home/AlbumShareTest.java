/*
 * Exercises the album list, the full-screen viewer and the share screen against real files in the
 * app's folder on external storage. Before each test the folder is emptied and storage is granted.
 * jpeg and bytes write files of controlled size and type to probe the album's filter. album opens
 * the list screen. sharedStream takes the next started chooser and reads the bytes behind its
 * content URI, so tests compare what is shared with the file on disk. The permission test denies
 * storage first, then plays the user's grant through Dexter's activity.
 */
package home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import app.core.AppConfig;
import com.karumi.dexter.DexterActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.FrameFreeLandScapeActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.FullScreenViewActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.MyAlbumActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.ShareActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.ImageScanner;
import testkit.Screens;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The album folder is named by AppConfig.appName under external storage; every file the tests
     * write goes here.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.appName);

    @Before
    public void emptyAlbum() {
        Screens.afterSplash();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // mkdirs must run first, because listFiles returns null for a missing folder and the loop
        // would then throw.
        dir.mkdirs();
        // Only direct files are deleted, so each test starts from an empty album.
        for (File file : dir.listFiles()) {
            file.delete();
        }
    }

    /** A real JPEG of noise, so it is well over 1024 bytes. */
    private File jpeg(String name, int width) throws IOException {
        // The pixels are random and seeded with the width, so a given width always yields the same
        // file. Noise defeats JPEG compression: a 40 by 30 image is 1200 random pixels, enough to
        // pass 1024 bytes.
        BufferedImage image = new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(width);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Writes exactly size zero bytes, not a valid image. These files test only the album's name
     * and size filter at its boundary.
     */
    private File bytes(String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private RecyclerView album() {
        return Screens.open(MyAlbumActivity.class, new Intent(app, MyAlbumActivity.class)).findViewById(R.id.recycler_view);
    }

    /**
     * Reads the row by child index, so it only sees rows that are laid out on screen.
     */
    private static String title(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString();
    }

    /** What the app chosen for the SEND intent reads from its content:// stream. */
    private static byte[] sharedStream() throws IOException {
        // getNextStartedActivity consumes the intent, so each call inspects the next share. Once a
        // share is checked, a later call sees only what followed it.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme means the file is handed out through a provider. The bytes are then
        // read back through the content resolver, the way a receiving app would.
        assertEquals("content", stream.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void shareScreenShowsSavedImageAndSharesIt() throws Exception {
        File saved = jpeg("frame.jpg", 40);
        Bitmap captured = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The share screen reads these static fields. capturedBitmap is what it displays, and
        // filePath is what it reports as the location.
        AppSettings.frameIndex = 2;
        AppSettings.filePath = saved.getPath();
        FrameFreeLandScapeActivity.capturedBitmap = captured;
        ShareActivity share = Screens.open(ShareActivity.class, new Intent(app, ShareActivity.class));
        assertEquals(captured, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.main_share_image)).getDrawable()).getBitmap());
        assertEquals("Location :" + saved.getPath(), ((TextView) share.findViewById(R.id.txt_location)).getText().toString());

        // With activity checking on, starting an intent no installed app handles throws. The
        // messaging button then shows its not-installed toast. Checking is turned off again so the
        // chooser below is recorded.
        shadowOf(app).checkActivities(true);
        share.findViewById(R.id.ivWhatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        share.findViewById(R.id.ivMore).performClick();
        // The more button shares the saved file on disk, not the in-memory captured bitmap. So the
        // shared bytes must equal the file's bytes.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), sharedStream());

        // No captured image (as after a restart): nothing to share, and no crash.
        FrameFreeLandScapeActivity.capturedBitmap = null;
        share = Screens.open(ShareActivity.class, new Intent(app, ShareActivity.class));
        for (int id : new int[]{R.id.ivFacebook, R.id.ivInsta, R.id.ivWhatsapp, R.id.ivMore}) {
            share.findViewById(id).performClick();
        }
        // A null here means none of the four buttons started anything once the captured image is
        // gone.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The user grants storage when Dexter asks, so the result reaches the screen after its onCreate. */
    private void grantWhenAsked() {
        // Storage is granted before the result is delivered, so a permission check made on the
        // result sees it granted.
        Activity dexter = Screens.follow(DexterActivity.class);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // 0 is PackageManager.PERMISSION_GRANTED, one entry per requested permission, using the
        // request code Dexter asked with.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
    }

    @Test
    public void albumAndViewerShowImagesOnceTheUserGrantsStorage() throws Exception {
        jpeg("2024_a.jpg", 40);
        jpeg("2024_b.jpg", 1600);
        // The static path list is cleared so the screen must scan the folder again after the
        // grant, rather than show an earlier list.
        ImageScanner.imagePaths.clear(); // as in a new process
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        RecyclerView rows = album();
        grantWhenAsked();
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals("2024_b.jpg", title(rows, 0));
        assertEquals("2024_a.jpg", title(rows, 1));
        // The 1600 px wide file shows as a 400 px thumbnail, a quarter of its width. It sits in
        // row 0 because names are listed newest first: 2024_b before 2024_a.
        assertEquals(400, ((BitmapDrawable) ((ImageView) rows.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable()).getBitmap().getWidth());

        // The viewer is tested the same way: cleared list, denied storage, then the grant arriving
        // after its onCreate.
        ImageScanner.imagePaths.clear();
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        FullScreenViewActivity viewer = Screens.open(FullScreenViewActivity.class, new Intent(app, FullScreenViewActivity.class));
        grantWhenAsked();
        ImageView page = ((ViewPager) viewer.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.imgDisplay);
        // Read at a quarter of its width, which still fills the 320 px wide screen.
        assertEquals(400, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void albumListsNewestNameFirstDeletesAfterConfirmAndShares() throws Exception {
        File a = jpeg("2024_a.jpg", 40);
        File b = jpeg("2024_b.jpg", 50);
        RecyclerView rows = album();
        assertEquals(2, rows.getChildCount());
        assertEquals("2024_b.jpg", title(rows, 0));
        assertEquals("2024_a.jpg", title(rows, 1));

        rows.getChildAt(0).findViewById(R.id.overflow).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Choosing delete only asks for confirmation; the file must survive until the positive
        // button is pressed.
        assertTrue(b.exists());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-looper work is run so the deletion and the list refresh finish before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.exists());
        assertEquals(1, rows.getChildCount());
        assertEquals("2024_a.jpg", title(rows, 0));

        rows.getChildAt(0).findViewById(R.id.overflow).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_share, 0);
        // After the delete, the remaining row 0 is 2024_a, and sharing it must send exactly that
        // file's bytes.
        assertArrayEquals(Files.readAllBytes(a.toPath()), sharedStream());
    }

    @Test
    public void albumKeepsOnlyImagesOverOneKilobyteElseShowsPlaceholder() throws Exception {
        // 1024 bytes is not over one kilobyte, so small.jpg is left out. notes.txt is left out
        // despite its size because it is not an image name.
        bytes("small.jpg", 1024);
        bytes("notes.txt", 4000);
        RecyclerView rows = album();
        View placeholder = ((View) rows.getParent()).findViewById(R.id.noimg);
        // With no qualifying file, the placeholder shows and the list is hidden entirely.
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, rows.getVisibility());

        // 1025 bytes is just over the threshold, so both files qualify even though neither holds a
        // real image.
        bytes("shot.png", 1025);
        bytes("shot.jpeg", 1025);
        rows = album();
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getChildCount());
        // Descending name order puts shot.png before shot.jpeg, because 'p' sorts after 'j'.
        assertEquals("shot.png", title(rows, 0));
    }

    @Test
    public void viewerOpensOnTheTappedImage() throws Exception {
        jpeg("2024_a.jpg", 40);
        jpeg("2024_b.jpg", 50);
        // Row 1 is 2024_a, the 40 px wide file, since rows run newest name first.
        album().getChildAt(1).findViewById(R.id.thumbnail).performClick();
        FullScreenViewActivity viewer = Screens.follow(FullScreenViewActivity.class);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getChildCount());
        ImageView page = pager.getChildAt(0).findViewById(R.id.imgDisplay);
        // A 40 px bitmap on the single page shows the viewer opened on the tapped image, not on
        // row 0's 50 px one.
        assertEquals(40, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
    }
}
