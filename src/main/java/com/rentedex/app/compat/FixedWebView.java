/*
 * WebView subclass whose constructors only forward to WebView, plus a static helper that adjusts a
 * Context on API 21 and 22. The constructors do not call that helper, so a caller that wants the
 * adjusted context must pass it through createCompatContext before constructing the view.
 */
package com.rentedex.app.compat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

public class FixedWebView extends WebView {

    // On API 21-22 returns a context built from an empty configuration; otherwise the given context.
    public static Context createCompatContext(Context context){
        // LOLLIPOP is 21 and M is 23, so only API 21 and 22 take this branch;
        // createConfigurationContext applies an empty Configuration on top of the given context's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public FixedWebView(Context context) {
        super(context);
    }

    public FixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * WebView's four-argument constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
