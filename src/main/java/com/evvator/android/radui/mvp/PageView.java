/*
 * Alternative view contract in which a single showPageView call picks the loading, content or
 * exception state, with string keys for the kinds of page error.
 */
package com.evvator.android.radui.mvp;

import android.content.Context;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PageView {

    String TAG_LOADING_DIALOG = "loadingDialog";

    String PAGE_ERROR = "Error";
    String PAGE_ERROR_NO_DATA = "NoData";
    String PAGE_ERROR_OFFLINE = "Offline";

    /**
     * SOURCE retention means lint checks that callers pass 0, 1 or 2, but nothing is kept at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {PAGE_STATE_LOADING, PAGE_STATE_CONTENT, PAGE_STATE_EXCEPTION,})
    @interface State {
    }

    int PAGE_STATE_LOADING = 0;
    int PAGE_STATE_CONTENT = 1;
    int PAGE_STATE_EXCEPTION = 2;

    Context getContext();

    void showProgressDialog();

    void navBack();

    void disProgressDialog();


    /**
     * 显示页面视图。
     *
     * @param pageState#PAGE_STATE_LOADING     页面加载中
     * @param pageState#PAGE_STATE_CONTENT     页面内容
     * @param pageState#PAGE_STATE_EXCEPTION   页面异常
     */
    void showPageView(@State int pageState);

}
