/*
 * Shows the framed image just saved, chosen by AppSettings.frameIndex from the static
 * capturedBitmap of FrameFreeLandScapeActivity (index 2) or FrameProfileDPActivity (index 3), with
 * AppSettings.filePath as the file to share. Share buttons route through onClick, which builds a
 * SEND intent for the saved file and limits it to one app's package, except More, which uses a
 * chooser. The album button asks for storage permissions on API 23 and above before openAlbum;
 * below that it sets AppSettings.isLoaded first. Half a second after creation a rating dialog
 * appears, unless the activity is finishing.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppConfig;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.List;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.mytouch.TouchImageView;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import talvovan.photoframe.christmas.photo.frame.documentscanner.splashexit.activity.SplashActivity;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView albumButton, homeButton, moreButton;
    private ImageView facebookButton, instagramButton, whatsappButton;
    private ImageView mainImageView;
    Intent launchIntent;
    private TextView locationText;
    /**
     * Reassigned by each package-specific share; More builds its own URI inline and does not touch
     * it.
     */
    Uri sharedUri;
    String imagePath;
    /**
     * Kept as a field so the rating, key and text listeners created inside the delayed runnable
     * can dismiss or cancel the same dialog.
     */
    Dialog ratingDialog;
    private TextView saveText;

    /**
     * Opens the album with FLAG_ACTIVITY_CLEAR_TOP and closes this screen before the
     * interstitial check.
     */
    public void openAlbum() {
        Intent intent = new Intent(this, MyAlbumActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        if (SplashActivity.interstitialAd.isLoaded()) {
            SplashActivity.interstitialAd.show();
        }
    }

    /**
     * super is not called: back always goes to MainActivity, with FLAG_ACTIVITY_CLEAR_TOP removing
     * activities above an existing MainActivity instance, and this screen finishes.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets file:// URIs be passed to other apps without a FileUriExposedException.
            try {
                // getMethod with an empty parameter array looks up the no-argument method, and
                // invoke with a null receiver works because it is static; if lookup or call fails,
                // the exception is printed and onCreate goes on.
                StrictMode.class.getMethod("disableDeathOnFileUriExposure", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.homeButton = (ImageView) findViewById(R.id.icHome);
        this.albumButton = (ImageView) findViewById(R.id.icAlbum);
        this.mainImageView = (ImageView) findViewById(R.id.main_share_image);
        this.saveText = (TextView) findViewById(R.id.txt_save);
        this.locationText = (TextView) findViewById(R.id.txt_location);
        this.moreButton = (ImageView) findViewById(R.id.ivMore);
        this.facebookButton = (ImageView) findViewById(R.id.ivFacebook);
        this.instagramButton = (ImageView) findViewById(R.id.ivInsta);
        this.whatsappButton = (ImageView) findViewById(R.id.ivWhatsapp);
        // The home button's listener set here is replaced further down by an anonymous one,
        // because a view holds a single click listener; onClick has no case for it either.
        this.homeButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton.setOnClickListener(this);
        this.whatsappButton.setOnClickListener(this);
        this.launchIntent = getIntent();

        // imagePath is set only for frameIndex 2 or 3 when the matching capturedBitmap is present;
        // otherwise it stays null, the location line reads "Location :null" and the share buttons
        // do nothing.
        if (AppSettings.frameIndex == 2) {
            if (FrameFreeLandScapeActivity.capturedBitmap != null) {
                imagePath = AppSettings.filePath;
                this.mainImageView.setImageBitmap(FrameFreeLandScapeActivity.capturedBitmap );
            }
        }else if (AppSettings.frameIndex == 3) {
            if (FrameProfileDPActivity.capturedBitmap != null) {
                imagePath = AppSettings.filePath;
                this.mainImageView.setImageBitmap(FrameProfileDPActivity.capturedBitmap );
            }
        }

         this.saveText.setText(null);
         this.saveText.setText("Image Has Been Saved.");
         this.locationText.setText("Location :" + imagePath);

        this.homeButton.setVisibility( View.VISIBLE);
        // setAnimation attaches the blink so it begins when the button is first drawn, with no
        // explicit start call.
        Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        this.albumButton.setAnimation(startAnimation);

        this.homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ShareActivity.this.startActivity(intent);
                ShareActivity.this.finish();
            }
        });
        // Album access has two paths by release: API 23 and above goes through the runtime
        // permission check and opens the album only if both storage permissions are granted, so a
        // denial leaves the user here with no message; older releases mark isLoaded and open it
        // directly.
        this.albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(ShareActivity.this).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            permissionToken.continuePermissionRequest();
                        }

                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                ShareActivity.this.openAlbum();
                            }
                        }
                    }).check();
                    // Returning keeps the pre-23 steps below from also running while the
                    // permission result is pending.
                    return;
                }
                AppSettings.isLoaded = true;
                ShareActivity.this.openAlbum();
            }
        });

        this.mainImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Full-screen preview: Theme_Translucent, no title, FLAG_FULLSCREEN,
                // and a window sized to the whole display, e.g. 1080 x 2220 px; tapping outside
                // closes it.
                Dialog dialog = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);
                // Display metrics give the full screen size in pixels; scaling by 1.0 keeps it
                // unchanged and the int casts drop nothing for whole pixel counts.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ShareActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                double screenHeight = displayMetrics.heightPixels;
                double screenWidth = displayMetrics.widthPixels;
                // requestWindowFeature must run before setContentView on the dialog, as for an
                // activity.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_screen_view1);
                dialog.getWindow().setLayout((int) (screenWidth * 1.0d), (int) (screenHeight * 1.0d));
                dialog.setCanceledOnTouchOutside(true);

                // Same bitmap choice as in onCreate; for any other frame index, or a null bitmap,
                // the preview keeps whatever its layout supplies.
                if (AppSettings.frameIndex == 2) {
                    if (FrameFreeLandScapeActivity.capturedBitmap != null) {
                       ((TouchImageView) dialog.findViewById(R.id.iv_image)).setImageBitmap(FrameFreeLandScapeActivity.capturedBitmap );
                    }
                }else if (AppSettings.frameIndex == 3) {
                    if (FrameProfileDPActivity.capturedBitmap != null) {
                        ((TouchImageView) dialog.findViewById(R.id.iv_image)).setImageBitmap(FrameProfileDPActivity.capturedBitmap );
                    }
                }

                // A fresh dialog is created for each tap, so the preview always reflects the
                // current frame index.
                dialog.show();

            }
        });


        // Runs 500 ms after onCreate unless the screen is being left by then; any exception while
        // building or showing the dialog is swallowed without logging.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The Handler posts to the main thread's queue and still runs if the user leaves
                // within the half second, so this check avoids building a dialog for a screen that
                // is closing.
                if (isFinishing()) {
                    return;
                }
                try {

                    // R.style.MyDialog styles the rating window; its layout supplies the rate_bar
                    // rating control and the rate text used as the cancel action.
                    ratingDialog = new Dialog(ShareActivity.this, R.style.MyDialog);
                    ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Non-cancelable turns off the default back-key and outside-touch dismissal,
                    // which is why the key listener below cancels by hand.
                    ratingDialog.setCancelable(false);
                    ratingDialog.setContentView(R.layout.rate_dialog);
                    ((SimpleRatingBar) ratingDialog.findViewById(R.id.rate_bar)).setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                            // Opens this package's store page in a new task; the dialog is
                            // dismissed whether or not a store app handled the intent.
                            Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
                            // The rating value and the fromUser flag are never read; any change
                            // builds this VIEW intent.
                            Intent intent = new Intent("android.intent.action.VIEW", marketUri);
                            // NEW_TASK with CLEAR_TASK starts the store page as the root of a
                            // fresh task instead of on top of this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException unused) {
                                Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                            }
                            ratingDialog.dismiss();
                        }
                    });
                    ratingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            // The dialog cancels once, on the back key's release; returning
                            // false leaves the event to default handling.
                            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                ratingDialog.cancel();
                            }
                            return false;
                        }
                    });
                    ((TextView) ratingDialog.findViewById(R.id.rate)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Tapping the rate text only cancels the dialog, without opening the
                            // store.
                            ratingDialog.cancel();
                        }
                    });
                    ratingDialog.show();
                } catch (Exception unused) {
                }
            }
        }, 500);
    }

    /**
     * Handles the three app-specific share buttons and More; the album and home buttons have their
     * own listeners, and any other id matches no case and does nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        // With no saved image (imagePath null) there is no file to share.
        if (imagePath == null) {
            return;
        }
        switch (id) {
            case R.id.ivFacebook:
                // The content URI is built before the release check, so on releases below N it is
                // created but the file URI is sent instead; getUriForFile throws
                // IllegalArgumentException when the file lies outside the provider's configured
                // paths.
                sharedUri = FileProvider.getUriForFile(this, "talvovan.photoframe.christmas.photo.frame.documentscanner.provider", new File(imagePath));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", AppConfig.appName + "\nCreated By : " + AppConfig.playStoreUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra("android.intent.extra.STREAM", sharedUri);
                } else {
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(imagePath)));
                }
                try {
                    // Limiting the intent to one package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which the catch turns
                    // into a toast.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                    // Both the try and the catch end with break, so no case falls through into the
                    // next.
                    break;
                } catch (Exception unused) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    break;
                }
            case R.id.ivInsta:
                // Same steps as the first case, with a different target package and message.
                sharedUri = FileProvider.getUriForFile(this, "talvovan.photoframe.christmas.photo.frame.documentscanner.provider", new File(imagePath));
                Intent instagramIntent = new Intent("android.intent.action.SEND");
                instagramIntent.setType("image/*");
                instagramIntent.putExtra("android.intent.extra.TEXT", AppConfig.appName + "\nCreated By : " + AppConfig.playStoreUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    instagramIntent.putExtra("android.intent.extra.STREAM", sharedUri);
                } else {
                    instagramIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(imagePath)));
                }
                try {
                    instagramIntent.setPackage("com.instagram.android");
                    startActivity(instagramIntent);
                    break;
                } catch (Exception unused) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                    break;
                }
            // More skips the release check and always sends a content URI, built from the
            // application context; the chooser lets the user pick any app that accepts the SEND
            // intent.
            case R.id.ivMore:
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.TEXT", AppConfig.appName + "\nCreated By : " + AppConfig.playStoreUrl);
                shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(getApplicationContext(), "talvovan.photoframe.christmas.photo.frame.documentscanner.provider", new File(imagePath)));
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            case R.id.ivWhatsapp:
                // Same pattern again, targeting a third package; only this case's toast text
                // differs.
                sharedUri = FileProvider.getUriForFile(this, "talvovan.photoframe.christmas.photo.frame.documentscanner.provider", new File(imagePath));
                Intent whatsappIntent = new Intent("android.intent.action.SEND");
                whatsappIntent.setType("image/*");
                whatsappIntent.putExtra("android.intent.extra.TEXT", AppConfig.appName + "\nCreated By : " + AppConfig.playStoreUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    whatsappIntent.putExtra("android.intent.extra.STREAM", sharedUri);
                } else {
                    whatsappIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(imagePath)));
                }
                try {
                    whatsappIntent.setPackage("com.whatsapp");
                    startActivity(whatsappIntent);
                    break;
                } catch (Exception unused) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    break;
                }
        }
    }
}
