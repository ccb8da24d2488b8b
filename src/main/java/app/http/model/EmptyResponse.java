package app.http.model;

/**
 * The data of a response that carries nothing.
 */
public class EmptyResponse {
}
