/*
 * Lets the user edit the plate number stored on the camera. The current value arrives with the
 * intent, and a counter beside the field tracks the text length against a limit of 10. Save sends
 * the text as CAR_NUM through DashCamApi, and a successful save returns the new value. Back, from
 * the on-screen button or the key, returns the value held before, so unsaved edits are dropped.
 * Both paths finish with result code 1 and the value under "arg_key_hi_setting_result".
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 车牌号
 */
public class HiLicensePlateActivity extends BaseCompatActivity {

    @BindView(R.id.base_text)
    TextView edit_text;
    // 保存
    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    // 返回
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;

    @BindView(R.id.input_edit)
    EditText input_edit;

    // 当前车牌号
    private String plateNumber = "null";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d_hi_car;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 获取参数
        Intent intent = getIntent();
        if (intent != null){
            // getStringExtra gives null when the extra is missing; that null replaces the "null"
            // string default and is what back would then return.
            plateNumber = intent.getStringExtra("arg_key_hi_setting_value");
        }

        // Starts at zero to match the empty input field; the watcher below keeps it current.
        edit_text.setText("0/10");
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters: 12 typed gives "12/10" in the ic_editt_bar colour, while 10
                // or fewer uses ic_bg_view.
                edit_text.setText(s.length() + "/10");

                if (s.length() > 10) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
            }
        });
    }

    @OnClick({R.id.ijk_back, R.id.ijk_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.ijk_back:
                finishWithResult(plateNumber);
                break;

            // 确定保存
            case R.id.ijk_settings:
                // 检测空内容
                if (TextUtils.isEmpty(input_edit.getText())) return;
                // The keyboard is hidden only once the empty check has passed.
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);

                // Exactly 10 characters is accepted; 11 or more sets an error on the field and
                // sends nothing.
                if (input_edit.getText().length() > 10) {
                    input_edit.setError(getResources().getString(R.string.hi_dash_setting_caveat));
                    return;
                }

                // 保存车牌号
                DashCamApi apiClient = new DashCamApi();
                apiClient.setCommParam("CAR_NUM", input_edit.getText().toString(), new ApiCallback<String>() {
                    @Override
                    protected void handleResult(String response) {
                        // The reply is matched by substring. A reply containing "Success" stores
                        // and returns the value, and one containing "5555" shows the
                        // connect-device toast. Any other reply leaves the screen open without
                        // feedback.
                        if (response.contains("Success")) {
                            // The field is read again when the reply arrives, not taken from when
                            // the request was sent.
                            plateNumber = input_edit.getText().toString();
                            finishWithResult(plateNumber);

                            ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
                        } else if (response.contains("5555")) {
                            ToastUtils.showShortText(getResources().getString(R.string.connect_device_does));
                        }
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        // Request failures show the exception text and keep the screen open.
                        ToastUtils.showShortText(e.toString());
                    }
                });

                break;
            default:
                break;
        }
    }

    // 拦截返回键 手机金手指
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same as the on-screen back button: the last saved or initial value is returned.
            finishWithResult(plateNumber);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     *  数据返回
     */
    private void finishWithResult(String finalValue){

        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", finalValue);
        // Result code 1 is used for both save and back; the caller tells them apart only by the
        // returned value.
        setResult(1, intent);

        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Dark status-bar icons over the toolbar colour.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

}
