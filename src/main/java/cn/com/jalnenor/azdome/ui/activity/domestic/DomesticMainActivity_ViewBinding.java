/*
 * Connects four views of the main layout to DomesticMainActivity.onViewClicked in the constructor
 * and detaches them again in unbind; unbind may run only once, and a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class DomesticMainActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind and used as the marker that the bindings are gone.
     */
    private DomesticMainActivity target;

    /**
     * These references are kept only so unbind can remove their listeners.
     */
    private View btnMainConView;
    private View llMainCamView;
    private View llMainAlbumView;
    private View llMainAboutView;

    public DomesticMainActivity_ViewBinding(final DomesticMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so a layout missing any of
        // these four views fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_main_con, "method 'onViewClicked'");
        btnMainConView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so one quick double tap can't start connectCamera twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_main_cam, "method 'onViewClicked'");
        llMainCamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_main_album, "method 'onViewClicked'");
        llMainAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_main_about, "method 'onViewClicked'");
        llMainAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Listeners are removed before the fields are nulled, so the views no longer hold the
        // activity.
        btnMainConView.setOnClickListener(null);
        btnMainConView = null;
        llMainCamView.setOnClickListener(null);
        llMainCamView = null;
        llMainAlbumView.setOnClickListener(null);
        llMainAlbumView = null;
        llMainAboutView.setOnClickListener(null);
        llMainAboutView = null;
    }
}
