/*
 * Lists dash-cam files in a RecyclerView as two row kinds: date header rows for entries whose
 * isTime() is true, and file rows with a thumbnail. getItemViewType maps each entry to 0 or 1,
 * onCreateViewHolder builds the matching holder, and bindHolder fills it from the same list. A
 * file row's thumbnail is drawn with Glide from a copy under StorageUtils.cacheRootPath when one
 * exists; otherwise an ImageLoadTask is started with the remote raw URL. Select mode adds check
 * icons and a marker for files already in the app's Movie folder, and file-row clicks go to the
 * FileClickListener.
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

public class DashCamAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in, kept as is; getFiles returns this same object, so changes made through
     * it show after a notify call.
     */
    private List<DashCamFile> files;
    private FileClickListener listener;
    private Context context;
    /**
     * When true, file rows show a checked or unchecked icon from each entry's isSelected() and the
     * saved-copy marker; it changes only through setSelectMode.
     */
    private boolean selectMode;
    // Never assigned here, so thumbnails always come from the cache directory
    private boolean local;


    public DashCamAdapter(Context context, List<DashCamFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }

    /**
     * Type 0 gets the header layout and type 1 the file layout; getItemViewType returns only these
     * two values.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case 0:
                holder = new TitleHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            case 1:
                holder = new FileHolder(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Branches on isTime() exactly as getItemViewType does, so a header entry always reaches a
     * TitleHolder, which sets only titleText, and a file entry reaches a FileHolder.
     */
    public void bindHolder(BaseHolder holder, int position) {
        DashCamFile item = files.get(position);
        if (files.get(position).isTime()) {
            holder.titleText.setText(files.get(position).getTime());
        } else {
            // Matches the extension anywhere in the name and in two letter cases only: "clip.MP4"
            // and "clip.mov" show the video badge, while "clip.Mp4" or "photo.JPG" hide it with
            // INVISIBLE, which keeps its space in the layout.
            holder.videoIcon.setVisibility((item.getFileName().contains(".MOV") || item.getFileName().contains(".MP4") || item.getFileName().contains(".mp4") || item.getFileName().contains(".mov")) ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                File file;
                if (local)
                    file = new File(item.getRemoteDir());
                else
                    file = new File(StorageUtils.cacheRootPath + "/" + item.getFileName());
                // With no cached copy, ImageLoadTask is given the thumbnail view and started with
                // the remote raw URL and the file name; once a file exists at this path, later
                // binds take the Glide branch.
                if (!file.exists()) {
                    new ImageLoadTask(holder.thumbnail).execute(item.getRemoteRawUrl(), item.getFileName());
                } else {
                    // Center-cropped, with the placeholder shown while loading and on error,
                    // cached in memory and on disk; thumbnail(0.2f) shows a fifth-size version
                    // first.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);

                    if (local)
                        Glide.with(context).load(item.getRemoteDir())
                                .apply(options)
                                .thumbnail(0.2f)
                                .into(holder.thumbnail);
                    else
                        Glide.with(context).load(StorageUtils.cacheRootPath + "/" + item.getFileName())
                                .apply(options)
                                .thumbnail(0.2f)
                                .into(holder.thumbnail);
                }
            }
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(item.isSelected() ?
                        R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The marker shows only when a file of the same name exists in the Movie folder
                // under the app directory, checked again on every bind.
                holder.repText.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Movie/" + item.getFileName()) ? View.VISIBLE : View.GONE);
            }
            // Uses getAdapterPosition at click time, so the index stays right after rows above are
            // inserted or removed; listener has no null check, so setListener must run before the
            // first click.
            holder.itemView.setOnClickListener((view) -> listener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon));
            // This adapter always hides the size text.
            holder.sizeText.setVisibility(View.GONE);
        }
    }

    /**
     * Payloads are not used for partial updates: both branches rebind the whole row.
     */
    public void bindPayloads(BaseHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindHolder(holder, position);
        } else {
            bindHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return files.get(position).isTime() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPayloads((BaseHolder) holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }


    public void setListener(FileClickListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row so all check icons switch together; the Boolean is
     * unboxed, so null cannot be passed.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Replaces a null list with an empty one before returning it, so callers always get a list
     * they can add to.
     */
    public List<DashCamFile> getFiles() {
        if (files == null)
            this.files = new ArrayList<>();
        return files;
    }


    /**
     * Declares every view any row uses so bindHolder can work with one type; each subclass fills
     * only the fields its layout has and leaves the rest null.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        TextView repText;
        TextView sizeText;

        BaseHolder(View itemView) {
            super(itemView);
        }
    }

    public class TitleHolder extends BaseHolder {

        TitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class FileHolder extends BaseHolder {


        FileHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            sizeText = itemView.findViewById(R.id.gallery_filesize);
        }

    }

    /**
     * position indexes files directly, because files is the whole list with header entries
     * included.
     */
    public interface FileClickListener {
        void onItemClick(int position, List<?> files, ImageView view, ImageView videoIcon);
    }
}
