/*
 * Wires eleven controls of the HiVideoActivity layout on top of the bindings made by
 * BaseIjkVideoActivity_ViewBinding, so that each one calls the activity's single onViewClicked
 * with the clicked view. The constructor runs the parent binding first and then looks up each
 * view. Utils.findRequiredView throws if an id is missing from the layout. unbind removes this
 * class's listeners before handing over to the parent's unbind.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blackview.dashmate.R;

public class HiVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Kept apart from whatever target the parent class holds, so this class can detect a repeat
     * unbind by itself. It is set in the constructor and checked and cleared at the start of
     * unbind.
     */
    private HiVideoActivity target2;
    private View settingsView;
    private View snapShotView;
    private View galleryView;
    private View modeView;
    private View horizontalView;
    private View backView;
    private View captureView;
    private View recordView;
    private View imgModeView;
    private View captureHView;
    private View switchView;

    /**
     * Java requires super to run first. The anonymous listeners capture the target parameter,
     * which works because it is never reassigned and so stays effectively final.
     */
    public HiVideoActivity_ViewBinding(HiVideoActivity target, View source) {
        super(target, source);
        target2 = target;

        settingsView = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a repeat click that comes right after the first, so a
        // quick double tap on a control calls onViewClicked once.
        settingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        snapShotView = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
        snapShotView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        galleryView = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
        galleryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        modeView = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        modeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        horizontalView = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
        horizontalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // ijk_back goes to onViewClicked here, while CameraSettingsActivity's binding sends the
        // same id to its own onClick.
        backView = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        captureView = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
        captureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        recordView = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
        recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        imgModeView = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
        imgModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // ijk_img_capture_h is a separate view from ijk_img_capture but goes to the same handler.
        captureHView = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
        captureHView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        switchView = Utils.findRequiredView(source, R.id.ijk_switch, "method 'onViewClicked'");
        switchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Throws on a second unbind. The check comes before any field is cleared, so a repeat call
        // changes nothing.
        if (target2 == null) throw new IllegalStateException("Bindings already cleared.");

        target2 = null;

        // Each listener is removed before its reference is dropped, so later clicks on these views
        // no longer reach the activity.
        settingsView.setOnClickListener(null);
        settingsView = null;

        snapShotView.setOnClickListener(null);
        snapShotView = null;

        galleryView.setOnClickListener(null);
        galleryView = null;

        modeView.setOnClickListener(null);
        modeView = null;

        horizontalView.setOnClickListener(null);
        horizontalView = null;

        backView.setOnClickListener(null);
        backView = null;

        captureView.setOnClickListener(null);
        captureView = null;

        recordView.setOnClickListener(null);
        recordView = null;

        imgModeView.setOnClickListener(null);
        imgModeView = null;

        captureHView.setOnClickListener(null);
        captureHView = null;

        switchView.setOnClickListener(null);
        switchView = null;

        // The parent's bindings are cleared last, after this class has cleared its own.
        super.unbind();
    }
}
