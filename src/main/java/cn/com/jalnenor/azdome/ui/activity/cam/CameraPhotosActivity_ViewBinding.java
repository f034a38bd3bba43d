/*
 * Binds CameraPhotosActivity's tab layout, pager, texts and containers to its fields and sends
 * clicks on img_back and re_select to onViewClicked. unbind() nulls the fields, then detaches both
 * listeners through the views kept for that purpose.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.blackview.dashmate.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binding for CameraPhotosActivity. Two views are kept beyond the fields so that unbind() can detach
 * their click listeners.
 */
public class CameraPhotosActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); a second unbind() throws on it.
     */
    private CameraPhotosActivity target;

    private View imgBackView;
    private View reSelectView;

    public CameraPhotosActivity_ViewBinding(CameraPhotosActivity target, View source) {
        this.target = target;

        View view;
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
        // img_back is both a field and a click target, so the view is found once, cast for the
        // field and also given the listener.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
        // re_select has no field on the activity, only the click method, so the view is held
        // solely in reSelectView.
        view = Utils.findRequiredView(source, R.id.re_select, "method 'onViewClicked'");
        reSelectView = view;
        // Debouncing ignores clicks that follow before the main thread has handled the first, so a
        // double tap on re_select toggles selection mode once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        CameraPhotosActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.base_text = null;

        // Listeners are removed after the fields are nulled; without this the anonymous listeners
        // would keep calling onViewClicked on the target they captured.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        reSelectView.setOnClickListener(null);
        reSelectView = null;
    }
}
