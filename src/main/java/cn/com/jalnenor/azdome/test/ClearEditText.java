/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when that icon is tapped. The view registers itself through super as its own
 * touch, focus and text listener. It overrides the public setters so that outside listeners are
 * stored in fields and called from its own callbacks instead of replacing them. Icon visibility is
 * recomputed on each focus change and on each text change while focused, and the touch handler
 * reads that visibility to decide whether a tap hit the icon.
 */
package cn.com.jalnenor.azdome.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.blackview.dashmate.R;

/**
 * 带清除输入内容的EditText
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Wrapped delete drawable. Its own visible flag records whether the icon is shown, and both
     * setClearIconVisible and onTouch rely on that flag.
     */
    private Drawable clearIcon;
    /**
     * Listener handed in through setOnFocusChangeListener. It is called after the icon has been
     * updated and may be null.
     */
    private OnFocusChangeListener focusListener;
    /**
     * Listener handed in through setOnTouchListener. It is consulted only for touches that the
     * icon area does not consume.
     */
    private OnTouchListener touchListener;

    public ClearEditText(Context context) {
        super(context, null);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // 获取小图标
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.widget_input_delete));
        // Bounds must be set because setCompoundDrawables draws with the bounds already on the
        // drawable. Here the icon keeps its natural size.
        clearIcon.setBounds(0, 0,
                clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置触摸、焦点改变和文字改变的监听
        super.setOnTouchListener(this);
        // These calls go to super because the overridden setters below only store outside
        // listeners. Calling them would never register this view.
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);

        // 背景着色为半透明黑色
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(0x99000000));
    }

    /**
     * 设置清除图标的显示与隐藏
     *
     * @param visible true 显示 false 隐藏 出现清除图标逻辑
     *                1 要有焦点事件 setOnFocusChangeListener
     *                2 要有文字改变事件 addTextChangedListener
     */
    private void setClearIconVisible(boolean visible) {
        // Returns early when the state is unchanged, so the compound drawables are not reset on
        // every keystroke.
        if (clearIcon.isVisible() == visible) {
            return;
        }
        clearIcon.setVisible(visible, false);
        // The left, top and bottom compound drawables are kept. Only the right slot, index 2, is
        // swapped between the icon and null.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Stores the listener rather than registering it: this view stays the real focus listener
        // and forwards each event to this one.
        this.focusListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * {@link OnFocusChangeListener}
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the icon only when there is text. For example, focusing a field
        // holding "abc" shows it, while focusing an empty field or losing focus hides it.
        if (hasFocus && getText() != null) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * {@link OnTouchListener}
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hit test: for a 300 px wide view with 20 px right padding and a 48 px icon, any x above
        // 232 counts as the icon.
        if (clearIcon.isVisible()) {
            int x = (int) event.getX();
            if (x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                // Text is cleared only on ACTION_UP. DOWN and MOVE inside the icon area are still
                // consumed by returning true, so neither the outside listener nor normal EditText
                // handling sees them.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                return true;
            }
        }
        // Outside the icon, or while it is hidden, the event goes to the outside listener.
        // Returning false lets EditText handle it normally.
        return touchListener != null && touchListener.onTouch(v, event);
    }

    /**
     * {@link TextWatcher}
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes made while the field lacks focus, such as setText from code, leave the icon
        // hidden.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0); //输入字符时  显示清除图标
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
