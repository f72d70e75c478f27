package unnamed;

/**
 *  Stand-in for an ads SDK's internal type (not rebuilt here); the app never reaches it.
 */
public abstract class RequestHandler {

    public abstract void handleRequest(MessageRequest messageRequest);
}
