package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.mytouch.TouchImageView;

public final class FullscreenPagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;

    public FullscreenPagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public final int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated layouts, so the layout's root must be a RelativeLayout or this
        // cast throws.
        return view == ((RelativeLayout) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = this.inflater.inflate(R.layout.layout_fullscreen_image, container, false);
        TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 takes 4 bytes per pixel, e.g. 48,000,000 bytes for a 4000 by 3000 photo, so
        // the photo is read at the largest halving that still fills the screen in one direction;
        // decodeFile returns null for an unreadable file.
        sampleToScreen(this.activity, this.imagePaths.get(position), options);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        imgDisplay.setImageBitmap(BitmapFactory.decodeFile(this.imagePaths.get(position), options));
        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    /**
     * Sets options.inSampleSize to the largest halving at which the photo at path still fills the
     * screen in one direction, e.g. 4 for a 1600 px wide photo on a 320 px wide screen.
     */
    static void sampleToScreen(Context context, String path, BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
                || options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
