/*
 * Holds one shared instance of each message handler, all created once when the class initializes.
 * Callers pick a handler by field and hand it a host and parameters. The handler classes whose
 * code appears here keep no fields, so one instance of each can serve every host.
 */
package unnamed;

@SdkInternal
public final class MessageHandlers {
    /**
     * These fields are final and set only in the static block, so each keeps the same handler for
     * as long as the class is loaded.
     */
    public static final GmsgListener canOpenUrls;
    public static final GmsgListener canOpenIntents;
    public static final GmsgListener click;
    public static final GmsgListener close;
    public static final GmsgListener appStreaming;
    public static final GmsgListener customClose;
    public static final GmsgListener httpTrack;
    public static final GmsgListener log;
    public static final GmsgListener touch;
    public static final GmsgListener visibility;

    public static final GmsgListener report;
    public static final GmsgListener debug;
    public static final GmsgListener passThrough;

    static {
        new NoOpHandler();
        canOpenUrls = new CanOpenUrlsHandler();
        canOpenIntents = new CanOpenIntentsHandler();
        click = new ClickHandler();
        close = new CloseHandler();
        appStreaming = new CheckSupportHandler();
        customClose = new CustomCloseHandler();
        httpTrack = new HttpTrackHandler();
        log = new LogHandler();
        touch = new TouchHandler();
        visibility = new VisibilityHandler();

        report = new ReportHandler();
        debug = new DebugHandler();
        passThrough = new PassThroughHandler();
    }
}
