/*
 * Answers which intents can be opened. The data parameter holds a JSON object whose intents array
 * describes intents; each description is rebuilt as an Intent and checked with
 * PackageManager.resolveActivity. The results go back in an openableIntents object that maps each
 * entry's id to true or false. Entries that fail to parse are skipped.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CanOpenIntentsHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        PackageManager packageManager = webViewHost.getContext().getPackageManager();
        String data = params.get("data");
        JSONArray intents;
        try {
            // Bad data still produces an empty reply, so the caller hears back; missing data throws
            // a NullPointerException, which is not caught here.
            intents = new JSONObject(data).getJSONArray("intents");
        } catch (JSONException e) {
            webViewHost.sendJsonMessage("openableIntents", new JSONObject());
            return;
        }
        JSONObject openableIntents = new JSONObject();
        for (int i = 0; i < intents.length(); i++) {
            JSONObject intentData;
            try {
                intentData = intents.getJSONObject(i);
            } catch (JSONException e) {
                Logger.error("Error parsing the intent data.", e);
                continue;
            }
            // In each entry, u holds the data URI, i the action, m the MIME type, p the package
            // and c a package/class component; a missing key reads as an empty string and is
            // skipped.
            String id = intentData.optString("id");
            String uri = intentData.optString("u");
            String action = intentData.optString("i");
            String mimeType = intentData.optString("m");
            String packageName = intentData.optString("p");
            String component = intentData.optString("c");
            intentData.optString("f");
            intentData.optString("e");
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(uri)) {
                intent.setData(Uri.parse(uri));
            }
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            if (!TextUtils.isEmpty(mimeType)) {
                // setDataAndType keeps the URI set above; with no URI, the type is set with null
                // data.
                intent.setDataAndType(intent.getData(), mimeType);
            }
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (!TextUtils.isEmpty(component)) {
                // A limit of 2 splits at the first slash, so "com.example/com.example.Main" gives
                // a package and a class; a value with no slash is ignored.
                String[] componentParts = component.split("/", 2);
                if (componentParts.length == 2) {
                    intent.setComponent(new ComponentName(componentParts[0], componentParts[1]));
                }
            }
            // MATCH_DEFAULT_ONLY counts only activities that accept the default category.
            boolean canOpen = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
            try {
                // Entries sharing an id overwrite each other, so the last one wins.
                openableIntents.put(id, canOpen);
            } catch (JSONException e) {
                Logger.error("Error constructing openable urls response.", e);
            }
        }
        webViewHost.sendJsonMessage("openableIntents", openableIntents);
    }
}
