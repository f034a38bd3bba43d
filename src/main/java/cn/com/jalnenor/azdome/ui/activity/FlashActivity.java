/*
 * Splash screen that starts MessageService, asks for storage and coarse-location permissions and
 * shows a splash image. Once permissions are answered, a two-tick timer runs; when it completes,
 * it records the build's channel in preferences and opens DomesticMainActivity. The navigated
 * flag, set by the back key, stops that hand-off, and onDestroy disposes the timer. preferences is
 * created in initView before the permission request, because the timer completion writes through
 * it.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.net.RxSchedulers;
import cn.com.privemex.util.AppUtils;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FlashActivity extends BaseCompatActivity {

    /**
     * This is the value the timer counts down from. The mapped values go only to onNext, which
     * ignores them.
     */
    private int countdownSeconds = 2;
    /**
     * Set by a back press so that a timer which still completes does not open the next screen.
     */
    private boolean navigated;
    /**
     * Captured in onSubscribe so onDestroy can stop the timer. It stays null until the permission
     * result has started the countdown.
     */
    private Disposable countdownDisposable;
    private PrefsStore preferences;

    @BindView(R.id.flash_img)
    ImageView flash_img;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        preferences = new PrefsStore(this, true);
        startMessageService();
        requestStoragePermissions();
        // The language checks only choose between drawables, and every branch sets splash_english.
        if (AppUtils.isChinese(this)) {
            if (AppUtils.applyLanguage(this) == 1) {
                flash_img.setImageDrawable(getResources().getDrawable(R.drawable.splash_english));
            } else {
                flash_img.setImageDrawable(getResources().getDrawable(R.drawable.splash_english));
            }
        } else {
            flash_img.setImageDrawable(getResources().getDrawable(R.drawable.splash_english));
        }
    }


    @Override
    public void onBackPressedSupport() {
        navigated = true;
        setBackEnabled(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }


    private void startMessageService() {
        Intent service = new Intent(this,
                MessageService.class);
        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(service);
    }

    /**
     * 请求读写权限
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermissions() {
        new RxPermissions(this).request(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(aBoolean -> {
                    // RxPermissions emits one combined result, which is true only when all three
                    // permissions are granted. A denial just shows a toast, and the countdown
                    // starts either way.
                    if (!aBoolean) {
                        ToastUtils.showShortText(getResources().getString(R.string.dash_power));
                    }
                    startCountdown();
                });
    }

    /***
     * 开启App启动倒计时
     */
    private void startCountdown() {
        // interval emits 0 after one second and 1 after two, and take(2) ends the stream there.
        // map therefore yields 2 and then 1, and onComplete runs about two seconds after the
        // permission answer.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(2)
                .map(aLong -> countdownSeconds - aLong)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }


                    @Override
                    public void onNext(Long value) {

                    }


                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onComplete() {
                        if (!navigated) {
                            // The Domestic build stores mode 1 and the KaCam build stores mode 2,
                            // and both switch AppConstants.debugEnabled on; any other channel
                            // stores 3. For example, a KaCam build saves Domestic=2 and opens
                            // DomesticMainActivity.
                            if (getChannel(FlashActivity.this).equals("Domestic") ||
                                    getChannel(FlashActivity.this).equals("KaCam")) {
                                if (getChannel(FlashActivity.this).equals("Domestic")) {
                                    preferences.saveInt("Domestic", 1);
                                } else if (getChannel(FlashActivity.this).equals("KaCam")) {
                                    preferences.saveInt("Domestic", 2);
                                }
                                AppConstants.debugEnabled = true;
                                startActivity(DomesticMainActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            } else {
                                preferences.saveInt("Domestic", 3);
                                // The Guide flag is read here (GuideActivity writes 1 under this
                                // key), but both outcomes open DomesticMainActivity with the same
                                // slide transition.
                                if (preferences.getInt("Guide", -1) == 1) {
                                    startActivity(DomesticMainActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                } else {
                                    startActivity(DomesticMainActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 获得渠道名
     */
    public static String getChannel(Context context) {
        // Reads the "channel" string from the application's manifest meta-data. It returns the
        // empty string only when the package lookup throws NameNotFoundException.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String string = appInfo.metaData.getString("channel");
            return string;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // FLAG_HIDE_BAR hides both the status and navigation bars, making the splash full screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }


}
