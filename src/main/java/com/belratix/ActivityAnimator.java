/*
 * Wraps overridePendingTransition with three fixed pairs of enter and exit animations for the
 * given activity, and each pair uses fade_out as the exit.
 */
package com.belratix;

import android.app.Activity;

/**
 * Transition animations played when an activity starts or finishes.
 */
public class ActivityAnimator {
    /**
     * Call this right after startActivity or finish, or the transition is not applied.
     */
    public void fadeAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void flipHorizontalAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.flip_horizontal_in, R.anim.fade_out);
    }

    public void appearTopLeftAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.appear_top_left_in, R.anim.fade_out);
    }
}
