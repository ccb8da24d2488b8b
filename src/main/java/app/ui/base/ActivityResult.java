/*
 * Mutable pair of a request code and its result Intent. The values are reachable both as public
 * fields and through getters and setters, and neither is checked.
 */
package app.ui.base;

import android.content.Intent;

public class ActivityResult {

    public int requestCode;
    public Intent data;

    public ActivityResult(int requestCode, Intent data) {
        this.requestCode = requestCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Intent getData() {
        return data;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setData(Intent data) {
        this.data = data;
    }
}
