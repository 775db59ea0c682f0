/*
 * Runs a splash screen that spins the splash image without end, shows loading progress pushed over
 * local broadcasts and closes after a fixed delay. onCreate starts the rotation and registers
 * ProgressReceiver for the "progress" and "app_update" actions. It starts EventHandleService when
 * the "auto_rec" preference is on, and posts SplashFinishRunnable to run two seconds later.
 * onDestroy undoes each of these, so no callback, broadcast or animation reaches a destroyed
 * activity.
 */
package com.elvalix.callrecorder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalix.callrecorder.services.EventHandleService;

import unnamed.ProgressReceiver;
import unnamed.RecorderUtils;
import unnamed.SplashAnimatorListener;
import unnamed.SplashFinishRunnable;

/**
 * Shows over the list while the recordings load, with the loading progress as text, and starts
 * the recording service when auto record is on.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Public so SplashAnimatorListener can set it; onDestroy cancels it only when it has been set.
     */
    public Animator rotateAnimator;
    /**
     * Public so ProgressReceiver can write the progress into it.
     */
    public TextView progressText;
    private ProgressReceiver progressReceiver;
    private final Handler handler = new Handler();
    private final Runnable finishRunnable = new SplashFinishRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        progressText = (TextView) findViewById(R.id.tvProgress);
        ObjectAnimator rotation = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.imgSplash), "rotation", 0f, 360f);
        rotation.setDuration(1000);
        // One turn per 1000 ms, linear and repeated forever, so the spin keeps a constant speed
        // until it is cancelled.
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addListener(new SplashAnimatorListener(this));
        rotation.start();
        progressReceiver = new ProgressReceiver(this);
        IntentFilter filter = new IntentFilter("progress");
        filter.addAction("app_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, filter);
        // The preference defaults to true, so recording starts on the first launch, before the
        // setting has ever been saved.
        if (RecorderUtils.getBooleanPref(this, "auto_rec", true)) {
            startService(new Intent(this, EventHandleService.class));
        }
        handler.postDelayed(finishRunnable, 2000);
    }

    @Override
    public void onDestroy() {
        // Removed first, so the finish runnable cannot fire after the activity is gone.
        handler.removeCallbacks(finishRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        if (rotateAnimator != null) rotateAnimator.cancel();
        super.onDestroy();
    }
}
