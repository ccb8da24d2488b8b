// Stand-in for the RongCloud IM SDK (not served by any registry): one entry of the input bar's plugin board.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {

    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    void onClick(Fragment currentFragment, RongExtension extension);

    /** Gets the result of a RongExtension.startActivityForPluginResult made by this plugin. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Called when the conversation view goes away. */
    default void onViewDestroy() {
    }
}
