package unnamed;

import java.util.Map;

final class TouchHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> map) {
        String str = map.get("tx");
        String str2 = map.get("ty");
        String str3 = map.get("td");
        // A missing or non-numeric tx, ty or td skips the touch and logs a warning.
        try {
            int parseInt = Integer.parseInt(str);
            int parseInt2 = Integer.parseInt(str2);
            int parseInt3 = Integer.parseInt(str3);
            ClickTracker clickTracker = webViewHost.getClickTracker();
            // No tracker means the touch is silently dropped.
            if (clickTracker != null) {
                clickTracker.signalCollector.recordTouch(parseInt, parseInt2, parseInt3);
            }
        } catch (NumberFormatException e) {
            Logger.warn("Could not parse touch parameters from gmsg.");
        }
    }
}
