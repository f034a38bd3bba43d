/*
 * Builds list dialogs. ListPopupBuilder collects the options, and each asList call turns them and
 * the items into a ListPopup. The ListPopup constructor reads the builder's fields once, so later
 * setter calls do not change a popup that is already made. The list sits inside a MaxSizeLayout
 * that caps its measured size. A tap on an entry reports the entry's position and text to the
 * OnSelectListener, then the dialog closes.
 */
package cn.com.jalnenor.ui.xpopup;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalnenor.ui.xpopup.listener.OnSelectListener;
import cn.com.jalnenor.ui.xpopup.listener.PopupStateListener;

/**
 * Popups of this app. ListPopupBuilder makes a dialog that lists strings, marks the checked one
 * in a highlight color, reports the picked entry and closes.
 */
public final class PopupFactory {

    private PopupFactory() {
    }

    public static class ListPopupBuilder {
        private final Context context;
        private PopupStateListener stateListener;
        private int maxWidth;
        private int maxHeight;
        private boolean dismissOnTouchOutside = true;

        public ListPopupBuilder(Context context) {
            this.context = context;
        }

        public ListPopupBuilder setStateListener(PopupStateListener stateListener) {
            this.stateListener = stateListener;
            return this;
        }

        /**
         * @param maxWidth the largest width of the list in px, 0 for no limit
         */
        public ListPopupBuilder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /**
         * @param maxHeight the largest height of the list in px, 0 for no limit; longer lists scroll
         */
        public ListPopupBuilder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /**
         * Whether a touch outside the popup closes it; true by default.
         */
        public ListPopupBuilder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /**
         * A list highlighted in the theme's accent color; the app shows no title or icons (null).
         */
        public ListPopup asList(CharSequence title, String[] items, int[] iconIds, int checkedPosition,
                                OnSelectListener listener) {
            TypedValue accent = new TypedValue();
            // resolveAttribute with resolveRefs true follows references to the final value, so for
            // a color attribute accent.data holds the packed ARGB color.
            context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
            return new ListPopup(this, items, checkedPosition, accent.data, listener);
        }

        public ListPopup asList(String[] items, int checkedPosition, @ColorRes int checkedColorRes,
                                OnSelectListener listener) {
            // The color resource is turned into a color int here, when the popup is built.
            return new ListPopup(this, items, checkedPosition,
                    ContextCompat.getColor(context, checkedColorRes), listener);
        }
    }

    public static class ListPopup extends Dialog {

        private ListPopup(ListPopupBuilder builder, String[] items, int checkedPosition, int checkedColor,
                          OnSelectListener listener) {
            super(builder.context);
            // This must run before setContentView below, because Android rejects window features
            // requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setCanceledOnTouchOutside(builder.dismissOnTouchOutside);
            // Without a state listener, no show or dismiss listeners are set.
            if (builder.stateListener != null) {
                setOnShowListener(dialog -> builder.stateListener.onShow());
                setOnDismissListener(dialog -> builder.stateListener.onDismiss());
            }

            Context context = getContext();
            MaxSizeLayout content = new MaxSizeLayout(context, builder.maxWidth, builder.maxHeight);
            content.setOrientation(LinearLayout.VERTICAL);
            ListView listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
                // Text colors of the first row built, saved before any recoloring so that
                // unchecked rows can be set back to them.
                private ColorStateList defaultColors;

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    if (defaultColors == null) {
                        defaultColors = view.getTextColors();
                    }
                    // Both branches set a color because a recycled convertView keeps the color of
                    // the row it showed before. For example, a view reused from checked row 2 for
                    // row 5 would otherwise stay highlighted.
                    if (position == checkedPosition) {
                        view.setTextColor(checkedColor);
                    } else {
                        view.setTextColor(defaultColors);
                    }
                    return view;
                }
            });
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // The listener runs before dismiss(), so the state listener's onDismiss comes
                // after onSelect.
                listener.onSelect(position, items[position]);
                dismiss();
            });
            content.addView(listView);
            setContentView(content);
        }
    }

    /**
     * Vertical layout that measures itself no larger than the given maximum size.
     */
    private static class MaxSizeLayout extends LinearLayout {
        private final int maxWidth;
        private final int maxHeight;

        MaxSizeLayout(Context context, int maxWidth, int maxHeight) {
            super(context);
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
        }

        /**
         * Turns a measure spec into one no larger than max. With max 600, EXACTLY 1080 becomes
         * AT_MOST 600, so a short list can measure under 600. AT_MOST 400 stays as it is.
         * UNSPECIFIED becomes AT_MOST 600, which bounds the ListView so it scrolls.
         */
        private static int limit(int measureSpec, int max) {
            // A max of 0 or less means no limit, so the parent's spec passes through unchanged.
            if (max <= 0) {
                return measureSpec;
            }
            int size = MeasureSpec.getSize(measureSpec);
            if (MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED || size > max) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return measureSpec;
        }
    }
}
