/*
 * A custom snackbar-like view that inflates its own layout, takes its colours from theme
 * attributes, and is configured by setParams from a SnackBar.Params object. setParams shows only
 * the parts that have values. It then starts a slide-in whose end schedules the slide-out after
 * displayDuration, and the action button or icon also starts the slide-out. When the exit
 * animation ends, the view removes itself from its parent after a short delay. The gravity from
 * the params selects the top or bottom animations, the padding and the layout.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.util.ThemeUtils;

import com.blackview.dashmate.R;

public class XSnack extends LinearLayout {

    private Animation exitAnimation;
    private ConstraintLayout rootLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private TextView actionView;
    private ImageView actionIconView;
    /**
     * Milliseconds the snack stays after the enter animation ends; setParams replaces it with
     * params.duration.
     */
    private long displayDuration = 2000;
    /**
     * Only TOP and BOTTOM change behaviour; any other value gets the top animations and the normal
     * layout.
     */
    private int gravity = Gravity.BOTTOM;

    public XSnack(Context context) {
        this(context, null);
    }

    public XSnack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSnack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public int getLayoutGravity() {
        return gravity;
    }

    private void initViews(Context context) {
        inflate(getContext(), R.layout.layout_x_snack, this);
        rootLayout = findViewById(R.id.cookie);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        iconView = findViewById(R.id.iv_icon);
        actionView = findViewById(R.id.btn_action);
        actionIconView = findViewById(R.id.btn_action_with_icon);
        applyThemeColors(context);
    }

    /**
     * Each colour comes from a cookie theme attribute with the given default. This runs before
     * setParams, so explicit param colours set later take precedence.
     */
    private void applyThemeColors(Context context) {
        final int titleColor = ThemeUtils.getThemeColor(context,
                R.attr.cookieTitleColor, Color.WHITE);
        final int messageColor = ThemeUtils.getThemeColor(context,
                R.attr.cookieMessageColor, Color.WHITE);
        final int actionColor = ThemeUtils.getThemeColor(context,
                R.attr.cookieActionColor, Color.WHITE);
        final int backgroundColor = ThemeUtils.getThemeColor(context,
                R.attr.cookieBackgroundColor, ContextCompat.getColor(context, R.color.dialog_x_content));

        titleView.setTextColor(titleColor);
        messageView.setTextColor(messageColor);
        actionView.setTextColor(actionColor);
        rootLayout.setBackgroundColor(backgroundColor);
    }


    /**
     * Sets the timing and gravity and starts both animations, so a null params leaves the view
     * with no enter or exit animation scheduled.
     */
    public void setParams(SnackBar.Params params) {
        if (params == null) {
            return;
        }

        displayDuration = params.duration;
        gravity = params.layoutGravity;

        // A value of 0 means unset for every resource and colour field, so each part stays as the
        // layout declares it unless a value is given.
        if (params.iconResId != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(params.iconResId);
        }

        if (!TextUtils.isEmpty(params.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(params.title);
            // The colour fields are colour resource ids resolved through ContextCompat, not ARGB
            // values.
            if (params.titleColor != 0) {
                titleView.setTextColor(ContextCompat.getColor(getContext(), params.titleColor));
            }
        }

        if (!TextUtils.isEmpty(params.message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(params.message);
            if (params.messageSize != 0) {
                messageView.setTextSize(params.messageSize);
            }
            if (params.messageColor != 0) {
                messageView.setTextColor(ContextCompat.getColor(getContext(), params.messageColor));
            }
            // With no title, the message loses its top margin and moves up into that space.
            if (TextUtils.isEmpty(params.title)) {
                LayoutParams layoutParams = (LayoutParams) messageView.getLayoutParams();
                layoutParams.topMargin = 0;
            }
        }

        // The text action needs text or an icon, plus a listener. When an icon is also given, the
        // next block hides this text view and shows the icon view instead.
        if ((!TextUtils.isEmpty(params.actionText) || params.actionIconResId != 0) && params.actionListener != null) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(params.actionText);
            // A click runs the listener and then starts the exit at once, whether or not the timed
            // exit is still pending.
            actionView.setOnClickListener(v -> {
                params.actionListener.onClick();
                startExitAnimation();
            });
            if (params.actionColor != 0) {
                actionView.setTextColor(ContextCompat.getColor(getContext(), params.actionColor));
            }
        }

        if (params.actionIconResId != 0 && params.actionListener != null) {
            actionView.setVisibility(View.GONE);
            actionIconView.setVisibility(View.VISIBLE);
            actionIconView.setBackgroundResource(params.actionIconResId);
            actionIconView.setOnClickListener(v -> {
                params.actionListener.onClick();
                startExitAnimation();
            });
        }

        if (params.backgroundColor != 0) {
            rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), params.backgroundColor));
        }

        final Resources resources = getContext().getResources();
        final int paddingDefaultSmall = resources.getDimensionPixelSize(R.dimen.dp_16);
        // Bottom snacks get 16dp padding on every side; top ones keep the layout's own padding.
        if (gravity == Gravity.BOTTOM) {
            rootLayout.setPadding(paddingDefaultSmall, paddingDefaultSmall,
                    paddingDefaultSmall, paddingDefaultSmall);
        }

        // The exit animation is loaded right after the enter one is set, so it is ready when the
        // delayed exit or an early click needs it.
        startEnterAnimation();
        prepareExitAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // For TOP, the view is laid out from y 0 down to its content's measured height, which pins
        // it to the parent's top edge.
        if (gravity == Gravity.TOP) {
            super.onLayout(changed, left, 0, right, rootLayout.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    private void startEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                gravity == Gravity.BOTTOM ? R.anim.slide_in_from_bottom : R.anim.slide_in_from_top);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The delay starts when the slide-in finishes; with the default 2000 ms the snack
                // starts leaving two seconds later.
                postDelayed(() -> {
                    startExitAnimation();
                }, displayDuration);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        setAnimation(animation);
    }

    /**
     * Loads the exit animation with a listener that does nothing; startExitAnimation replaces that
     * listener before playing it.
     */
    private void prepareExitAnimation() {
        exitAnimation = AnimationUtils.loadAnimation(getContext(),
                gravity == Gravity.BOTTOM ? R.anim.slide_out_to_bottom : R.anim.slide_out_to_top);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    private void startExitAnimation() {
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                removeFromParent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        startAnimation(exitAnimation);
    }

    private void removeFromParent() {
        // Removal waits another 200 ms after the slide-out ends. If the view has already been
        // removed, the parent is null and nothing happens.
        postDelayed(() -> {
            final ViewParent parent = getParent();
            if (parent != null) {
                this.clearAnimation();
                ((ViewGroup) parent).removeView(this);
            }
        }, 200);
    }

}
