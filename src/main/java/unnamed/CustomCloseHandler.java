/*
 * Enables custom close only when custom_close is exactly "1", otherwise disables it.
 */
package unnamed;

import java.util.Map;

final class CustomCloseHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        webViewHost.setUseCustomClose("1".equals(params.get("custom_close")));
    }
}
