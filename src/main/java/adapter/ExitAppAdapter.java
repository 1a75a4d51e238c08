/*
 * Binds three lists to a RecyclerView grid, index by index. onCreateViewHolder inflates one item
 * layout and looks up its icon and name views once per AppViewHolder. onBindViewHolder fills those
 * views for a position and sets a click handler that opens that position's link. Icons go through
 * one ImageLoader made with the adapter, which starts a background download on every bind.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import loader.ImageLoader;
import talvovan.photoframe.christmas.photo.frame.documentscanner.R;

/**
 * More-apps grid: each item shows an app's icon (downloaded from its URL) and name; a tap opens
 * the app's link. The three lists are parallel, index i describing the same app.
 */
public final class ExitAppAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<String> appLinks;
    ArrayList<String> iconUrls;
    ArrayList<String> appNames;
    ImageLoader imageLoader;

    public ExitAppAdapter(Context context, ArrayList<String> appLinks, ArrayList<String> iconUrls, ArrayList<String> appNames) {
        this.context = context;
        this.appLinks = appLinks;
        this.iconUrls = iconUrls;
        this.appNames = appNames;
        this.imageLoader = new ImageLoader(context);
    }

    public final int getItemCount() {
        // The count comes from the names alone, so appLinks and iconUrls need at least as many
        // entries for every position to bind.
        return this.appNames.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself; passing parent
        // still lets the layout's own size params apply.
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        // A rebind of a recycled holder starts another download, and the loader's tag check keeps
        // only the latest URL's image in that view.
        imageLoader.displayImage(iconUrls.get(position), holder.icon);
        holder.name.setText(appNames.get(position));
        // The listener is replaced on every bind, so a recycled holder opens the link of the
        // position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets the system pick an app that handles the link.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLinks.get(position))));
            }
        });
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.more_app_icon);
            name = (TextView) itemView.findViewById(R.id.more_app_name);
        }
    }
}
