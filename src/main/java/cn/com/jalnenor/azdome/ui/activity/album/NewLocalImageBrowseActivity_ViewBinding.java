/*
 * Binds NewLocalImageBrowseActivity's toolbar, image view and delete view by id. Clicks on the
 * delete view go to onViewClicked through a debouncing listener. unbind clears the activity's
 * fields and that listener, and throws if called a second time.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class NewLocalImageBrowseActivity_ViewBinding implements Unbinder{

    private NewLocalImageBrowseActivity target;

    private View viewLienDel;

    public NewLocalImageBrowseActivity_ViewBinding(NewLocalImageBrowseActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",  Toolbar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
        // The delete view is held both in the activity field and here, so its listener can still
        // be removed after the field is nulled.
        View view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        viewLienDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        NewLocalImageBrowseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.imageView = null;
        target.lien_del = null;

        viewLienDel.setOnClickListener(null);
        viewLienDel = null;
    }
}
