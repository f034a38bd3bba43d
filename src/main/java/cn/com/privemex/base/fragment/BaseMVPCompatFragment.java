package cn.com.privemex.base.fragment;

import android.os.Bundle;

import cn.com.privemex.base.BasePresenter;

/**
 * MVP fragment: creates the presenter with initPresenter() and attaches this fragment as its view;
 * detaches it on destroy.
 */
public abstract class BaseMVPCompatFragment<P extends BasePresenter> extends BaseCompatFragment {

    protected P mPresenter;
    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = presenter = (P) initPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public abstract BasePresenter initPresenter();
}
