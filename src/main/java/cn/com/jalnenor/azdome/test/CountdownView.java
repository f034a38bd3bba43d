/*
 * A TextView button that, when clicked, disables itself and counts down from totalTime, showing
 * the remaining seconds once a second, then restores its earlier text and enables itself again.
 * performClick saves the text and starts the loop by posting the view itself as a Runnable. run
 * then reposts itself every 1000 ms until the count reaches zero or cancel has been called.
 */
package cn.com.jalnenor.azdome.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 计时控件
 * 验证码倒计时
 */
@SuppressLint("AppCompatCustomView")
public class CountdownView extends TextView implements Runnable {

    /**
     * Starting count in seconds. It is read at each click, so setTotalTime only affects the next
     * countdown.
     */
    private int totalTime = 60;
    private int remainingSeconds;
    /**
     * Checked and reset by run. Setting it before the first tick or during a countdown ends the
     * countdown on the next tick.
     */
    private boolean cancelled;
    private CharSequence originalText;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTotalTime(int time) {
        totalTime = time;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickable(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks so the loop stops reposting once the view leaves the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        // The click listener runs inside super.performClick. A cancel() made there is therefore
        // already set when the first posted tick runs, and that tick restores the text at once.
        boolean click = super.performClick();
        originalText = getText();
        setEnabled(false);
        //计时倒计时
        remainingSeconds = totalTime;
        post(this);
        return click;
    }

    // 自己调用自己
    @Override
    public void run() {
        // With totalTime 60, the first tick shows 59 and the tick at about 59 s shows 0. The next
        // tick, about 60 s after the click, takes this branch.
        if (remainingSeconds == 0 || cancelled) {
            setText(originalText);
            setEnabled(true);
            // Reset here so the next click starts a fresh countdown.
            cancelled = false;
        } else {
            remainingSeconds--;
            setText(remainingSeconds + "\t" + "S");

            postDelayed(this, 1000);
        }
    }
}
