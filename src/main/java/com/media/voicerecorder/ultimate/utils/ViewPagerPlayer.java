/*
 * Keeps a ViewPager from handling touches while it has no pages: both touch hooks return false
 * when there are no children, so the events go to other views, and otherwise defer to ViewPager.
 */
package com.media.voicerecorder.ultimate.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerPlayer extends ViewPager {
    public ViewPagerPlayer(Context context) {
        super(context);
    }

    public ViewPagerPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
