package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
public class ClickTracker {

    public SignalCollector signalCollector;

    public boolean isTrackableUrl(Uri uri) {
        return false;
    }

    public Uri appendParams(Uri uri, Context context) throws UrlParamException {
        return uri;
    }
}
