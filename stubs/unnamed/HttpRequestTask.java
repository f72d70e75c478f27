package unnamed;

import android.content.Context;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
public final class HttpRequestTask {

    public HttpRequestTask(Context context, String version, String url) {
    }

    public void submit() {
    }
}
