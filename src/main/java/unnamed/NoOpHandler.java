/*
 * Accepts any message and does nothing with it.
 */
package unnamed;

import java.util.Map;

final class NoOpHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
    }
}
