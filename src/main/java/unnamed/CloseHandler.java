/*
 * Closes the host's primary overlay if it has one, otherwise its secondary overlay, never both;
 * with neither, it only logs a warning.
 */
package unnamed;

import java.util.Map;

final class CloseHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        Overlay overlay = webViewHost.getOverlay();
        if (overlay != null) {
            overlay.close();
            return;
        }
        overlay = webViewHost.getSecondaryOverlay();
        if (overlay != null) {
            overlay.close();
        } else {
            Logger.warn("A GMSG tried to close something that wasn't an overlay.");
        }
    }
}
