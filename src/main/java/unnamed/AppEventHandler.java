/*
 * Forwards an app-event message to the AppEventListener as its name and info parameters. Messages
 * without a name are logged and dropped, while a missing info is passed on as null.
 */
package unnamed;

import java.util.Map;

@SdkInternal
public final class AppEventHandler implements GmsgListener {
    private final AppEventListener listener;

    public AppEventHandler(AppEventListener appEventListener) {
        this.listener = appEventListener;
    }

    @Override
    public final void handle(WebViewHost webViewHost, Map<String, String> params) {
        String name = params.get("name");
        if (name == null) {
            Logger.warn("App event with no name parameter.");
            return;
        }
        listener.onAppEvent(name, params.get("info"));
    }
}
