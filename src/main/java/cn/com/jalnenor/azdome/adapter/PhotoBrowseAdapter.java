package cn.com.jalnenor.azdome.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.view.ScaleImageView;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import java.util.List;

/**
 * Pager of full-size photos with their own save and delete buttons. Each page is inflated, filled
 * and added to the container in instantiateItem. It is removed in destroyItem. The page view
 * itself is the key object, which is why isViewFromObject compares by identity. Save and delete go
 * to an external PhotoActionListener, and each call is skipped while that listener is null.
 */
public class PhotoBrowseAdapter extends PagerAdapter {

    private Context context;
    private List<HiCameraDevice> photos;
    private PhotoActionListener actionListener;

    public interface PhotoActionListener {
        void downloadPhoto(String url,String filename);
        void deletePhoto(String nameUrl);
    }

    public PhotoBrowseAdapter(Context context, List<HiCameraDevice> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated page view as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView pictureView = view.findViewById(R.id.pv_pic);
        ProgressBar pb_pic = view.findViewById(R.id.pb_pic_browse);
        RelativeLayout linear_browse =view.findViewById(R.id.linear_browse);
        Button save_browse = view.findViewById(R.id.save_browse);
        Button dele_browse = view.findViewById(R.id.dele_browse);

        RequestOptions options = new RequestOptions().centerCrop().
                skipMemoryCache(false).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                priority(Priority.HIGH);
        // The progress bar hides only in onResourceReady. On a failed load it stays visible, and
        // returning false leaves the error handling to Glide.
        Glide.with(context).
                load(photos.get(position).getStrUrlPath()).
                apply(options).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pb_pic.setVisibility(View.GONE);
                        return false;
                    }
                }).into(pictureView);

        // The first tap hides the action bar when it shows. Tapping again, with the bar hidden,
        // finishes the host, so the context must be an Activity.
        pictureView.setOnMyClickListener(v -> {
            if (linear_browse.getVisibility() == View.VISIBLE){
                linear_browse.setVisibility(View.GONE);
            }else {
                Activity activity = (Activity) context;
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            }
        });

        save_browse.setOnClickListener(v -> {
            linear_browse.setVisibility(View.GONE);
            if (actionListener != null) {
                // Passes the remote path and the bare file name. The position is the one captured
                // when the page was created.
                actionListener.downloadPhoto(photos.get(position).getStrUrlPath(),photos.get(position).getStrFileName());
            }
        });

        dele_browse.setOnClickListener(v -> {
            if (actionListener != null) {
                // Delete sends getStrNamePath rather than the URL path that save uses.
                actionListener.deletePhoto(photos.get(position).getStrNamePath());
            }
            linear_browse.setVisibility(View.GONE);
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
