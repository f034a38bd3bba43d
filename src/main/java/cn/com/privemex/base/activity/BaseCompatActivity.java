package cn.com.privemex.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base activity: sets the layout from getLayoutId(), binds ButterKnife, sets up the status bar,
 * then calls the hooks initData(), initView(Bundle) and initView() in that order.
 */
public abstract class BaseCompatActivity extends SupportActivity {

    protected Context context;
    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    protected ImmersionBar immersionBar;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initImmersionBar();
        initData();
        initView(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bindings are not cleared: subclasses still use their views after super.onDestroy(),
        // and the views go with the activity.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initImmersionBar() {
        mImmersionBar = immersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected void initTitleBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
    }

    /**
     * Shows or hides the action bar's back arrow, when there is an action bar.
     */
    protected void setBackEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * True when the previous accepted call was less than intervalMs ago; otherwise records now.
     */
    protected boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    protected boolean isFastClick() {
        return isFastClick(1500L);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(this, cls));
    }

    public void openActivity(Class<?> cls) {
        startActivity(cls);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void openActivityWithIntent(Class<?> cls, Intent intent) {
        startActivity(cls, intent);
    }
}
