/*
 * Shows MstarCameraDevice entries in a RecyclerView as a mix of time-title rows and file rows,
 * picking the row type from each entry's isTimeTitle flag. onCreateViewHolder and onBindViewHolder
 * hand off to createPhotoViewHolder and bindPhoto, which load each file row's thumbnail from its
 * local path with Glide and set its icons from the fragment name and the edit flag. In edit mode
 * bindPhoto records the row it is binding and calls showFileStatus, which sets that row's rep
 * badge if a file of the same name exists in the app folder for the activity's current fragment. A
 * PhotoClickListener must be set before a file row is tapped, because the tap handler calls it
 * with no null check.
 */
package cn.com.jalnenor.azdome.adapter.mstar;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.privemex.util.AppUtils;
import cn.com.privemex.util.StorageUtils;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MstarPhotoAdapter extends RecyclerView.Adapter {


    /**
     * Used as the inflater and Glide context; showFileStatus casts it to
     * MstarCameraPhotosActivity, so it must be that activity.
     */
    private Activity activity;
    /**
     * Kept by reference, not copied; the same list goes to the click listener and comes back from
     * getDevices.
     */
    private List<MstarCameraDevice> devices;
    private PhotoClickListener listener;
    private boolean editable;
    /**
     * Matched with contains against the folder-name constants in bindPhoto to decide whether the
     * video and lock icons show.
     */
    private String fragmentName;

    /**
     * The holder of the last file row bound; showFileStatus updates only this holder's rep badge.
     */
    private PhotoBaseViewHolder currentHolder;

    public MstarPhotoAdapter(Activity context, List<MstarCameraDevice> devices, String fragmentName) {
        this.activity = context;
        this.devices = devices;
        this.fragmentName = fragmentName;
    }

    /**
     * Any view type other than 0 gets the file-row layout, so the two types here line up with the
     * 0 and 1 that getItemViewType returns.
     */
    public PhotoBaseViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        PhotoBaseViewHolder result = null;
        switch (viewType) {
            case 0: {
                result = new PhotoTitleViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            }
            default: {
                result = new PhotoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
            }
        }
        return result;
    }

    public void bindPhoto(PhotoBaseViewHolder holder, int position) {
        MstarCameraDevice device = devices.get(position);
        // Only PhotoTitleViewHolder sets titleText, so this branch relies on getItemViewType
        // having given title entries type 0.
        if (devices.get(position).isTimeTitle()) {
            holder.titleText.setText(devices.get(position).getStrTitleTime());
        } else {
            // Must come before showFileStatus below, which reads the current holder when its
            // posted work runs.
            setCurrentHolder(holder);
            RequestOptions options = new RequestOptions().centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .priority(Priority.HIGH);
            // Using the application context ties the request to the application lifecycle rather
            // than the activity's; thumbnail(0.1f) first shows a load at a tenth of full size
            // while the full image loads.
            Glide.with(activity.getApplicationContext())
                    .load(Uri.fromFile(new File(device.getStrLocalPath())))
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(holder.thumbnail);
            // Uses a substring test, so any fragment name that contains the back folder constant
            // shows the video icon and all others hide it, keeping its layout space.
            if (fragmentName.contains(AppConstants.FolderNames.backEmrFolder)) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.INVISIBLE);
            }
            if (fragmentName.contains(AppConstants.FolderNames.frontEmrFolder)) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.INVISIBLE);
            }

            holder.fileTimeText.setText(device.getStrFileTime());
            holder.fileTimeText.setVisibility(View.VISIBLE);

            // When not editable the rep badge is hidden here; when editable its visibility is left
            // to showFileStatus.
            if (editable) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(device.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repIcon.setVisibility(View.GONE);
            }


            if (editable) {
                // Passes false so that binding a row does not ask for a full list refresh.
                showFileStatus(device.getStrFileName(), false);
            }
            // The position is read when the row is clicked, not when it is bound, so it follows
            // later inserts and removals; the listener receives the whole list and the two views.
            holder.itemView.setOnClickListener(v -> listener.onPreview(holder.getAdapterPosition(), devices, holder.thumbnail, holder.videoIcon));
        }
    }

    /**
     * The work is posted through AppUtils.runOnUiThread, so it runs after this call returns and
     * touches whatever holder is current at that moment. The local fragmentName hides the field:
     * it comes from the activity's current fragment, not from the constructor. For example,
     * nameFile "A.JPG" in CameraFragment checks appDir + "/Photo/A.JPG" and shows the badge only
     * if that file exists. Any other fragment name leaves the badge as it was. With mNotifyData
     * true the whole list is rebound after the check.
     */
    public void showFileStatus(String nameFile, boolean mNotifyData) {
        AppUtils.runOnUiThread(() -> {
            String fragmentName = ((MstarCameraPhotosActivity) activity).getCurrentFragmentName();
            switch (fragmentName) {
                case "CameraFragment":    //照片
                    getCurrentHolder().repIcon.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Photo/" + nameFile) ? View.VISIBLE : View.GONE);
                    break;
                case "VideoFragment":   //循环录像
                    getCurrentHolder().repIcon.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Movie/" + nameFile) ? View.VISIBLE : View.GONE);
                    break;
                case "EmergencyFragment":   //紧急录像
                    getCurrentHolder().repIcon.setVisibility(StorageUtils.fileExists(StorageUtils.getAppDir() + "/Ro/" + nameFile) ? View.VISIBLE : View.GONE);
                    break;
            }

            if (mNotifyData) {
                notifyDataSetChanged();
            }
        });
    }


    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row so the check icons and rep badges appear or disappear at once.
     */
    public void setEditable(Boolean isEditable) {
        this.editable = isEditable;
        notifyDataSetChanged();
    }


    /**
     * Creates an empty list if none was given; callers receive the live list, so changes to it
     * show after the next notify.
     */
    public List<MstarCameraDevice> getDevices() {
        if (devices == null) {
            devices = new ArrayList();
        }
        return devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoBaseViewHolder) holder, position);

    }


    /**
     * Type 0 is a time-title row and type 1 a file row; createPhotoViewHolder maps them to the two
     * layouts.
     */
    @Override
    public int getItemViewType(int position) {
        if (devices.get(position).isTimeTitle()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }


    /**
     * Sets only titleText; every other view field stays null in this holder.
     */
    public class PhotoTitleViewHolder extends PhotoBaseViewHolder {

        PhotoTitleViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.item_title_time);
        }
    }

    /**
     * Sets every view field except titleText, which stays null.
     */
    public class PhotoViewHolder extends PhotoBaseViewHolder {

        PhotoViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv_item_image);
            videoIcon = (ImageView) view.findViewById(R.id.gallery_video);
            lockIcon = (ImageView) view.findViewById(R.id.gallery_lock);
            selectedIcon = (ImageView) view.findViewById(R.id.gallery_selected);
            repIcon = (TextView) view.findViewById(R.id.gallery_rep);
            fileTimeText = (TextView) view.findViewById(R.id.gallery_hi_live_time);
        }
    }


    /**
     * Holds the view fields of both row kinds in one type so bindPhoto and showFileStatus can use
     * either holder; which fields are non-null depends on the subclass that built it.
     */
    public class PhotoBaseViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView videoIcon;
        ImageView lockIcon;
        ImageView selectedIcon;
        TextView titleText;
        TextView fileTimeText;
        TextView repIcon;

        public PhotoBaseViewHolder(View view) {
            super(view);
        }
    }

    private PhotoBaseViewHolder getCurrentHolder() {
        return currentHolder;
    }

    private void setCurrentHolder(PhotoBaseViewHolder holder) {
        currentHolder = holder;
    }


    /**
     * Receives the clicked adapter position, the full entry list and the row's thumbnail and video
     * icon views.
     */
    public interface PhotoClickListener {
        void onPreview(int position, List<?> devices, ImageView imageView, ImageView videoView);
    }


}
