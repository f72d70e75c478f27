package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
public interface WebViewHost {

    ClickTracker getClickTracker();

    Context getContext();

    VersionInfo getVersionInfo();

    Overlay getOverlay();

    Overlay getSecondaryOverlay();

    void setInteractionEnabled(boolean enabled);

    void sendMapMessage(String name, Map map);

    void sendJsonMessage(String name, JSONObject json);

    void setUseCustomClose(boolean useCustomClose);
}
