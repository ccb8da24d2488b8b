package app.library.widget.internal.cupertino;

/**
 * One tab of a tab bar: icon, title, tag, and the navigation destination id it opens.
 */
public class TabChangeEvent {

    public int icon;
    public int iconSelected;
    public String title;
    public String tag;
    public int itemId;

    public TabChangeEvent(int icon, int iconSelected, String title, String tag) {
        this.icon = icon;
        this.iconSelected = iconSelected;
        this.title = title;
        this.tag = tag;
    }

    public TabChangeEvent(int icon, String title, String tag) {
        this(icon, icon, title, tag);
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public int getItemId() {
        return itemId;
    }
}
