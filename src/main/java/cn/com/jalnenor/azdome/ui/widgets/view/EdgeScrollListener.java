package cn.com.jalnenor.azdome.ui.widgets.view;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for a vertical list that reports the scroll direction and reaching either end.
 * Subclasses override the callbacks they need.
 */
public class EdgeScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0) {
            onScrolledUp();
            if (!recyclerView.canScrollVertically(-1)) {
                onScrolledToTop();
            }
        } else if (dy > 0) {
            onScrolledDown();
            if (!recyclerView.canScrollVertically(1)) {
                onScrolledToBottom();
            }
        }
    }

    public void onScrolledToTop() {
    }

    public void onScrolledToBottom() {
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }
}
