/*
 * Takes the image left in AppSettings.pickedBitmap, loads it into a CropImageView fixed to square
 * mode, and wires four buttons through the single onClick handler. Rotation acts on the view
 * directly. Done first plays the jump animation, and only when it ends reads the crop into
 * croppedImage. For frame index 3 it then opens FrameProfileDPActivity, finishes this screen and
 * shows the splash screen's interstitial if one is loaded.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.CropImageView;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SplashActivity;

/**
 * Square crop of AppSettings.pickedBitmap with 90° rotation either way; when Done is tapped the
 * result is stored in the static croppedImage field.
 */
public class SampleCropDPAcivity extends AppCompatActivity implements View.OnClickListener {
    CropImageView cropView;
    Bitmap bitmap;
    private ImageView doneButton, backButton, rotateRightButton, rotateLeftButton;
    /**
     * Static, so the crop outlives this activity after finish(); it is written only when the Done
     * animation ends.
     */
    public static Bitmap croppedImage;
    /**
     * One animation instance serves every Done tap; each tap sets a fresh listener on it,
     * replacing the previous one.
     */
    public Animation jumpAnimation;

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_samplecropdp);
        this.jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump);

        this.cropView = (CropImageView) findViewById(R.id.cropImageView);

        // Any exception here skips the rest of setup, so buttons after the failing line get no
        // listener; the error is only printed.
        try {
            cropView.setCropMode(CropImageView.CropMode.SQUARE);

        this.doneButton = (ImageView) findViewById(R.id.ivdone);
        this.backButton = (ImageView) findViewById(R.id.ivback);
        this.rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        this.rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);

            bitmap = AppSettings.pickedBitmap;

            // The bitmap is set only while the view holds none.
            if (cropView.getImageBitmap() == null) {
                cropView.setImageBitmap(bitmap);
            }
        doneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.buttonRotateLeft:cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.ivback:onBackPressed();
                    break;
                case R.id.ivdone: {
                    // The listener is attached right after the start call on the same thread,
                    // before any frame runs, so its end callback still fires for this run.
                    doneButton.startAnimation(jumpAnimation);
                    this.jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation animation) {
                            croppedImage = cropView.getCroppedBitmap();
                            // Only frame index 3 leaves this screen; for any other index the crop
                            // is stored and the screen stays open.
                            if (AppSettings.frameIndex == 1) {

                            }else if (AppSettings.frameIndex == 3) {

                                startActivity(new Intent(SampleCropDPAcivity.this, FrameProfileDPActivity.class));
                                // finish() is called before the interstitial check; a loaded ad is
                                // shown as the next activity starts.
                                finish();
                                if (SplashActivity.interstitialAd.isLoaded()) {
                                    SplashActivity.interstitialAd.show();
                                }
                            }

                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationStart(Animation animation) {
                        }
                    });
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

}
