package app.core.event;

/**
 * An app-wide event that the application hands to the engine through AdsApplication.forwardEvent.
 */
public class AppEvent {
    /**
     * Set once. Events are told apart only by this name.
     */
    public final String name;

    public AppEvent(String name) {
        this.name = name;
    }
}
