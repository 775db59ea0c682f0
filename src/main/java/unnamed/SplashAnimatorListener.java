/*
 * Keeps the splash activity's rotateAnimator pointing at the running animation: it is set on start
 * and cleared on end.
 */
package unnamed;

import android.animation.Animator;

import com.elvalix.callrecorder.SplashActivity;

public class SplashAnimatorListener implements Animator.AnimatorListener {
    final SplashActivity activity;

    public SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.rotateAnimator = null;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.activity.rotateAnimator = animation;
    }
}
