/*
 * Lets the user trace an outline over a picked image, cuts the image along it, and hands a
 * screenshot of the result to EraserActivity. onCreate takes the shared AppSettings.pickedBitmap
 * and fits it to the screen in 10% steps. initCropView puts a CropDrawView of the bitmap's size
 * into cropLayout, and reset, rotate, resume and the finished save each rebuild it. Done reads the
 * static CropDrawView.points, masks the image with them in applyCrop, then a delayed task draws
 * rootRelative into AppSettings.backgroundBitmap and starts the next screen.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import crop.CropDrawView;
import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;

/**
 * Crops AppSettings.pickedBitmap along the path drawn in CropDrawView, snapshots the result and
 * opens EraserActivity.
 */
public class CropImgActivity extends AppCompatActivity implements View.OnClickListener {
    int rotation = 0;
    Intent intent;
    private int imageWidth;
    private int imageHeight;
    private RelativeLayout cropLayout;
    private CropDrawView cropView;
    /**
     * Working image: starts as the shared picked bitmap and is replaced by the fitted copy in
     * onCreate and by each rotation; applyCrop and every new CropDrawView read it.
     */
    private Bitmap sourceBitmap;
    private LinearLayout resetButton, rotateButton;
    private LinearLayout doneButton;
    private RelativeLayout closeLayout;
    private ProgressDialog progressDialog;
    private DisplayMetrics displayMetrics;
    private int screenHeight;
    private int screenWidth;
    private ImageView ourImage,showImage, closeImage,backImage;
    private RelativeLayout rootRelative;
    private float density;

    /**
     * Fills the traced path with a blurred edge to make an alpha mask, then draws sourceBitmap at
     * the origin through that mask.
     */
    private void applyCrop(boolean keepInside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        // Screen-sized output; onCreate and rotate keep sourceBitmap within the screen, so it
        // fits, and pixels outside the path end up transparent.
        Bitmap cropped = Bitmap.createBitmap(this.screenWidth, this.screenHeight, this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(cropped);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(40.0f, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path path = new Path();
        // points must not be empty; the done handler shows a toast and returns before calling this
        // when it is.
        path.moveTo(CropDrawView.points.get(0).x, CropDrawView.points.get(0).y);
        for (int i = 0; i < CropDrawView.points.size(); i++) {
            path.lineTo(CropDrawView.points.get(i).x, CropDrawView.points.get(i).y);

        }
        System.out.println("points" + CropDrawView.points.size());
        canvas.drawPath(path, paint);
        // SRC_IN keeps only image pixels under the mask, SRC_OUT only those outside it; the blur
        // softens the cut edge either way.
        if (keepInside) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
        ourImage.setImageBitmap(cropped);
    }

    private void initCropView() {
        // Sizing the container to the bitmap gives the new CropDrawView exactly the bitmap's area.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropLayout.getLayoutParams();
        layoutParams.height = sourceBitmap.getHeight();
        layoutParams.width = sourceBitmap.getWidth();
        cropLayout.setLayoutParams(layoutParams);
        // Each call replaces the CropDrawView an earlier one added; create, resume, reset and
        // rotate all call this.
        cropLayout.removeView(cropView);
        cropView = new CropDrawView(this, sourceBitmap);
        cropLayout.addView(cropView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.reset:
                ourImage.setImageBitmap(null);
                initCropView();
                break;
            case R.id.done:
                // Made visible before the empty check, so it stays visible even when the toast
                // path returns.
                rootRelative.setVisibility(View.VISIBLE);
                if (CropDrawView.points.size() == 0) {
                    Toast.makeText(this, "Please Crop it", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    applyCrop(CropDrawView.keepInside());
                    progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
                    // The snapshot runs on a later main-thread turn, 100 ms on, after the progress
                    // dialog is shown.
                    new Handler().postDelayed(new DelayedStartTask(), 100);
                }
                break;
            case R.id.closeView:
                closeLayout.setVisibility(View.GONE);
                break;
            case R.id.rotate:

                // rotation is always 90, so each tap turns the current bitmap a further 90 degrees
                // clockwise, swapping width and height, and shrinks it when it would pass the
                // limits onCreate fits it to.
                rotation = 90;
                Bitmap bitmap = sourceBitmap;
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // Width is divided into the bitmap's height and height into its width because the
                // turn swaps them. With a 1080x1920 screen at density 3 the limits are 1077 and
                // 1740; a 1000x1200 bitmap gives fit = min(1, 1077/1200, 1740/1000) = 0.8975, so
                // the turned result is about 1077x898.
                float fit = Math.min(1.0f, Math.min((screenWidth - (int) density) / (float) bitmap.getHeight(), (screenHeight - (int) (density * 60.0f)) / (float) bitmap.getWidth()));
                matrix.postScale(fit, fit);
                // Applies the turn and the shrink in one copy; true smooths the scaled pixels.
                sourceBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix, true);
                ourImage.setImageBitmap(null);
                initCropView();
                break;

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_cropview);
        this.intent = getIntent();
        this.sourceBitmap = AppSettings.pickedBitmap;
        this.cropLayout = (RelativeLayout) findViewById(R.id.crop_it);
        this.resetButton = (LinearLayout) findViewById(R.id.reset);
        this.doneButton = (LinearLayout) findViewById(R.id.done);
        this.closeLayout = (RelativeLayout) findViewById(R.id.closeView);
        this.closeImage = (ImageView) findViewById(R.id.CloseView);
        this.showImage = (ImageView) findViewById(R.id.show);
        this.ourImage = (ImageView) findViewById(R.id.our_image);
        this.rotateButton = (LinearLayout) findViewById(R.id.rotate);

        this.backImage = (ImageView) findViewById(R.id.ic_back);
        this.rootRelative = (RelativeLayout) findViewById(R.id.rootRelative);
        // Kept hidden but still laid out until done is tapped, so it has a size when it is
        // snapshotted.
        this.rootRelative.setVisibility(View.INVISIBLE);

        this.resetButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.closeLayout.setOnClickListener(this);
        this.rotateButton.setOnClickListener(this);

        this.backImage.setOnClickListener(this);
        // This first CropDrawView gets the unscaled bitmap; onResume runs after onCreate and
        // rebuilds it with the fitted one.
        initCropView();

        imageWidth = this.sourceBitmap.getWidth();
        imageHeight = this.sourceBitmap.getHeight();

        this.displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = this.displayMetrics.widthPixels;
        this.screenHeight = this.displayMetrics.heightPixels;
        this.density = getResources().getDisplayMetrics().density;
        // Limits leave one density unit of width and 60 of height; at density 3 on a 1080x1920
        // screen they are 1077 and 1740.
        int maxWidth = this.screenWidth - ((int) this.density);
        int maxHeight = this.screenHeight - ((int) (this.density * 60.0f));
        // Grows only when both sides are strictly under their limits; an image exactly at a limit
        // falls through to the shrink loop and is copied at its own size.
        if (imageWidth < maxWidth && imageHeight < maxHeight) {
            // grow the image in 10% steps until it nearly fills the available area
            while (true) {
                // Stops once the next step would take width past maxWidth or height past
                // maxHeight. A 500x500 image grows 550, 605, 665, 731, 804, 884, 972, 1069.
                if ((int) (imageWidth * 1.1d) > maxWidth) {
                    break;
                } else if ((int) (imageHeight * 1.1d) > maxHeight) {
                    break;
                } else {
                    imageWidth = (int) (imageWidth * 1.1d);
                    imageHeight = (int) (imageHeight * 1.1d);
                }
            }
            this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, imageWidth, imageHeight, true);
            return;
        }
        // shrink the image in 10% steps until it fits the available area
        while (true) {
            if (imageWidth > maxWidth) {
                imageWidth = (int) (imageWidth * 0.9d);
                imageHeight = (int) (imageHeight * 0.9d);
            } else if (imageHeight > maxHeight) {
                imageWidth = (int) (imageWidth * 0.9d);
                imageHeight = (int) (imageHeight * 0.9d);
            } else {
                this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, imageWidth, imageHeight, true);
                return;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Because this runs after onCreate, it is where the crop view first gets the fitted
        // sourceBitmap.
        initCropView();
    }

    final class DelayedStartTask implements Runnable {
        @Override
        public final void run() {
            // createBitmap throws for a zero width or height; rootRelative has a size because it
            // was only INVISIBLE, not GONE.
            Bitmap snapshot = Bitmap.createBitmap(rootRelative.getWidth(), rootRelative.getHeight(), Bitmap.Config.ARGB_8888);
            rootRelative.draw(new Canvas(snapshot));
            // Handed over through a static field rather than the Intent.
            AppSettings.backgroundBitmap =  snapshot;

            try {
                startActivity(new Intent(CropImgActivity.this, EraserActivity.class));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These lines still run, because finish only schedules the activity's end. Dismissing
            // the dialog before the activity is destroyed avoids Android's leaked-window error.
            ourImage.setImageBitmap(null);
            initCropView();
            progressDialog.dismiss();
        }
    }
}
