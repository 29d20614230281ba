package app.core.model.request;

/**
 * The body of a request that carries no fields of its own; NetworkConnection sends it as JSON.
 */
public class BaseRequest {
}
