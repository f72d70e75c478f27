/*
 * Fires an HTTP request for the click URL in the u parameter. The host's ClickTracker first
 * appends its parameters when it treats the URL as trackable. If appending fails, the original URL
 * is requested.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

final class ClickHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        String url = params.get("u");
        if (url == null) {
            Logger.warn("URL missing from click GMSG.");
            return;
        }
        Uri uri = Uri.parse(url);
        try {
            ClickTracker clickTracker = webViewHost.getClickTracker();
            if (clickTracker != null && clickTracker.isTrackableUrl(uri)) {
                uri = clickTracker.appendParams(uri, webViewHost.getContext());
            }
        } catch (UrlParamException e) {
            Logger.warn("Unable to append parameter to URL: " + url);
        }
        new HttpRequestTask(webViewHost.getContext(), webViewHost.getVersionInfo().versionString, uri.toString()).submit();
    }
}
