/*
 * Onboarding pager that shows three guide images in a GlideViewPager, with a NormalIndicator and a
 * start button tied to the page data through a PageBean. It marks the guide as seen in
 * preferences. The user leaves for MainActivity through the start button, the skip area or the
 * back key, and each route uses the same zoom transition.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.widgets.viewpager.bean.PageBean;
import cn.com.privemex.widgets.viewpager.callback.PageListener;
import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;
import cn.com.privemex.widgets.viewpager.view.GlideViewPager;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseCompatActivity {

    /**
     * Image resource ids in display order; the pager builds one page per entry, three in total.
     */
    private static final int[] guideImages = new int[]{
            R.mipmap.guide_image1,
            R.mipmap.guide_image2,
            R.mipmap.guide_image3
    };

    @BindView(R.id.splase_viewpager)
    GlideViewPager viewPager;
    @BindView(R.id.splase_bottom_layout)
    NormalIndicator linearLayout;
    @BindView(R.id.splase_start_btn)
    Button button;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;

    private PrefsStore preferences;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        preferences = new PrefsStore(this, true);
        // Written as soon as the guide opens rather than when it ends, so leaving by any route
        // still counts as seen. FlashActivity reads this Guide key.
        preferences.saveInt("Guide", 1);
        List<Integer> guides = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            guides.add(guideImages[i]);
        }
        PageBean configure = new PageBean.Builder<Integer>()
                .data(guides)
                .indicator(linearLayout)
                .startView(button)
                .build();

        viewPager.setPageListener(configure, R.layout.image_layout, new PageListener() {
            @Override
            public void bindView(View view, Object data) {
                // Each page's data is one of the guideImages ids passed in through the Object
                // parameter, so it is cast back to Integer. The view id comes from the barlibrary
                // R class and must match the image view inside image_layout.
                ImageView guideImageView = view.findViewById(com.gyf.barlibrary.R.id.icon);
                guideImageView.setImageResource((Integer) data);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
                GuideActivity.this.finish();
            }
        });
        ll_skip.setOnClickListener(view -> {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
            this.finish();
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as skip. Because this branch returns without calling
        // super.onKeyDown, the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(MainActivity.class);
            overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
