/*
 * Replies to a checkSupport action with an appStreaming message that states supports is false; any
 * other action gets no reply.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

final class CheckSupportHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        if ("checkSupport".equals(params.get("action"))) {
            Logger.debug("Received support message, responding.");
            JSONObject reply = new JSONObject();
            try {
                reply.put("event", "checkSupport");
                reply.put("supports", false);
                webViewHost.sendJsonMessage("appStreaming", reply);
            } catch (Throwable th) {
            }
        } else if (webViewHost.getOverlay() != null) {
        }
    }
}
