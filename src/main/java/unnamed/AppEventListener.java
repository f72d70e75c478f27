/*
 * Receives an app event by name, with optional info text.
 */
package unnamed;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
