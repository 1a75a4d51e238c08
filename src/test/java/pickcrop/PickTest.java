/*
 * Robolectric test of picking a photo from MainActivity. The start button opens a dialog that
 * chooses a screen type, the app then sends ACTION_PICK, and the test answers with a uri served by
 * the Gallery provider. pick() plays one such round and returns the activity the app starts next,
 * if any, so the test can check which crop screen opens and what lands in
 * AppSettings.pickedBitmap. Gallery's static fields are shared with the test and must be set
 * before the app queries it.
 */
package pickcrop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.CropImgActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.MainActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.SampleCropDPAcivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import testkit.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickTest {
    private static final Uri PICKED = Uri.parse("content://pickcrop.gallery/images/1");

    /** Plays the gallery's part: the picked image's "_data" path, or no row (its bytes are registered with the resolver). */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can set them even though Robolectric creates the provider instance.
         */
        static File photo;
        static boolean noRow;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the "_data" column, whatever projection or selection is asked for; with noRow
            // the cursor is empty.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            if (!noRow) {
                cursor.addRow(new Object[]{photo.getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void startTypeDialogAndPickOpenTheCropScreenOfTheChosenType() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60 by 40 PNG, whose size is what the asserts later find in pickedBitmap.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Gallery.photo = new File(app.getCacheDir(), "picked.png");
        Files.write(Gallery.photo.toPath(), png.toByteArray());
        // Registers Gallery for the uri's authority so queries on PICKED reach it, while the
        // resolver serves the same PNG bytes as that uri's input stream.
        Robolectric.setupContentProvider(Gallery.class, "pickcrop.gallery");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(PICKED, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screens.afterSplash();
        MainActivity main = Screens.open(MainActivity.class, new Intent(app, MainActivity.class));

        assertEquals(CropImgActivity.class.getName(), pick(main, R.id.lyt_portrait, Activity.RESULT_OK).getComponent().getClassName());
        assertEquals(60, AppSettings.pickedBitmap.getWidth());
        assertEquals(40, AppSettings.pickedBitmap.getHeight());
        // Cleared so the next assert proves the second pick loaded the photo again.
        AppSettings.pickedBitmap = null;
        assertEquals(SampleCropDPAcivity.class.getName(), pick(main, R.id.lyt_profiledp, Activity.RESULT_OK).getComponent().getClassName());
        assertEquals(60, AppSettings.pickedBitmap.getWidth());
        // Neither a cancelled pick nor a gallery answer without a row starts any activity.
        assertNull(pick(main, R.id.lyt_portrait, Activity.RESULT_CANCELED));
        Gallery.noRow = true;
        assertNull(pick(main, R.id.lyt_portrait, Activity.RESULT_OK));
    }

    /** Start, the type button, then the gallery answers the ACTION_PICK with the image's uri (or is cancelled). */
    private static Intent pick(MainActivity main, int typeButton, int result) {
        main.findViewById(R.id.btnstart).performClick();
        // Lets the dialog show before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(typeButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // The reply carries PICKED as its data only on RESULT_OK; a cancel gets no intent.
        shadowOf(main).receiveResult(request, result, result == Activity.RESULT_OK ? new Intent().setData(PICKED) : null);
        // Null when the result started nothing; getNextStartedActivity also removes the intent it
        // returns, so each pick reads only its own start.
        return shadowOf(main).getNextStartedActivity();
    }
}
