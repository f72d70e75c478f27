package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot pre-draw hook: removes itself, then asks the owner to run the callback with its index
 * and payload.
 */
final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private View view;
    private Callback callback;
    private int index;
    private Object payload;
    private ViewOwner host;

    ViewPreDrawListener(ViewOwner owner, View view, Callback innerCallback, int i, Object obj) {
        host = owner;
        this.view = view;
        callback = innerCallback;
        index = i;
        payload = obj;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed before dispatch so the callback runs only once, even if it triggers another
        // layout.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.host.dispatchCallback(this.callback, this.index, this.payload);
        // True lets the current frame draw.
        return true;
    }
}
