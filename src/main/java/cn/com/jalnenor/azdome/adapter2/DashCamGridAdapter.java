/*
 * Shows DashCamFile entries in a RecyclerView grid as a mix of time-header rows and file rows,
 * picking the row type from each entry's isTime flag. A file row gets a video icon when its name
 * has a video extension and a thumbnail from a cached file through Glide, or from ImageLoadTask
 * with the remote URL when no cached file exists. When useLocalPath is true the entry's remote
 * directory is used as the local image path instead of the cache folder. In edit mode each file
 * row shows a check mark from the entry's selected flag and a rep badge when a same-named file
 * exists in the app's Photo folder. Payload binds rebind the whole row, the same as plain binds.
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

public class DashCamGridAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference; the same list goes to the click listener and comes back from getFiles.
     */
    private List<DashCamFile> files;
    private GridItemListener listener;
    private boolean editable;
    /**
     * False unless set; when true, getRemoteDir is treated as a local file path for the thumbnail.
     */
    private boolean useLocalPath;
    private Context context;

    public DashCamGridAdapter(Context context, List<DashCamFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }

    /**
     * Returns null for any view type other than 0 or 1; getItemViewType only yields those two.
     */
    public GridBaseViewHolder createFileViewHolder(ViewGroup parent, int viewType) {
        GridBaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0: {
                viewHolder = new GridTitleViewHolder(LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            }
            case 1: {
                viewHolder = new GridItemViewHolder(LayoutInflater
                        .from(context)
                        .inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
            }
        }
        return viewHolder;
    }

    public void bindFileItem(GridBaseViewHolder holder, int position) {
        DashCamFile file = files.get(position);
        // titleText is set only by GridTitleViewHolder, so this relies on the type from
        // getItemViewType.
        if (files.get(position).isTime()) {
            holder.titleText.setText(files.get(position).getTime());
        } else {
            // The extension test is case-sensitive and matches anywhere in the name: "A.MOV" and
            // "A.mp4" show the icon, "A.mov" does not; INVISIBLE keeps the icon's layout space.
            holder.videoIcon.setVisibility(file.getFileName().contains(".MOV") || file.getFileName().contains(".MP4") || file.getFileName().contains(".mp4") ? View.VISIBLE : View.INVISIBLE);
            // Use the cached thumbnail when it exists, otherwise fetch it in the background
            if (holder.thumbnail != null) {
                // For example, with useLocalPath false a file named "X.JPG" is looked for at
                // cacheRootPath + "/X.JPG".
                File fileThumbnail = useLocalPath ? new File(file.getRemoteDir()) : new File(StorageUtils.cacheRootPath + "/" + file.getFileName());
                if (fileThumbnail.exists()) {
                    RequestOptions options = new RequestOptions().centerCrop()
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    // Loads the same path that was checked above; thumbnail(0.2f) first shows a
                    // fifth-size load.
                    if (useLocalPath) {
                        Glide.with(context)
                                .load(file.getRemoteDir())
                                .apply(options)
                                .thumbnail(0.2f)
                                .into(holder.thumbnail);
                    } else {
                        Glide.with(context)
                                .load(StorageUtils.cacheRootPath + "/" + file.getFileName())
                                .apply(options)
                                .thumbnail(0.2f)
                                .into(holder.thumbnail);
                    }

                } else {
                    // A new task is made for each bind and given the remote raw URL and the file
                    // name.
                    ImageLoadTask imageTask = new ImageLoadTask(holder.thumbnail);
                    imageTask.execute(file.getRemoteRawUrl(), file.getFileName());
                }
            }

            if (editable) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The badge always checks the Photo folder, whatever kind of file the row holds.
                holder.repIcon.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Photo/" + file.getFileName()) ? View.VISIBLE : View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repIcon.setVisibility(View.GONE);
            }
            // The position is read at click time so it follows later list changes; the listener
            // must already be set, since it is called with no null check.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon));
        }
    }

    /**
     * Both branches do a full bind, so a payload from a partial change notice does not narrow the
     * update.
     */
    public void bindWithPayloads(GridBaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindFileItem(holder, position);
        } else {
            bindFileItem(holder, position);
        }
    }

    public void setListener(GridItemListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row so the check marks and badges show or hide at once.
     */
    public void setEditable(Boolean isEditable) {
        this.editable = isEditable;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list if none was given and returns the live list.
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
        bindFileItem((GridBaseViewHolder) holder, position);
    }

    /**
     * RecyclerView calls this payload form for each bind, so every bind goes through
     * bindWithPayloads.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindWithPayloads((GridBaseViewHolder) holder, position, payloads);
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
     * Shared field set for both row kinds; a title holder sets only titleText and an item holder
     * sets every other field.
     */
    public class GridBaseViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        TextView titleText;
        public TextView repIcon;

        GridBaseViewHolder(View view) {
            super(view);
        }
    }


    public class GridItemViewHolder extends GridBaseViewHolder {

        GridItemViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_item_image);
            videoIcon = (ImageView) view.findViewById(R.id.gallery_video);
            selectedIcon = (ImageView) view.findViewById(R.id.gallery_selected);
            repIcon = (TextView) view.findViewById(R.id.gallery_rep);
        }
    }

    public class GridTitleViewHolder extends GridBaseViewHolder {

        GridTitleViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_title_time);
        }
    }

    /**
     * Receives the clicked adapter position, the full file list and the row's thumbnail and video
     * icon views.
     */
    public interface GridItemListener {
        void onItemClick(int position, List<?> files, ImageView imageView, ImageView videoView);
    }
}
