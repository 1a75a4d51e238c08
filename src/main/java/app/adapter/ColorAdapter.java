/*
 * Shows one swatch per entry of a color TypedArray and tracks a single selected row. Binding
 * paints the swatch and sets the container's selected state from selectedPosition. A click reports
 * its position to the listener, moves the selection and rebinds the previous row so that row loses
 * its highlight.
 */
package app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import listener.ColorSelectListener;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

public final class ColorAdapter extends RecyclerView.Adapter {
    Context context;
    TypedArray colors;
    ColorSelectListener listener;
    /**
     * Starts at 0, so the first swatch shows as selected before any click.
     */
    int selectedPosition = 0;

    public ColorAdapter(Context context, TypedArray array, ColorSelectListener listener) {
        colors = array;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.colors.length();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fontcolor, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ColorViewHolder holder = (ColorViewHolder) viewHolder;
        try {
            // An entry with no value paints Color.TRANSPARENT. Any exception is only logged, and
            // the swatch keeps the background it already had.
            holder.swatch.setBackgroundColor(this.colors.getColor(position, Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both states are set explicitly because recycled holders keep the selected flag from the
        // row they showed before.
        if (position == this.selectedPosition) {
            holder.container.setSelected(true);
        } else {
            holder.container.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener fires on every click, even on the selected swatch, with the
                // bind-time position; the selection itself follows clickedPosition.
                listener.onColorSelected(position);
                int clickedPosition = holder.getAdapterPosition();
                if (selectedPosition != clickedPosition) {
                    int previousPosition = selectedPosition;
                    selectedPosition = clickedPosition;
                    // Rebinding the old row clears its highlight through the position check in
                    // onBindViewHolder. The clicked row is marked at once, without a rebind.
                    notifyItemChanged(previousPosition);
                    holder.container.setSelected(true);
                }
            }
        });
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextView swatch;
        LinearLayout container;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.swatch = (TextView) itemView.findViewById(R.id.tv_textfontitem);
            this.container = (LinearLayout) itemView.findViewById(R.id.fontview);
        }
    }
}
