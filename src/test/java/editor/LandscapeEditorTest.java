/*
 * Drives FrameFreeLandScapeActivity end to end under Robolectric with native graphics. Before each
 * test the static AppSettings fields are seeded and the editor is opened on a 240 by 200 BLUE
 * photo. The tests cover changing frame, effect, sticker and text and then saving a JPEG that
 * opens the share screen; a save that cannot write; the option panel's flip and opacity; drag and
 * pinch on the photo; and how the text screen's result adds stickers.
 */
package editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.core.AppConfig;
import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.FrameFreeLandScapeActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.ShareActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.TextLandScapeActivity;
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
public class LandscapeEditorTest {
    private FrameFreeLandScapeActivity editor;
    private ImageView photo;
    private StickerView stickers;

    @Before
    public void openEditor() {
        Screens.afterSplash();
        AppSettings.frameIndex = 2;
        // Static fields are set explicitly so each test starts from the same values whatever ran
        // before.
        AppSettings.isSaved = false;
        // 240 by 200 BLUE photo, so (120, 100) used below is its centre.
        AppSettings.croppedBitmap = photo(240, 200);
        editor = Screens.open(FrameFreeLandScapeActivity.class, new Intent(RuntimeEnvironment.getApplication(), FrameFreeLandScapeActivity.class));
        photo = editor.findViewById(R.id.photoimg);
        stickers = editor.findViewById(R.id.sticker_view);
    }

    @Test
    public void framesFilterStickerAndTextThenDoneSavesJpegAndOpensShare() {
        ImageView frame = editor.findViewById(R.id.frmimg);
        assertEquals(BLUE, shownPixel(photo, 120, 100));
        assertEquals(R.drawable.img0, shownRes(frame));

        click(editor, R.id.btnFrame);
        // Item 15 of the frame list is expected to show img8.
        clickItem(editor, R.id.framelistview, 15);
        assertEquals(R.drawable.img8, shownRes(frame));

        click(editor, R.id.btnEffect);
        clickItem(editor, R.id.effctlistview, 3);
        // The effect's result must not appear by 900 ms of looper time but must appear by 1000 ms,
        // so the effect runs on a delay that lands between the two.
        idle(900);
        assertEquals(BLUE, shownPixel(photo, 120, 100));
        idle(100);
        // BLUE's channels 40, 90, 200 each plus 40 give 80, 130, 240.
        assertEquals("bright adds 40", Color.rgb(80, 130, 240), shownPixel(photo, 120, 100));

        click(editor, R.id.btnSticker);
        GridView grid = editor.findViewById(R.id.gridStickerList);
        // Choosing the first grid item adds a santa1 sticker, makes it current and hides the
        // sticker panel.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(R.drawable.santa1, shadowOf(((DrawableSticker) stickers.getCurrentSticker()).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, editor.findViewById(R.id.lyt_stickerview).getVisibility());

        addText(editor, TextLandScapeActivity.class, "  Merry Xmas ");
        // The typed "  Merry Xmas " appears trimmed at both ends.
        assertEquals("Merry Xmas", ((TextSticker) stickers.getCurrentSticker()).text);

        click(editor, R.id.btnDone);
        // 400 ms lets the posted save finish before the share screen and the saved file are
        // checked.
        idle(400);
        Intent share = Screens.nextStarted(ShareActivity.class);
        assertTrue(editor.isFinishing());
        File saved = new File(AppSettings.filePath);
        // The file goes into a folder named AppConfig.appName under external storage, with a .jpeg
        // suffix.
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.appName), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpeg"));
        Bitmap jpeg = jpeg(saved);
        // The saved image has the sticker view's size, so the sample points below are in that
        // view's pixels.
        assertEquals(stickers.getWidth(), jpeg.getWidth());
        assertEquals(stickers.getHeight(), jpeg.getHeight());
        // Tolerances allow for JPEG loss; the points sample the frame border, the filtered photo
        // next to the stickers, and the sticker above the text.
        assertNear(0xFFA52D18, jpeg.getPixel(2, 2), 24);                       // img8's border
        assertNear(Color.rgb(80, 130, 240), jpeg.getPixel(50, 112), 24);       // filtered photo beside the stickers
        assertNear(0xFF6DDCF2, jpeg.getPixel(160, 150), 40);                   // santa1 over the photo, above the text
        // The share screen opened with the started Intent shows the saved path after "Location :".
        assertEquals("Location :" + AppSettings.filePath,
                ((TextView) Screens.open(ShareActivity.class, share).findViewById(R.id.txt_location)).getText().toString());
    }

    @Test
    public void doneThatCannotWriteTheJpegSaysSoAndStays() throws Exception {
        // A plain file takes the folder's path so the save cannot write there; true confirms
        // nothing was there before.
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppConfig.appName).createNewFile());
        click(editor, R.id.btnDone);
        idle(400);
        // A failed save shows this toast, starts no activity and leaves the editor open.
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void optionsFlipOpacityAndPhotoDragAndPinch() {
        View options = editor.findViewById(R.id.lyt_view);
        // The option button toggles the panel: the first press shows it and the second, further
        // down, hides it.
        click(editor, R.id.iv_option);
        assertEquals(View.VISIBLE, options.getVisibility());
        click(editor, R.id.btnFlip);
        // Each flip adds 180 to the rotation instead of toggling between 0 and 180, so two flips
        // give 360.
        assertEquals(180f, photo.getRotationY(), 0);
        click(editor, R.id.btnFlip);
        assertEquals(360f, photo.getRotationY(), 0);
        click(editor, R.id.btnOpacity);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lytOpacity).getVisibility());
        ((SeekBar) editor.findViewById(R.id.seekOpacity)).setProgress(51);
        // Seek progress is used as the image alpha unchanged, so 51 gives 51.
        assertEquals(51, photo.getImageAlpha());
        click(editor, R.id.iv_option);
        assertEquals(View.GONE, options.getVisibility());

        // A one-finger drag on an empty part of the sticker view moves the photo by the finger's
        // delta: (130 - 100, 170 - 150) = (30, 20).
        touch(stickers, MotionEvent.ACTION_DOWN, 100, 150);
        touch(stickers, MotionEvent.ACTION_MOVE, 130, 170);
        touch(stickers, MotionEvent.ACTION_UP, 130, 170);
        assertEquals(30f, photo.getTranslationX(), 0.01);
        assertEquals(20f, photo.getTranslationY(), 0.01);
        // The spread doubles from 40 to 80, so the photo's scale goes from 1 to 2 on both axes.
        pinch(stickers, 100, 150, 40, 80);
        assertEquals(2f, photo.getScaleX(), 0.01);
        assertEquals(2f, photo.getScaleY(), 0.01);
    }

    @Test
    public void textResultAddsOneStickerOnlyAfterASave() {
        click(editor, R.id.btnText);
        Intent started = Screens.nextStarted(TextLandScapeActivity.class);
        TextLandScapeActivity text = Screens.open(TextLandScapeActivity.class, started);
        // Back finishes the text screen without Done; the editor gets that result code with no
        // data and must add no sticker.
        text.findViewById(R.id.iv_back).performClick();
        assertTrue(text.isFinishing());
        shadowOf(editor).receiveResult(started, shadowOf(text).getResultCode(), null);
        assertNull(stickers.getCurrentSticker());

        addText(editor, TextLandScapeActivity.class, "Noel");
        TextSticker added = (TextSticker) stickers.getCurrentSticker();
        // After a text sticker is added the shared text fields are back to their empty values and
        // isSaved is false again.
        assertFalse(AppSettings.isSaved);
        assertEquals("", AppSettings.text);
        assertNull(AppSettings.typeface);
        assertEquals(Color.BLACK, AppSettings.textColor);
        // Sending an OK result with request code 102 and no data again must not add a second
        // sticker while isSaved is false.
        editor.onActivityResult(102, Activity.RESULT_OK, null);
        assertSame("a repeated result adds no copy", added, stickers.getCurrentSticker());
    }
}
