/*
 * Turns a PageBean into ViewPager pages. setPageListener sizes the bean's indicator and installs
 * an adapter that inflates layoutId for each data item and hands it to the PageListener. It also
 * listens for page changes. showPage keeps the indicator and the start view in step with the
 * current page, on each selection and once at set-up.
 */
package cn.com.privemex.widgets.viewpager.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.privemex.widgets.viewpager.bean.PageBean;
import cn.com.privemex.widgets.viewpager.callback.PageListener;

/**
 * ViewPager with one page per PageBean data item, each inflated from one layout and bound by a
 * PageListener. It keeps the PageBean's indicator on the current page and shows its start view
 * only on the last page.
 */
public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bean must carry both an indicator and a start view, since both are dereferenced here and
     * in showPage.
     */
    public void setPageListener(PageBean bean, int layoutId, PageListener listener) {
        bean.indicator.setCount(bean.data.size());
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bean.data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own view, as instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // attachToRoot is false so the view is bound first and then added exactly once, by
                // addView below.
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.bindView(view, bean.data.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(bean, position);
            }
        });
        // onPageSelected does not fire for the page already showing, so the initial state is
        // applied here.
        showPage(bean, getCurrentItem());
    }

    private void showPage(PageBean bean, int position) {
        bean.indicator.setPosition(position);
        // With 3 items the start view shows only at position 2; with one item it shows at once, on
        // position 0.
        bean.startView.setVisibility(position == bean.data.size() - 1 ? VISIBLE : GONE);
    }
}
