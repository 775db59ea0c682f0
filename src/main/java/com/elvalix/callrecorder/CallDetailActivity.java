/*
 * Playback screen for one recorded call. onCreate decodes the CallItem passed as JSON in the
 * call_details extra and fills the name, number, date and duration labels. It then wires the seek
 * bar and the play, stop and pause buttons to listener classes that get this activity, and builds
 * a MediaPlayer for the recording. The player controls stay hidden unless the player is created.
 * The public player, seek bar, timer and progressTimer fields, plus the static createMediaPlayer
 * wrapper, give those listeners access to playback state. onDestroy stops and releases the player
 * and cancels the timer.
 */
package com.elvalix.callrecorder;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import unnamed.SeekBarListener;
import unnamed.PlayClickListener;
import unnamed.StopClickListener;
import unnamed.PauseClickListener;
import unnamed.CompletionListener;
import unnamed.ProgressTimer;
import unnamed.CallItem;
import unnamed.RecorderUtils;

public class CallDetailActivity extends BaseActivity {

    CallItem callRecord;
    ImageView playButton;
    ImageView pauseButton;
    ImageView stopButton;
    LinearLayout controllerLayout;
    public TextView timerText;
    public ProgressTimer progressTimer;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;

    /**
     * Static wrapper that exposes the private createMediaPlayer to other classes.
     */
    public static void createMediaPlayer(CallDetailActivity callDetailActivity) {
        callDetailActivity.createMediaPlayer();
    }

    /**
     * When the extra is absent or fails to parse, callRecord stays null. initViews reads it
     * without a check, so this screen needs a valid call_details extra.
     */
    private void readCallDetails() {
        try {
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("call_details"))
                callRecord = new Gson().fromJson(getIntent().getStringExtra("call_details"), CallItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tvTitleText);
        titleText.setText("" + callRecord.name);
        TextView tvCallDetDuration = (TextView) findViewById(R.id.tvCallDetDuration);
        // formatElapsedTime reads its argument as seconds, so a duration of 125 shows as 02:05.
        // Without a call log, the label keeps its layout text.
        if (callRecord.callLog != null)
            tvCallDetDuration.setText(DateUtils.formatElapsedTime(callRecord.callLog.duration));
        TextView tvCallDetName = (TextView) findViewById(R.id.tvCallDetName);
        tvCallDetName.setText(callRecord.name);
        TextView tvCallDetTime = (TextView) findViewById(R.id.tvCallDetTime);
        if (callRecord.callLog != null)
            tvCallDetTime.setText(RecorderUtils.formatDate(callRecord.callLog.date, "dd MMM yyyy hh:mm:ss a"));
        TextView tvCallDetNumber = (TextView) findViewById(R.id.tvCallDetNumber);
        if (callRecord.callLog != null)
            tvCallDetNumber.setText(callRecord.callLog.number);
        timerText = (TextView) findViewById(R.id.tvCallDetTimer);
        controllerLayout = (LinearLayout) findViewById(R.id.imgController);
        // Hidden here; createMediaPlayer shows it only when a player is created.
        controllerLayout.setVisibility(View.GONE);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playButton = (ImageView) findViewById(R.id.imgPlay);
        playButton.setOnClickListener(new PlayClickListener(this));
        stopButton = (ImageView) findViewById(R.id.imgStop);
        stopButton.setOnClickListener(new StopClickListener(this));
        pauseButton = (ImageView) findViewById(R.id.imgPause);
        pauseButton.setOnClickListener(new PauseClickListener(this));
        createMediaPlayer();
    }

    private void createMediaPlayer() {
        try {
            // MediaPlayer.create returns null when the file cannot be prepared. The controls then
            // stay hidden. A File read back from JSON lacks its prefix length and would resolve
            // against the working directory, so it is rebuilt from its path.
            mediaPlayer = MediaPlayer.create(getActivity(), Uri.fromFile(new java.io.File(callRecord.file.getPath())));

            if (mediaPlayer != null) {
                controllerLayout.setVisibility(View.VISIBLE);
                // Both values are whole seconds. A 65,400 ms recording gives a seek bar maximum of
                // 65 and a timer of 01:05.
                seekBar.setMax(mediaPlayer.getDuration() / 1000);
                timerText.setText(DateUtils.formatElapsedTime(mediaPlayer.getDuration() / 1000));
                mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_detail);
        // The details must be read before initViews, which uses callRecord.
        readCallDetails();
        initViews();
        setupSettingsButton(true);
        setupAdLayout(R.id.adLayout);
    }

    @Override
    public void onDestroy() {
        // Errors from stop or release are printed, so super.onDestroy below still runs, which
        // Android requires.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            // Not assigned in this class, so it may be null here.
            if (progressTimer != null)
                progressTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
