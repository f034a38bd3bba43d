/*
 * Connects LocalImageBrowseActivity to its layout. The constructor looks up each view by id and
 * casts it into the activity's field. It routes clicks on the delete, back and share views to
 * onViewClicked through DebouncingOnClickListener, which drops repeated clicks. It keeps its own
 * references to those three clickable views so unbind can detach their listeners. unbind nulls the
 * activity's fields and the listeners, and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.blackview.dashmate.R;

public class LocalImageBrowseActivity_ViewBinding implements Unbinder {
    private LocalImageBrowseActivity target;

    private View viewLocalFileDel;
    private View viewIjkBack;
    private View viewLineAll;

    public LocalImageBrowseActivity_ViewBinding(LocalImageBrowseActivity target, View source) {
        this.target = target;
        // A missing or wrongly typed view fails here with an error naming the field, so the layout
        // and the field must agree.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
        View view = Utils.findRequiredView(source, R.id.local_file_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.local_file_del, "field 'lien_del'", LinearLayout.class);
        // Kept so unbind can still clear this view's listener after the activity field has been
        // nulled.
        viewLocalFileDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mLocalName = Utils.findRequiredViewAsType(source, R.id.local_file_name, "field 'mLocalName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        viewIjkBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_all, "field 'line_all' and method 'onViewClicked'");
        target.line_all = Utils.castView(view, R.id.line_all, "field 'line_all'", RelativeLayout.class);
        viewLineAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the null check and all the clearing below use one
        // value.
        LocalImageBrowseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind hit the check above and throw, instead of
        // touching views that are already null.
        this.target = null;
        target.mViewPager = null;
        target.lien_del = null;
        target.mLocalName = null;
        target.ijk_back = null;
        target.line_all = null;

        // Removing the listeners drops their reference to the activity, so the views no longer
        // reach it.
        viewLocalFileDel.setOnClickListener(null);
        viewLocalFileDel = null;
        viewIjkBack.setOnClickListener(null);
        viewIjkBack = null;
        viewLineAll.setOnClickListener(null);
        viewLineAll = null;
    }
}
