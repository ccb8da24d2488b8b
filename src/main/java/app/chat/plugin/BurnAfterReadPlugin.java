/*
 * Supplies an icon and a fixed title for an entry in the chat extension panel. Tapping it starts
 * nothing and activity results are ignored, so the entry only shows in the panel. Teardown is left
 * to the interface's default method.
 */
package app.chat.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.rentedex.app.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class BurnAfterReadPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return androidx.core.content.ContextCompat.getDrawable(context, R.mipmap.ic_panel_item_image_burn);
    }

    @Override
    public String obtainTitle(Context context) {
        return "阅后即焚";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    @Override
    public void onViewDestroy() {
        IPluginModule.super.onViewDestroy();
    }
}
