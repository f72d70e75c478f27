package unnamed;

import java.util.Map;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
final class DebugHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
    }
}
