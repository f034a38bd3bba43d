/*
 * Pages through full-size previews in a ViewPager, one page per DashCamFilePreview.
 * instantiateItem inflates a new page view and starts a Glide load of the file path into a
 * zoomable PhotoView. It then adds the view to the container and returns it as the page key, and
 * isViewFromObject and destroyItem work with that same view object.
 */
package cn.com.jalnenor.azdome.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.com.jalnenor.azdome.constant.DashCamFilePreview;

import com.blackview.dashmate.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<DashCamFilePreview> previews;

    public PreviewPagerAdapter(Context context, List<DashCamFilePreview> previews) {
        this.context = context;
        this.previews = previews;
    }

    @Override
    public int getCount() {
        return previews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; addView below attaches it.
        View itemView = View.inflate(context, R.layout.item_local_picture, null);
        PhotoView pvPic = itemView.findViewById(R.id.pv_pic);
        ProgressBar progressBar = itemView.findViewById(R.id.pb_pic_browse);
        // With no file path nothing is loaded, and the progress bar stays visible.
        if (previews.get(position).getFilePath() != null) {
            // Loads at the image's original pixel size rather than the view size, so zooming keeps
            // detail; center-cropped and cached in memory and on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .override(Target.SIZE_ORIGINAL)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(context)
                    .load(previews.get(position).getFilePath())
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure as usual; the progress
                            // bar is not hidden in this case.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still put the image into the PhotoView;
                            // only the spinner is hidden here.
                            return false;
                        }
                    })
                    .into(pvPic);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
