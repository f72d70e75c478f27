/*
 * A one-shot pre-draw hook: on its view's first pre-draw pass it unregisters itself, then asks the
 * ViewOwner to dispatch the stored callback with its index and payload.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private View view;
    private Callback callback;
    private int index;
    private Object payload;
    private ViewOwner owner;

    ViewPreDrawListener(ViewOwner owner, View view, Callback callback, int index, Object payload) {
        this.owner = owner;
        this.view = view;
        this.callback = callback;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.owner.dispatchCallback(this.callback, this.index, this.payload);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
