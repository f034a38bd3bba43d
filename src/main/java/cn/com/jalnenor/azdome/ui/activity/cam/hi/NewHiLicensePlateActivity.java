/*
 * Lets the user edit one device setting as free text of at most 10 characters and sends it to the
 * camera through DashCamApi under the key CAR_NUM. initView loads the current value from the
 * intent, blocks punctuation with an input filter and keeps a live count label. Save sends the
 * text and, on a reply containing Success, returns it to the caller. Back, from the toolbar or the
 * hardware key, returns the value the screen arrived with. Both exits go through finishWithResult.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewHiLicensePlateActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_settings)
    RelativeLayout mComplete;
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;
    /**
     * Value returned to the caller. The intent extra replaces it, and that extra is null if the
     * caller did not pass one. It is updated only after the device accepts a new value.
     */
    private String settingValue = "null";

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            settingValue = intent.getStringExtra("arg_key_hi_setting_value");
        }
        //限制输入的字符
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]");
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                return "";
            } else {
                return null;
            }
        };
        // setFilters replaces the view's filter array, so length is not capped while typing. The
        // limit of 10 is checked on save and shown by the counter colour.
        input_edit.setFilters(new InputFilter[]{filter});
        edit_text.setText("0/" + 10);

        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                edit_text.setText(s.length() + "/" + 10);
                // At 11 characters the label reads 11/10 and switches to the warning colour. At 10
                // or fewer it stays in the normal colour.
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
            case R.id.ijk_back:
                finishWithResult(settingValue);
                break;
            case R.id.ijk_settings:
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
                // Text that is too long never reaches the device: the field shows an error and the
                // screen stays open.
                if (input_edit.getText().length() <= 10) {

                    DashCamApi objDashCamApi = new DashCamApi();

                    objDashCamApi.setCommParam("CAR_NUM", input_edit.getText().toString(), new ApiCallback<String>() {
                        @Override
                        protected void handleResult(String data) {
                            // The reply is matched by substring. A reply containing neither marker
                            // leaves the screen open with no message.
                            if (data.contains("Success")) {
                                settingValue = input_edit.getText().toString();
                                finishWithResult(settingValue);
                                ToastUtils.showShortText(getResources().getString(R.string.dash_setting_toast));
                            } else if (data.contains("5555")) {
                                ToastUtils.showShortText(getResources().getString(R.string.connect_device_does));
                            }
                        }

                        @Override
                        protected void handleError(Throwable t) {
                            ToastUtils.showShortText(t.toString());
                        }
                    });


                } else {
                    input_edit.setError(getResources().getString(R.string.hi_dash_setting_caveat));
                }
                break;
        }
    }

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(settingValue);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result code 1 and the key "arg_key_hi_setting_result" are what the opener reads. The value
     * may be null if the starting intent lacked the extra.
     */
    private void finishWithResult(String value) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", value);
        setResult(1, intent);
        finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_car;
    }

}
