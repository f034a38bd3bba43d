package cn.com.privemex.base.fragment;

import android.os.Bundle;
import android.view.View;

import cn.com.privemex.base.BasePresenter;

/**
 * MVP list fragment: initView(View) runs before the other view hooks, initListeners() after them.
 */
public abstract class BaseRecycleFragment<P extends BasePresenter> extends BaseMVPCompatFragment<P> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    protected void initView(View view) {
    }

    protected void initListeners() {
    }
}
