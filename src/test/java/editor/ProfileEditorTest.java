/*
 * Runs the same editor flow on FrameProfileDPActivity, whose photo comes from
 * SampleCropDPAcivity.croppedImage, a 200 by 200 BLUE bitmap set before each test. One test
 * changes frame, effect, sticker and text, then saves and opens the share screen; another checks
 * pinch and drag on the photo; the last checks that every effect starts from the cropped photo and
 * that the first list entry restores it untouched.
 */
package editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import filter.FilterProvider;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.FrameProfileDPActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.SampleCropDPAcivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.ShareActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.TextPortraitActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.DrawableSticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.StickerView;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.sticker.TextSticker;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import testkit.Screens;

import static editor.EditorKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditorTest {
    private FrameProfileDPActivity editor;
    private ImageView photo;

    @Before
    public void openEditor() {
        Screens.afterSplash();
        AppSettings.frameIndex = 3;
        AppSettings.isSaved = false;
        SampleCropDPAcivity.croppedImage = photo(200, 200);
        editor = Screens.open(FrameProfileDPActivity.class, new Intent(RuntimeEnvironment.getApplication(), FrameProfileDPActivity.class));
        photo = editor.findViewById(R.id.photoimg);
    }

    @Test
    public void frameFilterStickerAndTextThenDoneSavesJpegAndOpensShare() {
        ImageView frame = editor.findViewById(R.id.frmimg);
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        assertEquals(BLUE, shownPixel(photo, 100, 100));
        // The editor opens on p_frame0, and list position 7 below switches it to p_frame7.
        assertEquals(R.drawable.p_frame0, shownRes(frame));

        click(editor, R.id.btnFrame);
        clickItem(editor, R.id.framelistview, 7);
        assertEquals(R.drawable.p_frame7, shownRes(frame));

        click(editor, R.id.btnEffect);
        // Effect 7 is black and white, so after 1000 ms of looper time the sampled red and blue
        // channels are equal.
        clickItem(editor, R.id.effctlistview, 7);
        idle(1000);
        assertEquals("black and white", Color.red(shownPixel(photo, 100, 100)), Color.blue(shownPixel(photo, 100, 100)));

        click(editor, R.id.btnSticker);
        GridView grid = editor.findViewById(R.id.gridStickerList);
        // The second grid item adds a santa2 sticker and closes the panel, as in the landscape
        // editor.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(R.drawable.santa2, shadowOf(((DrawableSticker) stickers.getCurrentSticker()).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, editor.findViewById(R.id.lyt_stickerview).getVisibility());
        click(editor, R.id.btnSticker);
        // Once the panel is reopened its close button has a width, so it is laid out; pressing it
        // hides the panel, and pressing the sticker button again shows it.
        assertTrue(editor.findViewById(R.id.ic_close_sticker).getWidth() > 0);
        click(editor, R.id.ic_close_sticker);
        assertEquals(View.GONE, editor.findViewById(R.id.lyt_stickerview).getVisibility());
        click(editor, R.id.btnSticker);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lyt_stickerview).getVisibility());

        // " Joy " is expected back trimmed, as "Joy".
        addText(editor, TextPortraitActivity.class, " Joy ");
        assertEquals("Joy", ((TextSticker) stickers.getCurrentSticker()).text);

        // This editor saves from iv_done, not btnDone as the landscape editor does.
        click(editor, R.id.iv_done);
        idle(400);
        Intent share = Screens.nextStarted(ShareActivity.class);
        assertTrue(editor.isFinishing());
        Bitmap jpeg = jpeg(new File(AppSettings.filePath));
        assertEquals(stickers.getWidth(), jpeg.getWidth());
        assertEquals(stickers.getHeight(), jpeg.getHeight());
        // The ring's colour is read from the p_frame7 resource instead of being written here;
        // tolerance 40 covers scaling and JPEG loss at the output point.
        int ring = BitmapFactory.decodeResource(editor.getResources(), R.drawable.p_frame7).getPixel(60, 10);
        assertNear(ring, jpeg.getPixel(148, 27), 40);
        // Inside the ring the saved photo is grey, which shows the black-and-white effect was kept
        // in the saved image.
        assertNear(Color.rgb(80, 80, 80), jpeg.getPixel(148, 68), 24);        // grey photo inside the ring
        assertEquals("Location :" + AppSettings.filePath,
                ((TextView) Screens.open(ShareActivity.class, share).findViewById(R.id.txt_location)).getText().toString());
    }

    @Test
    public void photoUnderTheFrameScalesAndDragsByTouch() {
        View stickers = editor.findViewById(R.id.sticker_view);
        // The spread grows from 40 to 60, so the scale becomes 60 / 40 = 1.5, even with the
        // fingers starting near the view's corner.
        pinch(stickers, 10, 10, 40, 60);
        assertEquals(1.5f, photo.getScaleX(), 0.01);
        assertEquals(1.5f, photo.getScaleY(), 0.01);
        // Moving from (100, 100) to (130, 80) gives a translation of (30, -20); upward moves are
        // negative in y.
        touch(stickers, MotionEvent.ACTION_DOWN, 100, 100);
        touch(stickers, MotionEvent.ACTION_MOVE, 130, 80);
        touch(stickers, MotionEvent.ACTION_UP, 130, 80);
        assertEquals(30f, photo.getTranslationX(), 0.01);
        assertEquals(-20f, photo.getTranslationY(), 0.01);
    }

    @Test
    public void filtersStartFromTheCroppedPhotoAndNoneRestoresIt() {
        click(editor, R.id.btnEffect);
        click(editor, R.id.btnEffect);
        ViewGroup effects = editor.findViewById(R.id.effctlistview);
        // The effect button is pressed twice; afterwards the list holds one child per provided
        // filter plus one extra first entry, which is position 0 used below.
        assertEquals(1 + FilterProvider.getFilters(editor).size(), effects.getChildCount());
        View progress = editor.findViewById(R.id.progress);
        for (int i = 0; i < 2; i++) {
            // Applying the same brighten effect twice must give +40 only once, so each effect
            // starts from the cropped photo and not from the last result; the progress view shows
            // while it runs and hides by 1000 ms.
            clickItem(editor, R.id.effctlistview, 3);
            assertEquals(View.VISIBLE, progress.getVisibility());
            idle(1000);
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals("bright once, not twice", Color.rgb(80, 130, 240), shownPixel(photo, 100, 100));
        }
        clickItem(editor, R.id.effctlistview, 0);
        idle(1000);
        // Entry 0 shows the very croppedImage object again, and that bitmap is still BLUE, so no
        // effect drew into it.
        assertSame(SampleCropDPAcivity.croppedImage, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(BLUE, SampleCropDPAcivity.croppedImage.getPixel(100, 100));
    }
}
