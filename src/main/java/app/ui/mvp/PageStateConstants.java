/*
 * Page state codes that StateHandler.showState switches on; STATE_LOADING also marks a handler
 * that starts behind a loading view.
 */
package app.ui.mvp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PageStateConstants {

    @Retention(RetentionPolicy.SOURCE)
    @interface PageStateDef {}

    int STATE_NONE = -1;
    int STATE_LOADING = 0;
    int STATE_CONTENT = 1;
    int STATE_ERROR = 2;
}
