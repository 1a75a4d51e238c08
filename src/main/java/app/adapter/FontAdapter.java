/*
 * Lists font file names as rows, each label drawn in its own typeface loaded from the assets fonts
 * folder, and tracks one selected row. A click reports the position to the listener and moves the
 * selection. It then rebinds the previous row and marks the clicked label selected with black
 * text.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listener.FontSelectListener;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

public final class FontAdapter extends RecyclerView.Adapter {
    Context context;
    FontSelectListener listener;
    /**
     * Starts at 0, so the first font shows as selected before any click.
     */
    int selectedPosition = 0;
    String[] typeFaces;

    public FontAdapter(Context context, String[] typeFaces, FontSelectListener listener) {
        this.typeFaces = typeFaces;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.typeFaces.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fontstyle, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FontViewHolder holder = (FontViewHolder) viewHolder;
        try {
            // The asset path is fonts/ plus the array entry, e.g. fonts/a.ttf for an entry a.ttf.
            // Each bind loads the typeface again, and nothing is cached. A missing or unreadable
            // file throws, is only logged, and the label keeps its current typeface.
            Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.typeFaces[position]);
            holder.label.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set both ways on every bind, since recycled holders keep the selected state of their
        // previous row.
        holder.label.setSelected(position == this.selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires on every click, even on the selected row, with the bind-time position; the
                // selection follows clickedPosition.
                listener.onFontSelected(position);
                int clickedPosition = holder.getAdapterPosition();
                if (selectedPosition != clickedPosition) {
                    int previousPosition = selectedPosition;
                    selectedPosition = clickedPosition;
                    // Rebinding the old row clears its selected state through the bind check. The
                    // clicked label is updated at once, including its black text.
                    notifyItemChanged(previousPosition);
                    holder.label.setSelected(true);
                    holder.label.setTextColor(Color.BLACK);
                }
            }
        });
    }

    public final class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.tv_textfontitem);
        }
    }
}
