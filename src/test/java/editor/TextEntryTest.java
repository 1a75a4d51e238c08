/*
 * Checks the portrait and landscape text-entry screens under Robolectric with native graphics.
 * Each test types into the screen's edit box, picks a font and a colour, and presses done. It then
 * reads what the screen left in the static AppSettings fields. The open helper always sets the
 * text after the screen is up. assertHandedBack always performs the done click itself, so it must
 * come last in a test. Because AppSettings is static, clearResult resets isSaved before every
 * test.
 */
package editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.TextLandScapeActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.TextPortraitActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import testkit.Screens;

import static editor.EditorKit.click;
import static editor.EditorKit.clickItem;
import static editor.EditorKit.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes views draw real pixels, which the landscape test needs when it reads
 * a colour back from a rendered bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEntryTest {

    @Before
    public void clearResult() {
        // Without this reset, a true left by an earlier test could satisfy the hand-back check or
        // fail the blank-text check.
        AppSettings.isSaved = false;
    }

    /**
     * The text goes in after the screen is open, so the preview shows it untrimmed, as the
     * portrait test asserts with its surrounding spaces.
     */
    private static <T extends Activity> T open(Class<T> screen, String typed) {
        T text = Screens.open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
        ((EditText) text.findViewById(R.id.edt_text)).setText(typed);
        return text;
    }

    /**
     * assertSame demands the very Typeface instance the preview holds, not an equal one. So the
     * chosen font object itself must reach AppSettings.
     */
    private static void assertHandedBack(Activity text, String expected, TextView preview, int colour) {
        text.findViewById(R.id.iv_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(AppSettings.isSaved);
        // expected is the trimmed text: trimming happens only on done, while the preview keeps the
        // raw input.
        assertEquals(expected, AppSettings.text);
        assertSame(preview.getTypeface(), AppSettings.typeface);
        assertEquals(colour, AppSettings.textColor);
    }

    @Test
    public void portraitHandsBackTrimmedTextChosenFontAndSwatchColour() {
        TextPortraitActivity text = open(TextPortraitActivity.class, "  Joy to all  ");
        TextView preview = text.findViewById(R.id.tv_preview);
        assertEquals("  Joy to all  ", preview.getText().toString());
        Typeface first = preview.getTypeface();
        // Picking font item 25 must swap the preview's Typeface object; assertNotSame catches a
        // click that leaves the first one in place.
        clickItem(text, R.id.fontlistview, 25);
        assertNotSame(first, preview.getTypeface());
        clickItem(text, R.id.colorlistview, 3);
        // Swatch 3 is expected to colour the preview 0xFFF44336 at once, before done is pressed.
        assertEquals(0xFFF44336, preview.getCurrentTextColor());
        assertHandedBack(text, "Joy to all", preview, 0xFFF44336);
    }

    @Test
    public void landscapeHandsBackTrimmedTextChosenFontAndDialogColour() {
        // The leading tab and trailing newline must both be dropped, since the expected saved text
        // is just "Santa".
        TextLandScapeActivity text = open(TextLandScapeActivity.class, "\tSanta\n");
        TextView preview = text.findViewById(R.id.tv_preview);
        Typeface first = preview.getTypeface();
        clickItem(text, R.id.fontlistview, 9);
        assertNotSame(first, preview.getTypeface());
        click(text, R.id.ivmorecolor);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup picker = (ViewGroup) shadowOf(dialog).getView();
        // The red swatch is found by layout position: the third child (index 2) of the dialog
        // view's last child. Reordering the picker layout breaks this lookup.
        View red = ((ViewGroup) picker.getChildAt(picker.getChildCount() - 1)).getChildAt(2);
        red.performClick();
        assertEquals(Color.RED, preview.getCurrentTextColor());
        View window = red.getRootView();
        // The whole window is drawn into an ARGB bitmap so the swatch's on-screen colour can be
        // checked, not just its click effect.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        int[] at = new int[2];
        red.getLocationInWindow(at);
        // getLocationInWindow gives the swatch's top-left in window coordinates. Adding half its
        // size samples its centre; a 20 by 20 swatch at (40, 100) is read at (50, 110).
        assertEquals(Color.RED, shot.getPixel(at[0] + red.getWidth() / 2, at[1] + red.getHeight() / 2));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) comes before the isShowing check so the dismissal started by the positive button
        // has taken effect.
        idle(0);
        assertFalse(dialog.isShowing());
        assertHandedBack(text, "Santa", preview, Color.RED);
    }

    @Test
    public void blankTextIsRefusedWithAToastOnBothScreens() {
        // Both screens are opened before the loop starts, each with whitespace-only text: spaces
        // and newline for portrait, spaces only for landscape.
        for (Activity text : new Activity[]{open(TextPortraitActivity.class, " \n "), open(TextLandScapeActivity.class, "   ")}) {
            // The toast record is cleared each pass, so the assertion reads the toast raised by
            // this screen, not the previous one.
            ShadowToast.reset();
            text.findViewById(R.id.iv_done).performClick();
            assertEquals("Please add some text first", ShadowToast.getTextOfLatestToast());
            assertFalse(text.isFinishing());
            assertFalse(AppSettings.isSaved);
        }
    }
}
