/*
 * Contract for showing, hiding, cancelling and dismissing a loading display for a PageState, with
 * a context.
 */
package app.ui.mvp;

import android.content.Context;

import com.evvator.android.radui.page.PageState;

public interface LoadingDialogHost {

    String TAG = "loadingDialog";

    void showLoading(PageState state);

    void hideLoading();

    void cancelLoading();

    void dismissLoading();

    Context getContext();
}
