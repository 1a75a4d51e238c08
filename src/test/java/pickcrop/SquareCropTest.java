/*
 * Robolectric test of the square crop. A 200 by 100 photo, red on the left half and blue on the
 * right, reaches SampleCropDPAcivity through AppSettings.pickedBitmap. The test rotates it right,
 * presses done, and checks that FrameProfileDPActivity starts and that the static croppedImage is
 * a 100 px square.
 */
package pickcrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.FrameProfileDPActivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.SampleCropDPAcivity;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import testkit.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareCropTest {
    private static final int RED = 0xFFE02020;
    private static final int BLUE = 0xFF2040E0;

    @Test
    public void doneCropsASquareOfTheRotatedPhotoAndOpensTheProfileEditor() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        Paint red = new Paint();
        red.setColor(RED);
        new Canvas(photo).drawRect(0, 0, 100, 100, red);
        AppSettings.pickedBitmap = photo;
        AppSettings.frameIndex = 3;
        // Cleared so the asserts can only read an image made by this run's done.
        SampleCropDPAcivity.croppedImage = null;
        Screens.afterSplash();
        SampleCropDPAcivity crop = Screens.open(SampleCropDPAcivity.class, new Intent(RuntimeEnvironment.getApplication(), SampleCropDPAcivity.class));

        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.ivdone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        Screens.nextStarted(FrameProfileDPActivity.class);
        Bitmap square = SampleCropDPAcivity.croppedImage;
        // After the turn the photo is 100 wide and 200 tall with red in rows 0..99; probes at rows
        // 20 and 80 show the square straddles that seam, as a square over rows 50..149 would.
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        // A quarter turn clockwise brings the photo's left (red) half to the top.
        assertEquals(RED, square.getPixel(50, 20));
        assertEquals(BLUE, square.getPixel(50, 80));
    }
}
