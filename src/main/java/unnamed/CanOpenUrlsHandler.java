package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Replies with a map from each comma-separated entry to whether any activity can handle it.
 */
final class CanOpenUrlsHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> map) {
        String str = map.get("urls");
        if (TextUtils.isEmpty(str)) {
            Logger.warn("URLs missing in canOpenURLs GMSG.");
            return;
        }
        String[] split = str.split(",");
        Map hashMap = new HashMap();
        PackageManager packageManager = webViewHost.getContext().getPackageManager();
        for (String str2 : split) {
            Uri parse;
            // Each entry is "url" or "url;action"; the action defaults to VIEW.
            String[] split2 = str2.split(";", 2);
            String trim = split2[0].trim();
            String trim2 = split2.length > 1 ? split2[1].trim() : "android.intent.action.VIEW";
            parse = Uri.parse(trim);
            // The key is the untrimmed original entry, so repeated entries collapse into one
            // result.
            hashMap.put(str2, Boolean.valueOf(packageManager.resolveActivity(new Intent(trim2, parse), 65536) != null));
        }
        // An empty "urls" parameter returns before this point and gets no reply.
        webViewHost.sendMapMessage("openableURLs", hashMap);
    }
}
