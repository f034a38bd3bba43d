// Stand-in for XRecyclerView's CustomFooterViewCallBack (com.jcodecraeer.xrecyclerview, not served by any registry here).
package com.jcodecraeer.xrecyclerview;

import android.view.View;

/** Told about the footer's load-more states; each one does nothing unless overridden. */
public interface CustomFooterViewCallBack {
    default void onLoadingMore(View yourFooterView) {
    }

    default void onSetNoMore(View yourFooterView, boolean noMore) {
    }
}
