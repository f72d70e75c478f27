package unnamed;

import java.util.Map;

/**
 * Handles a GMSG message with its parameters.
 */
public interface GmsgListener {

    /**
     * Parameters arrive as string values; handlers treat missing keys as null.
     */
    void handle(WebViewHost webViewHost, Map<String, String> params);
}
