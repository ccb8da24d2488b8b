/*
 * The three states a Resource can report: success, error and loading.
 */
package app.publicservice.model;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING;
}
