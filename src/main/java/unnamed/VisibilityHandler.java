package unnamed;

import java.util.Map;

final class VisibilityHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        Flag<Boolean> flag = FlagRegistry.INTERACTION_TOGGLE;
        // Visibility messages have effect only while this flag is on.
        if (AdsServices.getFlags().getValue(flag).booleanValue()) {
            // A missing "disabled" parses as false, so interaction is enabled.
            webViewHost.setInteractionEnabled(!Boolean.parseBoolean(params.get("disabled")));
        }
    }
}
