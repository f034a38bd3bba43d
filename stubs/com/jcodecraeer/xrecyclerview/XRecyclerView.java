// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served by any registry here): only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** A RecyclerView that shows header views above and one footer view below the adapter's items. */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_FOOTER = -20000;
    private static final int TYPE_HEADER_BASE = -10000;

    private final ArrayList<View> headerViews = new ArrayList<>();
    private View footView;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing: this stub never adds XRecyclerView's pull-to-refresh header, so nothing can be
     * pulled to refresh whatever the flag says.
     */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /**
     * The callback is ignored, so its onLoadingMore and onSetNoMore are never called, whereas
     * XRecyclerView calls them as loading more starts and runs out.
     */
    public void setFootView(View view, CustomFooterViewCallBack footerViewCallBack) {
        footView = view;
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private boolean isHeaderOrFooter(int position) {
        return position < headerViews.size() || (footView != null && position == wrapAdapter.getItemCount() - 1);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeRemoved(int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                        notifyDataSetChanged();
                    }
                });
            }
        }

        private int innerCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + innerCount() + (footView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) return TYPE_HEADER_BASE - position;
            int inner = position - headerViews.size();
            // An inner view type equal to a reserved header or footer type is passed on unchecked
            // here, whereas XRecyclerView throws an IllegalStateException for reserved item view
            // types.
            return inner < innerCount() ? adapter.getItemViewType(inner) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) return new ViewHolder(footView) { };
            if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_FOOTER) {
                return new ViewHolder(headerViews.get(TYPE_HEADER_BASE - viewType)) { };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - headerViews.size();
            if (inner >= 0 && inner < innerCount()) adapter.onBindViewHolder(holder, inner);
        }
    }

    /** Draws the divider below each item row, not below the header or footer views. */
    public class DividerItemDecoration extends ItemDecoration {
        private final Drawable divider;

        public DividerItemDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == NO_POSITION || isHeaderOrFooter(position)) continue;
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }

        @Override
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != NO_POSITION && !isHeaderOrFooter(position)) outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }
}
