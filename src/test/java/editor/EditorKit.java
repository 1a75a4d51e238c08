/*
 * Shared helpers for the Robolectric editor tests: they build solid-blue photos, decode saved JPEG
 * files, step the paused main looper, click views, read what an ImageView shows, send one- and
 * two-finger touch events, compare colours within a tolerance and run the text screen's round
 * trip. `click` and `idle` advance the main looper so that work posted by the app runs before the
 * next assertion, while `clickItem`, `touch`, `pinch` and `tap` dispatch without idling. `addText`
 * needs the editor's text button to start the given screen, because it takes that started Intent
 * to build the activity and then returns the result to the editor.
 */
package editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import testkit.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the editor tests share: photos, taps, touches and the text screen's round trip. */
final class EditorKit {
    /**
     * Fill colour of every test photo, so a pixel read before filtering equals it exactly; the
     * brighten effect is expected to add 40 per channel, giving rgb(80, 130, 240).
     */
    static final int BLUE = Color.rgb(40, 90, 200);

    /**
     * Makes an opaque ARGB_8888 bitmap of w by h filled with BLUE, so every pixel is the same and
     * any sample point gives the same value.
     */
    static Bitmap photo(int w, int h) {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        return photo;
    }

    /** Decodes a saved file (decodeFile needs java.io opened to Robolectric's native graphics). */
    static Bitmap jpeg(File file) {
        try {
            // Reads the whole file and decodes it from memory; BitmapFactory gives null if the
            // bytes are not an image it can decode.
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            // Rethrown unchecked so a missing or unreadable file fails the test without callers
            // declaring IOException.
            throw new AssertionError(e);
        }
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task due in that window,
     * delayed ones included; idle(0) runs only what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, so callers can assert on its effects
        // at once.
        idle(0);
    }

    /** Clicks the item at position of a RecyclerView (the stand-in keeps every item as a child). */
    static void clickItem(Activity activity, int listId, int position) {
        ((ViewGroup) activity.findViewById(listId)).getChildAt(position).performClick();
    }

    /**
     * Expects the view's drawable to be a BitmapDrawable and reads one pixel of its bitmap, in
     * bitmap coordinates rather than view coordinates.
     */
    static int shownPixel(ImageView view, int x, int y) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y);
    }

    /**
     * Resource id that Robolectric recorded when the shown drawable was created, so tests compare
     * frames by id rather than by pixels.
     */
    static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Single-pointer event with down and event time 0 and no meta state; it is recycled after
     * dispatch, and the return value is whether the view took the event.
     */
    static boolean touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    /** Two fingers on a horizontal line from (x, y): down apart by from, then moved apart to to. */
    static void pinch(View view, float x, float y, float from, float to) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The pointer index 1 in the action bits marks the second finger (id 1) as the one going
        // down; pointer 0 stays at x, so the spread goes from `from` to `to`, and 40 to 80 means a
        // factor of 2.
        two(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, from);
        two(view, MotionEvent.ACTION_MOVE, x, y, to);
        two(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, to);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Sends one two-pointer event with both fingers on row y, pointer i at x + i * apart, with
     * precision 1 and zero for device, edge flags, source and flags.
     */
    private static void two(View view, int action, float x, float y, float apart) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = x + i * apart;
            at[i].y = y;
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Down and up at the same point with no move between and no looper idle.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Compares red, green and blue separately, each within tolerance, and ignores alpha; the
     * failure message gives both colours in hex.
     */
    static void assertNear(int expected, int actual, int tolerance) {
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                        && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance);
    }

    /** Presses the editor's text tab, types into the text screen it started, presses Done and hands the result back. */
    static <T extends Activity> T addText(Activity editor, Class<T> textScreen, String typed) {
        // The text button must start textScreen; the Intent it started is kept so the result below
        // can be matched to the editor's own request.
        click(editor, R.id.btnText);
        Intent started = Screens.nextStarted(textScreen);
        T text = Screens.open(textScreen, started);
        ((EditText) text.findViewById(R.id.edt_text)).setText(typed);
        text.findViewById(R.id.iv_done).performClick();
        // Done must finish the text screen with RESULT_OK; otherwise the round trip fails here
        // rather than inside the editor.
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // Returns the text screen's result code and data to the editor as the reply to the started
        // Intent, which makes the editor's result handling run.
        shadowOf(editor).receiveResult(started, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        return text;
    }
}
