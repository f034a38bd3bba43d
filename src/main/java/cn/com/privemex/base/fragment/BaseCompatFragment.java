/*
 * Base fragment that sets up each new view and holds back its first load until the fragment is
 * both resumed and visible to the user. The visibility test runs from onResume and from
 * setUserVisibleHint, since either can come last. A flag limits the load to one call per view, and
 * onDestroyView clears the flag so a recreated view loads again.
 */
package cn.com.privemex.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment: inflates getLayoutId(), binds ButterKnife, then calls initImmersionBar(),
 * initData() and initView(View, Bundle), in the activity's order. The first time the fragment is resumed and visible to
 * the user it calls lazyLoad() and initData(Bundle); a new view starts this over.
 */
public abstract class BaseCompatFragment extends SupportFragment {

    protected Activity mActivity;
    protected Activity activity;
    protected Context mContext;
    protected Context context;
    protected ImmersionBar mImmersionBar;
    protected ImmersionBar immersionBar;
    private Unbinder unbinder;
    private Bundle savedState;
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Both fields of each pair hold the same object; they are filled here, so they are set
        // before onCreateView runs.
        mActivity = activity = getActivity();
        mContext = context = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for initData(Bundle), which runs later from the lazy load.
        savedState = savedInstanceState;
        initImmersionBar();
        initData();
        initView(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoadIfVisible();
    }

    private void lazyLoadIfVisible() {
        // isResumed() ensures the view exists when setUserVisibleHint arrives early.
        // getUserVisibleHint() is true by default, so a fragment outside a pager loads on its
        // first onResume.
        if (!lazyLoaded && isResumed() && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoad();
            initData(savedState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that the next view gets its own lazy load.
        lazyLoaded = false;
        // Releases the view references bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    public abstract int getLayoutId();

    public void initView(View view, Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    protected void lazyLoad() {
    }

    protected void initImmersionBar() {
        mImmersionBar = immersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(mActivity, cls).putExtras(bundle));
    }

    public void startActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(mActivity, cls));
    }
}
