/*
 * Keeps the Rong library's DefaultLocationPlugin behaviour and only swaps the panel icon for the
 * app's ic_panel_item_location drawable.
 */
package com.rentedex.app.im.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.rentedex.app.R;

import io.rong.imkit.plugin.DefaultLocationPlugin;

public class LocationPluginModule extends DefaultLocationPlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_panel_item_location);
    }
}
