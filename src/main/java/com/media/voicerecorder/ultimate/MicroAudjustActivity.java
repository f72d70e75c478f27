/*
 * Screen for adjusting microphone gain. A radio group chooses manual ("handle") or automatic mode,
 * and a seek bar from 0 to 10 shows the stored dB gain. onCreate reads the stored gain and mode,
 * dims the inactive option to half opacity, then attaches listeners that are given this activity.
 * The static accessors return a given instance's views and self-reference for code outside the
 * class. The ads container gets a global layout listener.
 */
package com.media.voicerecorder.ultimate;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.android.misoundrecorder.RecorderPreference;

import unnamed.MicroAudjustAdsLayoutListener;
import unnamed.DbGainSeekBarListener;
import unnamed.BackPressListener;
import unnamed.HandleModeCheckListener;

public class MicroAudjustActivity extends Activity {

    private ImageView backButton;

    private SeekBar progressSeekBar;
    private LinearLayout hideLayout;
    private RadioButton handleRadioButton;
    private RadioButton autoRadioButton;
    /**
     * Set to this in onCreate, and null before that, like the view fields.
     */
    private MicroAudjustActivity activity;

    /**
     * Each accessor takes an instance and returns its field as stored. Called before that
     * instance's onCreate, it returns null.
     */
    public static MicroAudjustActivity getActivity(MicroAudjustActivity micro) {
        return micro.activity;
    }

    public static LinearLayout getHideLayout(MicroAudjustActivity micro) {
        return micro.hideLayout;
    }

    public static RadioButton getHandleRadioButton(MicroAudjustActivity micro) {
        return micro.handleRadioButton;
    }

    public static RadioButton getAutoRadioButton(MicroAudjustActivity micro) {
        return micro.autoRadioButton;
    }

    public static SeekBar getProgressSeekBar(MicroAudjustActivity micro) {
        return micro.progressSeekBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setTheme(RecorderPreference.getThemeApplication(this) ? R.style.My_Theme_Dark : R.style.My_Theme_Light);
        setContentView(R.layout.activity_micro_audjust);
        activity = this;
        backButton = findViewById(R.id.layout_back_micro_audjust);
        progressSeekBar = findViewById(R.id.progress_seekbar_micro_audjust);
        hideLayout = findViewById(R.id.layout_hide_micro_audjust);
        handleRadioButton = findViewById(R.id.rad_button_handle);
        autoRadioButton = findViewById(R.id.rad_button_auto);
        // The progress is set while the seek bar still has its default maximum of 100. setMax(10)
        // below then caps any larger stored value at 10.
        progressSeekBar.setProgress(RecorderPreference.getDbGain(activity));

        // In manual mode the gain controls are fully opaque and the auto option is dimmed, and the
        // reverse in auto mode. In both branches the seek bar is enabled exactly when manual mode
        // is stored.
        if (RecorderPreference.isHandler(activity)) {
            hideLayout.setAlpha(1.0f);
            handleRadioButton.setAlpha(1.0f);
            autoRadioButton.setAlpha(0.5f);
            progressSeekBar.setEnabled(RecorderPreference.isHandler(activity));
        } else {
            hideLayout.setAlpha(0.5f);
            handleRadioButton.setAlpha(0.5f);
            autoRadioButton.setAlpha(1.0f);
            progressSeekBar.setEnabled(RecorderPreference.isHandler(activity));
        }

        progressSeekBar.setMax(10);
        // The listener is attached only after the initial progress and maximum are set, so those
        // setup changes do not reach it.
        progressSeekBar.setOnSeekBarChangeListener(new DbGainSeekBarListener(this));

        backButton.setOnClickListener(new BackPressListener(this));
        RadioGroup radioGroup = findViewById(R.id.rad_group_micro_audjust);
        // The stored mode is checked before the change listener is attached at the end, so
        // restoring the selection does not trigger HandleModeCheckListener.
        if (RecorderPreference.isHandler(activity)) {
            radioGroup.check(R.id.rad_button_handle);
        } else {
            radioGroup.check(R.id.rad_button_auto);
        }
        radioGroup.setOnCheckedChangeListener(new HandleModeCheckListener(this));
        LinearLayout layoutAds = findViewById(R.id.layout_ads);
        layoutAds.getViewTreeObserver().addOnGlobalLayoutListener(new MicroAudjustAdsLayoutListener(this, layoutAds));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
