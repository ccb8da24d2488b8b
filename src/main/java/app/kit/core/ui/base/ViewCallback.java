package app.kit.core.ui.base;

/**
 * Work to run against an attached view.
 */
public interface ViewCallback<T> {

    void onView(T view);
}
