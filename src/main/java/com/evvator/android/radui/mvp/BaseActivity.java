/*
 * Base for the app's activities: every resource lookup is reset to default configuration values,
 * and the soft keyboard is hidden after a back press. The activity is handed to StateSaver to
 * restore its state in onCreate and save it in onSaveInstanceState.
 */
package com.evvator.android.radui.mvp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.NonNull;

import com.evernote.android.state.StateSaver;

public abstract class BaseActivity extends AppCompatActivity {

    private void hideKeyboard() {
        Window window = getWindow();
        // There is nothing to hide without a window or a focused view, since the window token
        // comes from the focused view.
        if (window == null || window.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
            imm.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 进制app中设置字体大小影响界面效果
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // A new default Configuration is applied on every call, so settings such as the user's
        // font scale are replaced by defaults for lookups through this method.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // InstanceState 恢复
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // InstanceState 保存
        StateSaver.saveInstanceState(this, outState);
    }
}
