/*
 * Holds one on/off flag that stays false until setEnabled changes it.
 */
package app.invite.bean;

/**
 * 开关
 */
public class ToggleBean{

    /**
     * 是否已开启
     */
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
