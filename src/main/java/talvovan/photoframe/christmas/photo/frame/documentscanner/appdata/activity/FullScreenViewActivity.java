/*
 * Shows the images found in the app's folder on external storage in a full-screen swipeable pager,
 * opening at the index given by the "position" intent extra. A static scan fills ImageScanner's
 * shared path list, which is sorted into reverse natural order and handed to the pager adapter.
 * From API level M on, the scan waits for storage permission through Dexter; earlier levels scan
 * at once in onCreate.
 */
package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import app.adapter.FullscreenPagerAdapter;
import app.core.AppConfig;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.Collections;
import java.util.List;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.ImageScanner;

public class FullScreenViewActivity extends AppCompatActivity {
	private FullscreenPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ImageScanner imageScanner;
	/** Set once onCreate has read the scanned paths; a grant after that sets the pager up again. */
	private boolean pagerSetUp;

	/**
	 * Clears the shared static list before scanning so that a repeated load does not add every
	 * path twice; the folder scanned is the app-name directory at the root of external storage.
	 */
	static void loadPhotos() {
		ImageScanner.imagePaths.clear();
		ImageScanner.scanDirectory(new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + AppConfig.appName + "/"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen hides the status bar for this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_fullscreen_view);
		this.viewPager = (ViewPager) findViewById(R.id.pager);
		imageScanner = new ImageScanner(this);
		// From API level M on, storage access is a runtime grant, so the scan runs in the
		// listener; below M it is granted at install, so the scan runs here at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Dexter.withActivity(this)
					.withPermissions("android.permission.READ_EXTERNAL_STORAGE",
							"android.permission.WRITE_EXTERNAL_STORAGE")
					.withListener(new MultiplePermissionsListener() {

						@Override
						public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list,
								PermissionToken permissionToken) {
							// Goes straight on to the system prompt without showing any rationale.
							permissionToken.continuePermissionRequest();
						}

						@Override
						public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
							// If any permission is denied, nothing is scanned. A grant the user gives
							// arrives after onCreate, so the pager is then set up from the new scan.
							if (multiplePermissionsReport.areAllPermissionsGranted()) {
								FullScreenViewActivity.loadPhotos();
								if (pagerSetUp) {
									Collections.sort(ImageScanner.imagePaths);
									Collections.reverse(ImageScanner.imagePaths);
									pagerAdapter = new FullscreenPagerAdapter(FullScreenViewActivity.this, ImageScanner.imagePaths);
									viewPager.setAdapter(pagerAdapter);
									viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
								}
							}
						}
					}).check();
		} else {
			loadPhotos();
		}
		int position = getIntent().getIntExtra("position", 0);
		// An empty list leaves the pager with no adapter. Sorting and then reversing puts the
		// paths in descending natural order, so 1, 3, 2 becomes 3, 2, 1, and position indexes that
		// order.
		if (ImageScanner.imagePaths.size() != 0) {
			Collections.sort(ImageScanner.imagePaths);
			Collections.reverse(ImageScanner.imagePaths);
			this.pagerAdapter = new FullscreenPagerAdapter(this, ImageScanner.imagePaths);
			this.viewPager.setAdapter(this.pagerAdapter);
			this.viewPager.setCurrentItem(position);
		}
		pagerSetUp = true;
	}
}
