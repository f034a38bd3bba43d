/*
 * Album tab root: it shows the fragment_album layout and places an AlbumFragment in its
 * fl_container as the tab's first screen.
 */
package cn.com.jalnenor.azdome.ui.fragment.album;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.ui.fragment.album.child.AlbumFragment;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.blackview.dashmate.R;

/**
 * 相册首页
 */
public class AlbumRootFragment extends BaseCompatFragment{

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Skips loading when an AlbumFragment is already among the child fragments, so recreating
        // this view does not stack a second copy.
        if (findChildFragment(AlbumFragment.class) == null) {
            loadRootFragment(R.id.fl_container, AlbumFragment.newInstance());
        }
    }

}
