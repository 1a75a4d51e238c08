/*
 * Lists image files by path in a grid or list, each row showing a thumbnail read at screen-sampled
 * size and the file name. Tapping a thumbnail opens FullScreenViewActivity with the row index.
 * Tapping the overflow icon opens a popup menu whose AlbumMenuListener deletes or shares the file.
 * The overflow click stores its row in selectedPosition, and the menu actions read that field
 * later, so they act on the row whose overflow was tapped last.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppConfig;

import java.io.File;
import java.util.ArrayList;

import talvovan.photoframe.christmas.photo.frame.documentscanner.R;
import talvovan.photoframe.christmas.photo.frame.documentscanner.appdata.activity.FullScreenViewActivity;

public final class AlbumAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The caller's list itself is kept, not a copy, so deletions below also remove entries from
     * the list the caller holds.
     */
    ArrayList<String> paths;
    /**
     * Index of the row whose overflow menu was last opened; it stays 0 until an overflow icon is
     * tapped.
     */
    int selectedPosition = 0;

    public AlbumAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public final int getItemCount() {
        return this.paths.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it; RecyclerView attaches it itself.
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.myalbum_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        // Like the full-screen pages, the photo is read at the largest halving that still fills the
        // screen in one direction, not at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        FullscreenPagerAdapter.sampleToScreen(context, paths.get(position), options);
        Bitmap myBitmap = BitmapFactory.decodeFile(paths.get(position), options);
        holder.thumbnail.setImageBitmap(myBitmap);

        String path = paths.get(position);
        // The name is the text after the last slash, so "/sdcard/Album/a.jpg" shows "a.jpg". A
        // path with no slash gives lastIndexOf -1, and the whole path is shown.
        String fileName = paths.get(position).substring(path.lastIndexOf("/") + 1);
        holder.title.setText(fileName);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FullScreenViewActivity.class);
                // The index in this adapter's list travels under the key "position".
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView imageView = holder.overflow;
                PopupMenu popup = new PopupMenu(context, imageView);

                popup.getMenuInflater().inflate(R.menu.menu_album, popup.getMenu());

                popup.setOnMenuItemClickListener(new AlbumAdapter.AlbumMenuListener());
                // show the popup
                popup.show();

                // Set after show() but before the user can pick an item, so the menu listener sees
                // this row's index.
                selectedPosition = position;
            }
        });
    }

    /**
     * Handles the delete and share items of the album popup, always working on
     * paths.get(selectedPosition).
     */
    final class AlbumMenuListener implements PopupMenu.OnMenuItemClickListener {
        public AlbumMenuListener() {
        }

        @Override
        public final boolean onMenuItemClick(MenuItem item) {
            // Returns true for the two handled items and false for any other id.
            switch (item.getItemId()) {

                case R.id.action_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Delete");
                    // dialog message
                    builder.setMessage("Are you sure you want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // selectedPosition is read when "Yes" is pressed, not when the menu
                            // was built.
                            File file = new File(paths.get(selectedPosition));
                            // If the file is already gone, the list and the rows are left as they
                            // are and only the dialog closes.
                            if (file.exists()) {
                                file.delete();
                                // The entry is removed before the notify calls so they see the
                                // shortened list.
                                paths.remove(selectedPosition);
                                AlbumAdapter.this.notifyItemRemoved(selectedPosition);
                                // Rebinding every row from the removed index onward also refreshes
                                // the positions captured by their click listeners. For example, if
                                // row 2 of 5 is deleted, the old row 3 becomes row 2 and is
                                // rebound with position 2.
                                AlbumAdapter.this.notifyItemRangeChanged(selectedPosition, paths.size());
                                // Asks the media scanner to rescan the deleted file's URI so the
                                // media store can drop the entry.
                                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                            }
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return true;

                case R.id.action_share:
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("image/*");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.appName + "\nCreated By : " + AppConfig.playStoreUrl);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "talvovan.photoframe.christmas.photo.frame.documentscanner.provider", new File(paths.get(selectedPosition))));
                    context.startActivity(Intent.createChooser(sendIntent, "Share Image using"));
                    return true;

                default:
            }
            return false;
        }
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView overflow;
        public TextView title;
        public ImageView thumbnail;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.karumi.dexter.R.id.title);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            overflow = (ImageView) itemView.findViewById(R.id.overflow);
        }
    }
}
