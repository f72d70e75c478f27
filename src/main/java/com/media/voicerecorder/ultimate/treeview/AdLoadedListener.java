/*
 * Shows the activity's ad view once an ad has loaded, then passes the event on to the base
 * listener's own onAdLoaded handling.
 */
package com.media.voicerecorder.ultimate.treeview;

import android.view.View;

import unnamed.AdEventListener;

class AdLoadedListener extends AdEventListener {
    final TreeViewActivity activity;

    AdLoadedListener(TreeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
