/*
 * Shows an information screen with the app info text and version name. Each row (feedback, share,
 * privacy policy, remove ads, problem report, translation report) and the back icon gets its own
 * click listener, built with this activity. The dark or light theme comes from a stored
 * preference.
 */
package com.media.voicerecorder.ultimate;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;

import unnamed.BackClickListener;
import unnamed.InfoPrivacyPolicyClickListener;
import unnamed.RemoveAdsListener;
import unnamed.ReportProblemClickListener;
import unnamed.ReportTranslateClickListener;
import unnamed.InfoShareAppClickListener;
import unnamed.FeedbackClickListener;

public class InfoActivity extends Activity {

    private LinearLayout shareAppLayout;
    private LinearLayout removeAdsLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout privacyPolicyLayout;
    private LinearLayout reportProblemLayout;
    private LinearLayout reportTranslateLayout;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The theme is applied before the layout is inflated so that the views pick up its styles.
        // Moving it after setContentView would leave the screen in the default theme.
        this.setTheme(RecorderPreference.getThemeApplication(this) ? R.style.My_Theme_Dark : R.style.My_Theme_Light);
        setContentView(R.layout.activity_info);
        TextView tvInfo = findViewById(R.id.app_info_content);
        // The info string is followed by the version name in parentheses. For example, "Info" and
        // "2.0" produce "Info (2.0)".
        String version = getResources().getString(R.string.app_info) + " (" + getResources().getString(R.string.name_version_code) + ")";
        tvInfo.setText(version);

        feedbackLayout = findViewById(R.id.tv_feedback);
        shareAppLayout = findViewById(R.id.layout_share_app);
        privacyPolicyLayout = findViewById(R.id.layout_privacy_policy);
        reportProblemLayout = findViewById(R.id.layout_report_problem);
        reportTranslateLayout = findViewById(R.id.layout_report_translate);
        backButton = findViewById(R.id.btn_back_information);

        backButton.setOnClickListener(new BackClickListener(this));
        privacyPolicyLayout.setOnClickListener(new InfoPrivacyPolicyClickListener(this));
        // This row is looked up here rather than with the others. It must still be found before
        // its listener is attached, or the next call fails on a null view.
        removeAdsLayout = findViewById(R.id.layout_remove_ads);
        removeAdsLayout.setOnClickListener(new RemoveAdsListener(this));
        reportProblemLayout.setOnClickListener(new ReportProblemClickListener(this));
        reportTranslateLayout.setOnClickListener(new ReportTranslateClickListener(this));
        shareAppLayout.setOnClickListener(new InfoShareAppClickListener(this));
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * These lifecycle overrides only forward to the superclass and add no behaviour.
     */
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
