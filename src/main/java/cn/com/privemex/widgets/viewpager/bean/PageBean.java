package cn.com.privemex.widgets.viewpager.bean;

import android.view.View;

import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;

import java.util.List;

/**
 * Page set-up for GlideViewPager: one page per data item, an optional indicator, and an optional
 * start view that is shown only on the last page.
 */
public class PageBean {

    public final List<?> data;
    public final NormalIndicator indicator;
    public final View startView;

    private PageBean(List<?> data, NormalIndicator indicator, View startView) {
        this.data = data;
        this.indicator = indicator;
        this.startView = startView;
    }

    public static class Builder<T> {
        private List<T> data;
        private NormalIndicator indicator;
        private View startView;

        public Builder<T> data(List<T> data) {
            this.data = data;
            return this;
        }

        public Builder<T> indicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> startView(View startView) {
            this.startView = startView;
            return this;
        }

        public PageBean build() {
            return new PageBean(data, indicator, startView);
        }
    }
}
