// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh, not served by any registry here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** The refresh has started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh has ended; returns how long (ms) the header stays to show the result. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
