/*
 * Adapts requests to events: each MessageRequest passed to handleRequest is wrapped in a
 * MessageWrapper and sent to the EventSink given at construction.
 */
package unnamed;

@SdkInternal
public final class ActionEventBridge extends RequestHandler {
    private final EventSink eventSink;

    @Override
    public final void handleRequest(MessageRequest messageRequest) {
        eventSink.send(new MessageWrapper(messageRequest));
    }

    public ActionEventBridge(EventSink eventSink) {
        this.eventSink = eventSink;
    }
}
