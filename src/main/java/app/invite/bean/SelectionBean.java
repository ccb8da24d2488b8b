/*
 * Holds one selection flag that stays false until setSelected changes it.
 */
package app.invite.bean;

public class SelectionBean{

    /**
     * 是否选中
     */
    public boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
