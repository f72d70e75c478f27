/*
 * Records a touch from the tx, ty and td parameters into the host's ClickTracker signal collector.
 * A missing or non-numeric value makes Integer.parseInt throw, so the touch is only logged as
 * unparsable. Without a tracker, the parsed touch is dropped.
 */
package unnamed;

import java.util.Map;

final class TouchHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        String xText = params.get("tx");
        String yText = params.get("ty");
        String durationText = params.get("td");
        try {
            int x = Integer.parseInt(xText);
            int y = Integer.parseInt(yText);
            int duration = Integer.parseInt(durationText);
            ClickTracker clickTracker = webViewHost.getClickTracker();
            if (clickTracker != null) {
                clickTracker.signalCollector.recordTouch(x, y, duration);
            }
        } catch (NumberFormatException e) {
            Logger.warn("Could not parse touch parameters from gmsg.");
        }
    }
}
