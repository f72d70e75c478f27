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

/**
 * Replies with a JSON object mapping each intent's "id" to whether it resolves to an activity.
 */
final class CanOpenIntentsHandler implements GmsgListener {
    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> map) {
        PackageManager packageManager = webViewHost.getContext().getPackageManager();
        String str = map.get("data");
        JSONArray jSONArray;
        try {
            // Bad or missing data still produces an empty reply, so the caller always hears back.
            jSONArray = new JSONObject(str).getJSONArray("intents");
        } catch (JSONException e) {
            webViewHost.sendJsonMessage("openableIntents", new JSONObject());
            return;
        }
        JSONObject jSONObject = new JSONObject();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObject2;
            try {
                // A non-object entry is skipped and the rest are still checked.
                jSONObject2 = jSONArray.getJSONObject(i);
            } catch (JSONException e2) {
                Logger.error("Error parsing the intent data.", e2);
                continue;
            }
            // Keys: u is data URI, i is action, m is MIME type, p is package, c is
            // "package/class". A missing id becomes the empty key, so entries without ids
            // overwrite one another.
            String optString = jSONObject2.optString("id");
            String optString2 = jSONObject2.optString("u");
            String optString3 = jSONObject2.optString("i");
            String optString4 = jSONObject2.optString("m");
            String optString5 = jSONObject2.optString("p");
            String optString6 = jSONObject2.optString("c");
            jSONObject2.optString("f");
            jSONObject2.optString("e");
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(optString2)) {
                intent.setData(Uri.parse(optString2));
            }
            if (!TextUtils.isEmpty(optString3)) {
                intent.setAction(optString3);
            }
            if (!TextUtils.isEmpty(optString4)) {
                intent.setDataAndType(intent.getData(), optString4);
            }
            if (!TextUtils.isEmpty(optString5)) {
                intent.setPackage(optString5);
            }
            if (!TextUtils.isEmpty(optString6)) {
                // A component without a slash is ignored, so only the other fields are matched.
                String[] split = optString6.split("/", 2);
                if (split.length == 2) {
                    intent.setComponent(new ComponentName(split[0], split[1]));
                }
            }
            // The same resolve flag value is used by the URL check.
            boolean equals = packageManager.resolveActivity(intent, 65536) != null;
            try {
                jSONObject.put(optString, equals);
            } catch (JSONException e3) {
                Logger.error("Error constructing openable urls response.", e3);
            }
        }
        webViewHost.sendJsonMessage("openableIntents", jSONObject);
    }
}
