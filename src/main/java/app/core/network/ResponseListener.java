package app.core.network;

/**
 * Gets the outcome of a NetworkConnection on the main thread; responseCode is the request type
 * that the connection was made with.
 */
public interface ResponseListener {

    /**
     * From NetworkConnection, response is the reply body as a String.
     */
    void onResponse(Object response, int responseCode, boolean overridden);

    void onError(String error, int responseCode);
}
