/*
 * Shows a horizontal strip of filter previews, each a ThumbnailItem bitmap loaded through Glide,
 * and keeps one selected index. A click reports the item's filter and its bound position to the
 * FilterListener, then moves the highlight. The old row is rebound through notifyItemChanged,
 * which clears its selected state during onBindViewHolder, and the clicked image is marked
 * selected directly.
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

public final class FilterAdapter extends RecyclerView.Adapter {
    Context context;
    FilterListener listener;
    private List<ThumbnailItem> filters;
    /**
     * Starts at 0, so the first preview is highlighted before any click.
     */
    int selectedPosition = 0;

    public FilterAdapter(Context context, List<ThumbnailItem> filters, FilterListener listener) {
        this.filters = filters;
        this.context = context;
        this.listener = listener;
    }

    public final int getItemCount() {
        return this.filters.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instfilter, parent, false));

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        // Any exception while binding is printed and swallowed. A recycled holder then keeps the
        // listener and selected state from its previous binding.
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

            // The selected state is recomputed on every bind, so a recycled view never keeps a
            // highlight that belongs to another row.
            if (position == selectedPosition) {
                holder.image.setSelected(true);
            } else {
                holder.image.setSelected(false);
            }
            final FilterViewHolder finalHolder = holder;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the position captured at bind time, while the selection
                    // below uses the holder's current adapter position.
                    listener.onFilterSelected(item.filter,position);

                    // On a repeat click only the listener is told; otherwise the old index goes to
                    // notifyItemChanged and this image is marked.
                    int previousPosition = selectedPosition;
                    selectedPosition = finalHolder.getAdapterPosition();
                    if (previousPosition != selectedPosition) {
                        FilterAdapter.this.notifyItemChanged(previousPosition);
                        finalHolder.image.setSelected(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public FilterViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_bg_view);
        }
    }
}
