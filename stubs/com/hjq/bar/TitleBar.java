// Stand-in for TitleBar (com.hjq.bar, not served by any registry here): only the members this app calls.
package com.hjq.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A bar with a back arrow, the activity's title and a right slot; each tells the listener. */
public class TitleBar extends FrameLayout implements View.OnClickListener {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView = addText(Gravity.CENTER);
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL);
        // A text arrow stands in for TitleBar's back icon, which TitleBar draws as an image.
        leftView.setText("\u2190");
        // Only the activity's title is shown: this stub does not read a title given in the
        // layout's attributes, which TitleBar would show instead.
        if (context instanceof Activity) titleView.setText(((Activity) context).getTitle());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        rightView.setText(a.getString(R.styleable.TitleBar_rightTitle));
        a.recycle();
    }

    private TextView addText(int gravity) {
        TextView view = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == leftView) listener.onLeftClick(v);
        else if (v == titleView) listener.onTitleClick(v);
        else if (v == rightView) listener.onRightClick(v);
    }
}
