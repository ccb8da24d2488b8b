package com.evvator.android.radwidget.cupertino;

import java.io.Serializable;

/**
 * One row of a {@link CupertinoActionSheetDialog}.
 */
public class CupertinoActionSheetAction implements Serializable {

    public String title;
    /** A destructive action's row is shown in red. */
    public boolean destructive;

    public CupertinoActionSheetAction(String title) {
        this.title = title;
    }

    public static CupertinoActionSheetAction create(String title) {
        return new CupertinoActionSheetAction(title);
    }

    public String getTitle() {
        return title;
    }

    public boolean isDestructive() {
        return destructive;
    }

    public void setDestructive(boolean destructive) {
        this.destructive = destructive;
    }
}
