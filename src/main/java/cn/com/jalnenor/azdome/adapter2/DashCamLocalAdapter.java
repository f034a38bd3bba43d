/*
 * Shows files stored on the phone as date header rows and file rows, and each file row loads its
 * picture straight from getFilePath() with Glide. Clicks are handled by two listener objects per
 * holder: the BaseHolder constructor attaches them to the row view, and each bind stores the row's
 * position and the list in them. Both steps happen only if a LocalClickListener is already set.
 * Select mode shows a check icon on each file row, and getFileCount counts only file rows.
 */
package cn.com.jalnenor.azdome.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalnenor.azdome.constant.DashCamFileLocal;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for files stored on the phone.
 */

public class DashCamLocalAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, kept as given; getFiles and getFileList both return this same object, and
     * each replaces null with an empty list first.
     */
    private List<DashCamFileLocal> files;
    private LocalClickListener listener;
    private Context context;
    private boolean selectMode;

    public DashCamLocalAdapter(Context context, List<DashCamFileLocal> files, boolean edit) {
        this.context = context;
        this.files = files;
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case 0:
                holder = new TitleHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            case 1:
                holder = new FileHolder(inflater.inflate(R.layout.item_recycle_camera, parent, false));
                break;
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // Header entries only get their date text; their click objects are never bound, so those
        // objects keep a null list.
        if (files.get(position).isTime()) {
            holder.titleText.setText(files.get(position).getFileTime());
        } else {
            if (holder.thumbnail != null) {
                // Three spellings count as video: .MOV, .MP4 and .mp4. For these, repText shows
                // getDurationText(); for any other name, repText and the video badge are
                // INVISIBLE, keeping their layout space.
                if (files.get(position).getFileName().contains(".MOV") || files.get(position).getFileName().contains(".MP4") || files.get(position).getFileName().contains(".mp4")) {
                    holder.repText.setText(files.get(position).getDurationText());
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.repText.setVisibility(View.VISIBLE);
                } else {
                    holder.videoIcon.setVisibility(View.INVISIBLE);
                    holder.repText.setVisibility(View.INVISIBLE);
                }
                // In this holder sizeText is the gallery_live_time view and shows the file name,
                // while repText is the gallery_filesize view.
                holder.sizeText.setText(files.get(position).getFileName());
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                // Loads the local file path directly, center-cropped with a placeholder, and shows
                // a fifth-size version first through thumbnail(0.2f).
                Glide.with(context)
                        .load(files.get(position).getFilePath())
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(holder.thumbnail);
                // Outside select mode the check icon is GONE; in select mode it shows the entry's
                // isSelected(), and setSelectMode's notifyDataSetChanged refreshes it on all rows.
                if (!selectMode) {
                    holder.selectedIcon.setVisibility(View.GONE);
                } else {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    holder.selectedIcon.setImageResource(files.get(position).isSelected() ?
                            R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                }
                // The position is captured at bind time and reported unchanged on click; binding
                // happens under the same listener check that the constructor used to attach the
                // objects.
                if (listener != null) {
                    holder.clickListener.bind(holder, holder.getAdapterPosition(), files);
                    holder.longClickListener.bind(holder, holder.getAdapterPosition(), files);
                }
            }
        }
    }

    /**
     * Both branches rebind the full row; payloads are not read.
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

    public List<DashCamFileLocal> getFiles() {
        if (files == null)
            this.files = new ArrayList<>();
        return files;
    }

    public void setListener(LocalClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row so check icons appear or disappear; a null Boolean cannot be unboxed.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }


    public List<DashCamFileLocal> getFileList() {
        if (files == null)
            this.files = new ArrayList<>();
        return files;
    }

    /**
     * Number of file rows; date header rows are not counted.
     */
    public int getFileCount() {
        int count = 0;
        for (DashCamFileLocal file : getFiles()) {
            if (!file.isTime()) count++;
        }
        return count;
    }

    /**
     * As an inner class, BaseHolder reads the adapter's listener field when it is built; a holder
     * created before setListener never gets click handlers, even after a later setListener.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        TextView repText;
        TextView sizeText;

        /**
         * One pair per holder, created with it and reused across binds; bind only overwrites their
         * fields.
         */
        ClickListener clickListener = new ClickListener();
        LongClickListener longClickListener = new LongClickListener();

        BaseHolder(View itemView) {
            super(itemView);
            if (listener != null) {
                itemView.setOnClickListener(clickListener);
                itemView.setOnLongClickListener(longClickListener);
            }
        }
        class LongClickListener implements View.OnLongClickListener {
            private BaseHolder holder;
            private int position;
            private List<DashCamFileLocal> files;

            public void bind(BaseHolder holder, int position, List<DashCamFileLocal> files) {
                this.holder = holder;
                this.position = position;
                this.files = files;
            }

            @Override
            public boolean onLongClick(View view) {
                // A date header row is never bound, so it has no list to report.
                if (files != null) listener.onItemLongClick(position, files);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        }
        class ClickListener implements View.OnClickListener {
            private BaseHolder holder;
            private int position;
            private List<DashCamFileLocal> files;

            public void bind(BaseHolder holder, int position, List<DashCamFileLocal> files) {
                this.holder = holder;
                this.position = position;
                this.files = files;
            }

            @Override
            public void onClick(View view) {
                // files stays null until the first bind, which also covers header rows.
                if (files != null) listener.onItemClick(position, files);
            }
        }
    }

    /**
     * Sets only titleText; a header row's other view fields stay null.
     */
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
            repText = itemView.findViewById(R.id.gallery_filesize);
            sizeText = itemView.findViewById(R.id.gallery_live_time);
        }
    }

    /**
     * position indexes the full list, header entries included.
     */
    public interface LocalClickListener {
        void onItemClick(int position, List<DashCamFileLocal> files);

        void onItemLongClick(int position, List<DashCamFileLocal> files);
    }
}
