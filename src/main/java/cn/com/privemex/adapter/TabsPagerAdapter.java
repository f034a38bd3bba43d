package cn.com.privemex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager adapter over the fragments of a tab strip.
 */
public class TabsPagerAdapter extends FragmentAdapter {

    public TabsPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
