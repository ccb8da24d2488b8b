/*
 * Holds a page's UI state for observers: a LiveData page state meant to carry the PAGE_STATE
 * constants, a progress flag and a toast message, plus a plain ActivityResult. The setters replace
 * whole LiveData objects, so observers attached to the old object do not see values set on the new
 * one.
 */
package com.evvator.android.radui.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ui.base.ActivityResult;

public class BaseViewModel extends ViewModel {

    /**
     * Values meant for pageState; nothing here restricts pageState to them.
     */
    public static final int PAGE_STATE_LOADING = 0;
    public static final int PAGE_STATE_CONTENT = 1;
    public static final int PAGE_STATE_EXCEPTION = 2;
    public static final int PAGE_STATE_BACK = 3;

    /**
     * Created without a value, so observers are not called until something is set.
     */
    private MutableLiveData<Integer> pageState = new MutableLiveData<>();
    /**
     * Not LiveData, so changes to it reach no observer; readers must fetch it with getPageResult.
     */
    private ActivityResult pageResult;
    private MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    private MutableLiveData<String> toast = new MutableLiveData<>();

    public MutableLiveData<Integer> getPageState() {
        return pageState;
    }

    public void setPageState(MutableLiveData<Integer> pageState) {
        this.pageState = pageState;
    }

    public ActivityResult getPageResult() {
        return pageResult;
    }

    public void setPageResult(ActivityResult pageResult) {
        this.pageResult = pageResult;
    }

    public MutableLiveData<Boolean> getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(MutableLiveData<Boolean> showProgress) {
        this.showProgress = showProgress;
    }

    public MutableLiveData<String> getToast() {
        return toast;
    }

    public void setToast(MutableLiveData<String> toast) {
        this.toast = toast;
    }
}
