package app.util;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.rentedex.app.MyApp;

/**
 * Short toasts on the application context.
 */
public class ToastUtil2 {

    public static void show(CharSequence text) {
        Toast.makeText(MyApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int resId) {
        Toast.makeText(MyApp.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(@StringRes int resId) {
        show(resId);
    }
}
