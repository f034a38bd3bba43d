package cn.com.privemex.base.activity;

import android.os.Bundle;

import cn.com.privemex.base.BasePresenter;

/**
 * MVP activity: creates the presenter with initPresenter() and attaches this activity as its view
 * before the other hooks run; detaches it on destroy.
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter> extends BaseCompatActivity {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = (P) initPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public abstract BasePresenter initPresenter();
}
