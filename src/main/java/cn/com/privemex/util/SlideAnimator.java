/*
 * Shows and hides views with slide animations from one shared instance. Each hide method slides a
 * visible view away by its full height or width and sets it GONE when the slide ends. Each show
 * method makes a hidden view VISIBLE and slides it into place. One isAnimating flag is shared by
 * every view, so while any hide animation runs, further hide calls are ignored; show calls never
 * check it.
 */
package cn.com.privemex.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideAnimator {


    /**
     * Created on first use; the second null check inside the lock stops two threads that both
     * passed the first check from each building one.
     */
    private static SlideAnimator instance;
    public static SlideAnimator getInstance() {
        if(instance == null) {
            synchronized(SlideAnimator.class) {
                if(instance == null) {
                    instance = new SlideAnimator();
                }
            }
        }
        return instance;
    }

    /**
     * True from the start to the end of a hide animation; only hide methods read it.
     */
    private boolean isAnimating = false;

    public void slideOutDown(final View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if(isAnimating) return;
        // Type 1 is Animation.RELATIVE_TO_SELF, so values are fractions of the view's own size: Y
        // goes from 0 to 1.0, moving a 200 px tall view down 200 px.
        Animation slideOutDown =
                new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                        0.0F, 1, 1.0f);
        slideOutDown.setDuration(duration);

        // Drops any earlier animation before the new one is attached.
        view.clearAnimation();
        view.setAnimation(slideOutDown);
        slideOutDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden only once the slide ends, so it stays drawn while moving;
                // clearing the flag lets the next hide run.
                view.setVisibility(View.GONE);
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void slideInUp(final View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        // Made visible first so the view is drawn while it slides in; there is no listener here.
        view.setVisibility(View.VISIBLE);

        // Y runs from one height below (1) back to 0, the reverse of slideOutDown.
        Animation slideInUp =
                new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                        1, 1, 0.0f);
        slideInUp.setDuration(duration);

        view.clearAnimation();
        view.setAnimation(slideInUp);
    }

    public void slideOutUp(final View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if(isAnimating) return;

        Animation slideOutUp =
                new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                        0.0F, 1, -1.0f);
        slideOutUp.setDuration(duration);

        view.clearAnimation();
        view.setAnimation(slideOutUp);
        slideOutUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void slideInDown(final View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        Animation slideIn =
                new TranslateAnimation(1, 0.0F, 1, 0.0F, 1,
                        -1, 1, 0.0f);
        slideIn.setDuration(duration);

        view.clearAnimation();
        view.setAnimation(slideIn);
    }

    //向右滑出
    public void slideOutRight(final View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if(isAnimating) return;

        Animation slideOutUp =
                new TranslateAnimation(1, 0.0F, 1, 1.0f, 1,
                        0.0F, 1, 0.0f);
        slideOutUp.setDuration(duration);

        view.clearAnimation();
        view.setAnimation(slideOutUp);
        slideOutUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    //右进入
    public void slideInFromRight(final View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        Animation slideIn =
                new TranslateAnimation(1, 1.0F, 1, 0.0F, 1,
                         0, 1, 0.0f);
        slideIn.setDuration(duration);

        view.clearAnimation();
        view.setAnimation(slideIn);
    }

}
