/*
 * Shows camera media as a grid that mixes date header rows with thumbnail rows, and can switch
 * into a multi-select mode. getItemViewType reads each entry's isTime flag to pick a header or
 * content layout, and onCreateViewHolder builds the matching holder for it. onBindViewHolder then
 * fills only the views that holder found. The source path chosen at construction decides whether
 * the emergency badge shows. setSelectMode flips the shared selectMode flag and rebinds every row,
 * and taps are reported through the listener set by setSelectListener.
 */
package cn.com.jalnenor.azdome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.privemex.util.StorageUtils;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private Context context;
    private List<HiCameraDevice> photos;
    /**
     * Invoked on every content-row tap without a null check, so it must be set before the grid can
     * be touched.
     */
    private GallerySelectListener selectListener;
    /**
     * Read during binding, so a change only shows after a rebind, which setSelectMode triggers.
     */
    private boolean selectMode;

    /**
     * Path of the folder being browsed; only a substring test against the two emergency folder
     * names is made on it.
     */
    private String source;

    public interface GallerySelectListener {
        void onItemClick(int position, List<?> list, ImageView imageView, ImageView videoIcon);
    }

    public GalleryAdapter(Context context, List<HiCameraDevice> photos, String source) {
        this.context = context;
        this.photos = photos;
        this.source = source;
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        GalleryViewHolder holder = null;

        // The type comes from getItemViewType, so 0 and 1 are the only values; any other would
        // return a null holder.
        switch (viewType) {
            case 0://时间标题
                holder = new GalleryTitleViewHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            case 1://内容项
                holder = new GalleryItemViewHolder(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
            default:
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {

        HiCameraDevice bean = photos.get(position);
        // Header rows only bind timeText, because a GalleryTitleViewHolder leaves every other view
        // field null.
        if (photos.get(position).isTime()) {
            holder.timeText.setText(photos.get(position).getStrNameTime());
        } else {

            // The placeholder doubles as the error image, so a failed load looks the same as one
            // still in progress.
            RequestOptions requestOptions = new RequestOptions().
                    centerCrop().
                    placeholder(R.mipmap.ic_placeholder).
                    error(R.mipmap.ic_placeholder).
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    priority(Priority.HIGH);
            // thumbnail(0.2f) first shows a copy at a fifth of the target size, then the full
            // image replaces it.
            Glide.with(context).
                    load(bean.getStrUrlImg()).
                    apply(requestOptions).
                    thumbnail(0.2f).
                    into(holder.thumbnail);
            holder.lockIcon.setVisibility(bean.isLock() ? View.VISIBLE : View.GONE);//是否锁定
            holder.videoIcon.setVisibility(View.GONE);
            // Either emergency folder name anywhere in the source path turns on the badge for
            // every row of this adapter.
            if (source.contains(AppConstants.FolderNames.frontEmrFolder) || source.contains(AppConstants.FolderNames.backEmrFolder)) {
                holder.hiLiveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.hiLiveIcon.setVisibility(View.GONE);
            }
            holder.liveTimeText.setVisibility(View.VISIBLE);
            holder.liveTimeText.setText(bean.getStrLiveTime());
            // getStrhifr of 3 hides the badge; 0 picks ic_hifile_f and any other value picks
            // ic_hifile_r.
            if (bean.getStrhifr() == 3) {
                holder.hiIcon.setVisibility(View.GONE);
            } else {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(bean.getStrhifr() == 0 ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
            }


            // This branch undoes the select-mode changes on recycled rows. Without it, a row bound
            // in select mode would keep its checkbox and have its badge hidden.
            if (!selectMode) {//正常状态不需要选择按钮
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
                if (bean.getStrhifr() != 3) {
                    holder.hiIcon.setVisibility(View.VISIBLE);
                }
            } else {//选择模式
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setVisibility(View.GONE);
                holder.selectedIcon.setImageResource(bean.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The context must be a HiCameraPhotosActivity here. The current fragment picks
                // the local subfolder, and repText marks files already copied. For example,
                // "VideoFragment" and file a.mp4 check appDir + "/Movie/a.mp4". An unlisted name
                // leaves repText as it was.
                switch (((HiCameraPhotosActivity) context).getCurrentFragmentName()) {
                    case "CameraFragment":
                        holder.repText.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Photo/" + bean.getStrFileName()) ? View.VISIBLE : View.GONE);
                        break;
                    case "VideoFragment":
                        holder.repText.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Movie/" + bean.getStrFileName()) ? View.VISIBLE : View.GONE);
                        break;
                    case "EmergencyFragment":
                        holder.repText.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Ro/" + bean.getStrFileName()) ? View.VISIBLE : View.GONE);
                        break;
                    default:
                }
            }
            // getAdapterPosition is read at tap time, so the index stays right even after rows
            // move since binding.
            holder.itemView.setOnClickListener(v -> {
                selectListener.onItemClick(holder.getAdapterPosition(), photos, holder.thumbnail, holder.videoIcon);
            });
        }
    }

    /**
     * Both branches do a full bind, so payload-only updates redraw the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (photos.get(position).isTime()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setSelectListener(GallerySelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list when photos is null, so callers always get a list to read or fill.
     */
    public List<HiCameraDevice> getPhotos() {
        if (photos == null) {
            photos = new ArrayList<>();
        }
        return photos;
    }

    /**
     * Holds every view any row type uses. Each subclass finds only the ids in its own layout and
     * leaves the rest null.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView liveTimeText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        TextView repText;
        ImageView hiIcon;
        ImageView hiLiveIcon;
        ImageView lockIcon;

        GalleryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class GalleryTitleViewHolder extends GalleryViewHolder {

        GalleryTitleViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class GalleryItemViewHolder extends GalleryViewHolder {

        GalleryItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            hiLiveIcon = itemView.findViewById(R.id.gallery_hi_live);
            lockIcon = itemView.findViewById(R.id.gallery_lock);
        }
    }
}
