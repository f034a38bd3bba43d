/*
 * Shows the log tab: a fragment on the MVP base with a presenter from DataProvider, an empty
 * initView and a status bar in the toolbar color. No views are bound or filled here, so the layout
 * supplies everything shown.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.mvp.empty.EmptyContract;
import cn.com.jalnenor.azdome.provider.DataProvider;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseMVPCompatFragment;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

public class PersonalLogFragment extends BaseMVPCompatFragment<EmptyContract.Presenter> implements EmptyContract.View2 {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_personallog;
    }

    /**
     * Creates the tab with an empty argument bundle attached.
     */
    public static PersonalLogFragment newInstance(){

        Bundle args = new Bundle();
        PersonalLogFragment fragment = new PersonalLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * The presenter comes from DataProvider.newInstance() and is returned with the type
     * BasePresenter.
     */
    @Override
    public BasePresenter initPresenter() {
        return DataProvider.newInstance();
    }

    @Override
    protected void initImmersionBar() {
        // The base setup runs first, then the bar gets light text, fitsSystemWindows and the
        // toolbar color.
        super.initImmersionBar();

        //沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
}
