package talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.adapter.AlbumAdapter;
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
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.AppSettings;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.utility.ImageScanner;

/**
 * Lists every path ImageScanner collects under the app's folder on external storage, in descending
 * path order, and shows a placeholder image when none is found.
 */
public class MyAlbumActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AlbumAdapter adapter;
    ImageView noImage;
    private ImageScanner imageScanner;
    private ImageView backButton;

    /**
     * Clears the shared static list first so a repeat scan does not append duplicates; the folder
     * scanned is the external storage root plus "/" + AppConfig.appName + "/".
     */
    static void loadImages() {
        ImageScanner.imagePaths.clear();
        ImageScanner.scanDirectory(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.appName + "/"));
    }

    /**
     * Both branches return to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finish this
     * screen; the first also resets AppSettings.isLoaded, which ShareActivity sets before opening
     * the album on releases below API 23.
     */
    public void onBackPressed() {
        if (AppSettings.isLoaded) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            AppSettings.isLoaded = false;
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
        // Passing FLAG_FULLSCREEN as both value and mask turns on just that flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mycreation);

        imageScanner = new ImageScanner(this);
        this.noImage = (ImageView) findViewById(R.id.noimg);


        this.backButton = (ImageView) findViewById(R.id.back);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // From API 23 storage access is a runtime grant; the scan runs only when both permissions
        // are granted (at once when already granted, else once the user answers), and the
        // rationale case simply continues the request without showing an explanation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(this).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    permissionToken.continuePermissionRequest();
                }
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        loadImages();
                        // A grant the user gives arrives after onCreate has set up the grid (adapter
                        // set), so the scanned paths are sorted and shown here.
                        if (adapter != null) {
                            Collections.sort(ImageScanner.imagePaths);
                            Collections.reverse(ImageScanner.imagePaths);
                            noImage.setVisibility(ImageScanner.imagePaths.size() <= 0 ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(ImageScanner.imagePaths.size() <= 0 ? View.GONE : View.VISIBLE);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }
            }).check();
        } else {
            loadImages();
        }
       // Two columns; SpacingItemDecoration hard-codes spanCount = 2, so both must change
       // together.
       final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // 5 dp is converted to pixels for this screen, e.g. 15 px at density 3.0.
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()))));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The placeholder replaces the grid when no path has been collected by this point; a grant
        // given later updates both.
        if (ImageScanner.imagePaths.size() <= 0) {
            noImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyAlbumActivity.this.onBackPressed();
            }
        });
        // Sorting and then reversing gives descending string order, e.g. ".../b.jpg" before
        // ".../a.jpg"; the adapter is passed the shared static list.
        Collections.sort(ImageScanner.imagePaths);
        Collections.reverse(ImageScanner.imagePaths);
        this.adapter = new AlbumAdapter(this, ImageScanner.imagePaths);
        this.recyclerView.setAdapter(this.adapter);
    }

    // Even spacing between grid items; with includeEdge the outer edges get spacing too.
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private boolean includeEdge;
        private int spacing;
        /**
         * Must equal the GridLayoutManager column count in onCreate.
         */
        private int spanCount = 2;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
            this.includeEdge = true;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % this.spanCount;
            if (this.includeEdge) {
                // Outer edges get the full spacing and each inner gap adds up to one spacing: with
                // spacing 15 and two columns, column 0 gets left 15, right 7, and column 1 gets
                // left 8, right 15, so the middle gap is 7 + 8 = 15.
                rect.left = this.spacing - ((this.spacing * column) / this.spanCount);
                rect.right = ((column + 1) * this.spacing) / this.spanCount;
                // Only positions below spanCount (the first row) get a top inset; every item gets a
                // bottom inset, so rows stay one spacing apart.
                if (position < this.spanCount) {
                    rect.top = this.spacing;
                }
                rect.bottom = this.spacing;
                return;
            }
            rect.left = (this.spacing * column) / this.spanCount;
            rect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
            if (position >= this.spanCount) {
                rect.top = this.spacing;
            }

        }
    }
}
