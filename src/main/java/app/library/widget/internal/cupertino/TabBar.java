package app.library.widget.internal.cupertino;

/**
 * A bar of tabs, selected by index or by tag.
 */
public interface TabBar {

    int getCurrentTab();

    void setCurrentTab(int index);

    void setCurrentTabByTag(String tag);

    String getCurrentTabTag();
}
