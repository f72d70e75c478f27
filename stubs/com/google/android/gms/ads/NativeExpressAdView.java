package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 *  Stand-in for an ads SDK's ad view (not rebuilt here): a plain view that shows nothing.
 */
public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /**
     * Unlike the SDK's ad view, pause, resume and destroy do nothing here.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
