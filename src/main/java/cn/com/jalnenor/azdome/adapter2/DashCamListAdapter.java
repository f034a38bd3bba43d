/*
 * Shows DashCamFile entries in a RecyclerView as a mix of time-header rows and file rows, picking
 * the row type from each entry's isTime flag. A file row gets a thumbnail from the cache folder
 * through Glide when a file of its name is there, or else from ImageLoadTask with the remote URL.
 * It gets a lock icon, in place of the video icon, when its remote URL contains "RO" or
 * "Emergency". In edit mode the row shows a check mark and a rep badge when a same-named file
 * exists in the app's Ro folder. The file-size text is always hidden.
 */
package cn.com.jalnenor.azdome.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.ui.widgets.ImageLoadTask;
import cn.com.privemex.util.StorageUtils;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DashCamListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference; the click listener and getFiles expose this same list.
     */
    private List<DashCamFile> files;
    private ListItemListener listener;
    private boolean editable;
    private Context context;

    public DashCamListAdapter(Context context, List<DashCamFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }


    /**
     * Returns null for a view type other than 0 or 1; getItemViewType only returns those.
     */
    public ListBaseViewHolder createFileViewHolder(ViewGroup parent, int viewType) {
        ListBaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0: {
                viewHolder = new ListTitleViewHolder(LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            }
            case 1: {
                viewHolder = new ListItemViewHolder(LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
            }
        }
        return viewHolder;
    }

    public void bindFileItem(ListBaseViewHolder holder, int position) {
        DashCamFile file = files.get(position);
        // Relies on title entries having been given a ListTitleViewHolder, the only holder that
        // sets titleText.
        if (files.get(position).isTime()) {
            holder.titleText.setText(files.get(position).getTime());
        } else {
            // A case-sensitive substring test: "A.MOV" and "A.mp4" match, "A.mov" does not; the
            // lock check below can still hide the icon.
            holder.videoIcon.setVisibility(file.getFileName().contains(".MOV") || file.getFileName().contains(".MP4") || file.getFileName().contains(".mp4") ? View.VISIBLE : View.INVISIBLE);

            // Use the cached thumbnail when it exists, otherwise fetch it in the background
            if (holder.thumbnail != null) {
                // Unlike the grid adapter there is no local-path mode; a file "X.MP4" is looked
                // for at cacheRootPath + "/X.MP4".
                File fileThumbnail = new File(StorageUtils.cacheRootPath + "/" + file.getFileName());
                if (fileThumbnail.exists()) {
                    RequestOptions options = new RequestOptions().centerCrop()
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    Glide.with(context)
                            .load(StorageUtils.cacheRootPath + "/" + file.getFileName())
                            .apply(options)
                            .thumbnail(0.2f)
                            .into(holder.thumbnail);
                } else {
                    // Built again on each bind and given the remote raw URL and the file name.
                    ImageLoadTask imageTask = new ImageLoadTask(holder.thumbnail);
                    imageTask.execute(file.getRemoteRawUrl(), file.getFileName());
                }
            }

            // A case-sensitive substring test on the whole URL; a match hides the video icon
            // entirely (GONE) even when the name says video, and shows the lock.
            if (file.getRemoteRawUrl().contains("RO") || file.getRemoteRawUrl().contains("Emergency")) {
                holder.videoIcon.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }

            if (editable) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The badge checks the Ro folder for every row, whatever folder the file came
                // from.
                holder.repIcon.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Ro/" + file.getFileName()) ? View.VISIBLE : View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repIcon.setVisibility(View.GONE);
            }
            // The position is read at click time; the listener must be set first, since it is
            // called with no null check.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon));
            // Hidden on every file row, so the size text never shows.
            holder.fileSizeText.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches bind the whole row, so payloads have no effect on what is updated.
     */
    public void bindWithPayloads(ListBaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindFileItem(holder, position);
        } else {
            bindFileItem(holder, position);
        }
    }

    public void setListener(ListItemListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row so the edit-mode icons show or hide together.
     */
    public void setEditable(Boolean isEditable) {
        this.editable = isEditable;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list if none was given; returns the live list.
     */
    public List<DashCamFile> getFiles() {
        if (files == null) {
            files = new ArrayList();
        }
        return files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFileViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFileItem((ListBaseViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindWithPayloads((ListBaseViewHolder) holder, position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        if (files.get(position).isTime()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Fields for both row kinds; a title holder fills only titleText and an item holder fills
     * every other field.
     */
    class ListBaseViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView lockIcon;
        TextView titleText;
        TextView repIcon;
        TextView fileSizeText;

        ListBaseViewHolder(View view) {
            super(view);
        }

    }

    public class ListItemViewHolder extends ListBaseViewHolder {

        ListItemViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_item_image);
            videoIcon = (ImageView) view.findViewById(R.id.gallery_video);
            selectedIcon = (ImageView) view.findViewById(R.id.gallery_selected);
            repIcon = (TextView) view.findViewById(R.id.gallery_rep);
            fileSizeText = (TextView) view.findViewById(R.id.gallery_filesize);
            lockIcon = (ImageView) view.findViewById(R.id.gallery_lock);
        }
    }

    public class ListTitleViewHolder extends ListBaseViewHolder {

        ListTitleViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_title_time);
        }
    }



    /**
     * Receives the clicked adapter position, the full file list and the row's thumbnail and video
     * icon views.
     */
    public interface ListItemListener {
        void onItemClick(int position, List<?> files, ImageView imageView, ImageView videoView);
    }
}
