/*
 * Writes the string parameter to the debug log and does nothing else.
 */
package unnamed;

import java.util.Map;

final class LogHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        Logger.debug("Received log message: " + params.get("string"));
    }
}
