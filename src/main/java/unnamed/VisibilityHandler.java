/*
 * When the interaction flag is on, this enables interaction unless disabled parses as true; when
 * the flag is off, the message is ignored.
 */
package unnamed;

import java.util.Map;

final class VisibilityHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        if (AdsServices.getFlags().getValue(FlagRegistry.INTERACTION_TOGGLE)) {
            webViewHost.setInteractionEnabled(!Boolean.parseBoolean(params.get("disabled")));
        }
    }
}
