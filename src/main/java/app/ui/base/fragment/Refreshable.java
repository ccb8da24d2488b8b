/*
 * Single-method contract for anything that can reload its content on request.
 */
package app.ui.base.fragment;

public interface Refreshable {
    void refresh();
}
