/*
 * Backs an AdapterView grid with sticker images given as integer ids, which Glide loads as
 * resources. Item ids are simply the positions. Views are reused through the usual convertView
 * pattern, with the ImageView cached in a holder stored as the view's tag.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

public final class StickerAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<Integer> ids = new ArrayList<>();

    public StickerAdapter(Activity activity, ArrayList<Integer> list) {
        this.activity = activity;
        // The constructor replaces the initial empty list with the caller's list, so the adapter
        // reflects later changes to that list.
        this.ids = list;
    }

    public final int getCount() {
        return this.ids.size();
    }

    public final Object getItem(int position) {
        return this.ids.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        StickerViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // A holder is created only for a newly inflated view and stored in its tag, so
            // recycled views skip findViewById.
            convertView = inflater.inflate(R.layout.sticker_item, null);
            holder = new StickerViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_sticker);
            convertView.setTag(holder);
        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }

        Glide.with(this.activity)
                .load(this.ids.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(holder.image);

        // Requests a garbage collection on every getView call. The VM may ignore the request.
        System.gc();
        return convertView;
    }

    final class StickerViewHolder {
        ImageView image;

        private StickerViewHolder() {
        }
    }
}
