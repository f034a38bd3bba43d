/*
 * Gives a ViewPager one full-screen page per MstarCameraDevice, loading the image at its URL path
 * with Glide into a ScaleImageView and hiding the page's progress bar once the image is ready.
 * Tapping the image hides the action bar if it is showing, and otherwise finishes the hosting
 * activity with a custom exit animation. The save and delete buttons hide the bar and pass the
 * entry's URL path and file name, or its name path, to the PreviewActionListener. When that
 * listener is null the buttons only hide the bar.
 */
package cn.com.jalnenor.azdome.adapter.mstar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.view.ScaleImageView;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    /**
     * Cast to Activity when the image is tapped, so it must be an activity.
     */
    private Context context;
    private List<MstarCameraDevice> devices;
    /**
     * Receives save and delete requests; checked for null before each use.
     */
    private PreviewActionListener callback;


    public PreviewPagerAdapter(Context context, List<MstarCameraDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView photoView = view.findViewById(R.id.pv_pic);
        ProgressBar progressBar = view.findViewById(R.id.pb_pic_browse);

        RelativeLayout linearLayout = view.findViewById(R.id.linear_browse);
        Button saveButton = view.findViewById(R.id.save_browse);
        Button deleteButton = view.findViewById(R.id.dele_browse);

        RequestOptions options = new RequestOptions().centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context).load(devices.get(position).getStrUrlPath())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(photoView);


        // The first tap with the bar showing only hides it; a tap with the bar already hidden
        // closes the page.
        photoView.setOnMyClickListener(event -> {
            if (linearLayout.getVisibility() == View.VISIBLE) {
                linearLayout.setVisibility(View.GONE);
            } else {
                //finish page
                Activity appActivity = (Activity) context;
                appActivity.finish();
                appActivity.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            }
        });

        // The position is captured when the page is created, so a list changed afterwards without
        // recreating the page gives a different entry.
        saveButton.setOnClickListener(sView -> {
            linearLayout.setVisibility(View.GONE);
            if (callback != null) {
                callback.saveFile(devices.get(position).getStrUrlPath(), devices.get(position).getStrFileName());
            }
        });


        deleteButton.setOnClickListener(sView -> {
            if (callback != null) {
                // Passes the name path, not the URL path that save uses.
                callback.deleteFile(devices.get(position).getStrNamePath());
            }
            linearLayout.setVisibility(View.GONE);
        });

        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PreviewActionListener {
        void saveFile(String url, String fileName);

        void deleteFile(String strNamePath);
    }
}
