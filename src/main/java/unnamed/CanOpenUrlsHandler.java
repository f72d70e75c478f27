/*
 * Answers which URLs can be opened. The urls parameter is a comma-separated list of entries
 * written as url or url;action, each entry is resolved through PackageManager, and an openableURLs
 * map from each raw entry to a boolean is sent back. An empty or missing urls parameter only logs
 * a warning.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

final class CanOpenUrlsHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        String urls = params.get("urls");
        if (TextUtils.isEmpty(urls)) {
            Logger.warn("URLs missing in canOpenURLs GMSG.");
            return;
        }
        String[] entries = urls.split(",");
        Map openableUrls = new HashMap();
        PackageManager packageManager = webViewHost.getContext().getPackageManager();
        for (String entry : entries) {
            String[] parts = entry.split(";", 2);
            String url = parts[0].trim();
            // Example: " mailto:a ; android.intent.action.SENDTO" is checked as SENDTO on
            // "mailto:a" but keyed by the untrimmed entry; without a semicolon, VIEW is used.
            String action = parts.length > 1 ? parts[1].trim() : "android.intent.action.VIEW";
            Uri uri = Uri.parse(url);
            openableUrls.put(entry, packageManager.resolveActivity(new Intent(action, uri), PackageManager.MATCH_DEFAULT_ONLY) != null);
        }
        webViewHost.sendMapMessage("openableURLs", openableUrls);
    }
}
