package cn.com.privemex.widgets.viewpager.callback;

import android.view.View;

/**
 * Binds one data item to the view inflated for its page.
 */
public interface PageListener {
    void bindView(View view, Object data);
}
