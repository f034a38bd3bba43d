/*
 * Binds the NewCameraImageActivity fields to views in the layout passed as source. Clicks on the
 * download and delete rows go to the activity's onViewClicked, which tells them apart by view id.
 * The constructor must run after the layout is set, since every lookup is required. unbind undoes
 * the work once and rejects a repeat call.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.blackview.dashmate.R;

public class NewCameraImageActivity_ViewBinding implements Unbinder {
    private NewCameraImageActivity target;

    /**
     * References to the two clickable rows, held only so unbind can remove their listeners.
     */
    private View viewImageDown;
    private View viewImageDel;

    public NewCameraImageActivity_ViewBinding(final NewCameraImageActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.image_down, "field 'image_down' and method 'onViewClicked'");
        target.image_down = Utils.castView(view, R.id.image_down, "field 'image_down'", LinearLayout.class);
        viewImageDown = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // handled the first one. A quick double tap on download therefore does not open two
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_del, "field 'image_del' and method 'onViewClicked'");
        target.image_del = Utils.castView(view, R.id.image_del, "field 'image_del'", LinearLayout.class);
        viewImageDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
        target.imageViewdown = Utils.findRequiredViewAsType(source, R.id.image_down_textimage, "field 'imageViewdown'", TextImageView.class);
    }

    @Override
    public void unbind() {
        NewCameraImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a later unbind hit the check above. The fields are nulled
        // before the listeners are detached, and nothing after this line reads the activity again.
        this.target = null;

        target.toolbar = null;
        target.imageView = null;
        target.image_down = null;
        target.image_del = null;
        target.pbPicBrowse = null;
        target.imageViewdown = null;

        viewImageDown.setOnClickListener(null);
        viewImageDown = null;
        viewImageDel.setOnClickListener(null);
        viewImageDel = null;
    }
}
