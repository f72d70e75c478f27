package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Sends a request to the clicked URL, adding tracking parameters when the tracker accepts that
 * URL.
 */
final class ClickHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> map) {
        String str = map.get("u");
        if (str == null) {
            Logger.warn("URL missing from click GMSG.");
            return;
        }
        Uri parse = Uri.parse(str);
        try {
            ClickTracker clickTracker = webViewHost.getClickTracker();
            if (clickTracker != null && clickTracker.isTrackableUrl(parse)) {
                parse = clickTracker.appendParams(parse, webViewHost.getContext());
            }
        } catch (UrlParamException e) {
            Logger.warn("Unable to append parameter to URL: " + str);
        }
        new HttpRequestTask(webViewHost.getContext(), webViewHost.getVersionInfo().versionString, parse.toString()).submit();
    }
}
