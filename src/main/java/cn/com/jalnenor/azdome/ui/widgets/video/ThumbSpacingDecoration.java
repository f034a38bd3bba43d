package cn.com.jalnenor.azdome.ui.widgets.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a margin before the first and after the last of count thumbnails, so the strip can scroll
 * its ends to the edges of the range bar.
 */
public class ThumbSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int margin;
    private final int count;

    public ThumbSpacingDecoration(int margin, int count) {
        this.margin = margin;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? margin : 0;
        outRect.right = position == count - 1 ? margin : 0;
    }
}
