/*
 * Gives a ViewPager one full-screen page per DashCamFile, loading the image at its remote raw URL
 * with Glide into a ScaleImageView and hiding the progress bar when the image is ready. Tapping
 * the image first hides the action bar if it shows, and otherwise finishes the hosting activity
 * with a custom exit animation. The save button passes the raw URL and file name to
 * DashCamActionListener, and the delete button passes the entry's remote directory; each hides the
 * bar. When the listener is null the buttons only hide the bar.
 */
package cn.com.jalnenor.azdome.adapter2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.jalnenor.azdome.constant.DashCamFile;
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

public class DashCamPagerAdapter extends PagerAdapter {
    /**
     * Cast to Activity when the image is tapped, so it must be an activity.
     */
    private Context context;
    private List<DashCamFile> files;
    /**
     * Checked for null before each save or delete call.
     */
    private DashCamActionListener listener;


    public DashCamPagerAdapter(Context context, List<DashCamFile> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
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
        Glide.with(context).load(files.get(position).getRemoteRawUrl())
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


        // With the bar showing a tap only hides it; with it hidden a tap closes the activity.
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

        // The position is fixed when the page is created, so the save targets whatever entry is at
        // that index when tapped.
        saveButton.setOnClickListener(sView -> {
            linearLayout.setVisibility(View.GONE);
            if (listener != null) {
                listener.saveFile(files.get(position).getRemoteRawUrl(), files.get(position).getFileName());
            }
        });

        deleteButton.setOnClickListener(sView -> {
            if (listener != null) {
                // Passes getRemoteDir as the path to delete, while save uses the raw URL.
                listener.deleteFile(files.get(position).getRemoteDir());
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


    public interface DashCamActionListener {
        void saveFile(String url, String fileName);

        void deleteFile(String strNamePath);
    }
}
