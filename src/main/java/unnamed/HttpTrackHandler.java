/*
 * Sends an HTTP request, tagged with the host's version string, to the URL in the u parameter;
 * without that parameter, it only logs a warning.
 */
package unnamed;

import java.util.Map;

final class HttpTrackHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        String url = params.get("u");
        if (url == null) {
            Logger.warn("URL missing from httpTrack GMSG.");
        } else {
            new HttpRequestTask(webViewHost.getContext(), webViewHost.getVersionInfo().versionString, url).submit();
        }
    }
}
