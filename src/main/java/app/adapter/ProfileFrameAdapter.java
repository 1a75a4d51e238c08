/*
 * Shows a row of square frame thumbnails, one per FrameItem, and tracks one selected frame. Each
 * thumbnail is requested from the item's resId at 150 by 150 through ImageLoader. A click passes
 * the bind-time position to the frame listener and moves the selection. It then rebinds the old
 * thumbnail so only one stays selected.
 */
package app.adapter;

import imageloader.ImageLoader;
import imageoptions.ImageOptions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import listener.FrameSelectListener;

import model.FrameItem;

import java.util.List;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

public final class ProfileFrameAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Public, and read only at click time, so a listener assigned after binding still receives the
     * clicks.
     */
    public FrameSelectListener listener;
    /**
     * Starts at 0, so the first frame is highlighted before any click.
     */
    int selectedPosition = 0;
    List<FrameItem> thumbnails;

    public ProfileFrameAdapter(Context context, List<FrameItem> thumbnails, FrameSelectListener listener) {
        this.thumbnails = thumbnails;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.thumbnails.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProfileViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_framelprofile, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ProfileViewHolder holder = (ProfileViewHolder) viewHolder;
        try {
            // Square 150 by 150 thumbnails. Any exception thrown while building the request is
            // only logged, and the view stays as it was.
            ImageLoader.from(this.context).request().load(this.thumbnails.get(position).resId).resize(150, 150).withOptions(ImageOptions.PRESET)
                    .prepare().into(holder.thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set both ways on each bind, since a recycled holder keeps the selected state of its
        // earlier row.
        holder.thumbnail.setSelected(position == this.selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires on every click, even on the selected frame, with the bind-time position;
                // the selection follows clickedPosition.
                listener.onFrameSelected(position);
                int clickedPosition = holder.getAdapterPosition();
                if (selectedPosition != clickedPosition) {
                    int previousPosition = selectedPosition;
                    selectedPosition = clickedPosition;
                    // The old row is rebound so the bind check unsets its highlight. The clicked
                    // thumbnail is marked directly.
                    notifyItemChanged(previousPosition);
                    holder.thumbnail.setSelected(true);
                }
            }
        });
    }

    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.img_bg_view);
        }
    }
}
