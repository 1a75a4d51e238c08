/*
 * Same selectable filter strip as the unnamed adapter, but it inflates item_instfilter1 and also
 * stores a name string given at construction. Each preview is a ThumbnailItem bitmap loaded at
 * 100x100 through Glide. A click reports the filter and bound position to the FilterListener, then
 * moves the single highlight from the old row to the clicked one.
 */
package app.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import listener.FilterListener;
import imaging.thumb.ThumbnailItem;

import java.util.List;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

public final class NamedFilterAdapter extends RecyclerView.Adapter {
    String name;
    Context context;
    FilterListener listener;
    private List<ThumbnailItem> filters;
    /**
     * Index of the highlighted preview; 0 highlights the first one until the user clicks another.
     */
    int selectedPosition = 0;

    public NamedFilterAdapter(Context context, List<ThumbnailItem> filters, FilterListener listener, String name) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
        this.name = name;
    }

    public final int getItemCount() {
        return this.filters.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NamedFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instfilter1, parent, false));

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        NamedFilterViewHolder holder = (NamedFilterViewHolder) viewHolder;
        // Errors while binding are printed and ignored, and a reused holder keeps its earlier
        // click listener and selected flag.
        try {
            final ThumbnailItem item = filters.get(position);
            // 100x100 thumbnail, no animation
            Glide.with(context)
                    .asBitmap()
                    .load(item.bitmap)
                    .override(100, 100)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(holder.image);

            // Deriving the selected flag from selectedPosition on every bind keeps recycled views
            // from showing another row's highlight.
            if (position == selectedPosition) {
                holder.image.setSelected(true);
            } else {
                holder.image.setSelected(false);
            }
            final NamedFilterViewHolder finalHolder = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filter is reported even when the same preview is clicked again, so the
                    // listener may receive repeated selections.
                    listener.onFilterSelected(item.filter,position);

                    // The previous index is handed to notifyItemChanged and this image is marked only when
                    // the selection actually changes.
                    int previousPosition = selectedPosition;
                    // getAdapterPosition gives the holder's current index, which can differ from
                    // the position captured when the row was bound.
                    selectedPosition = finalHolder.getAdapterPosition();
                    if (previousPosition != selectedPosition) {
                        NamedFilterAdapter.this.notifyItemChanged(previousPosition);
                        finalHolder.image.setSelected(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final class NamedFilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public NamedFilterViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_bg_view);
        }
    }
}
