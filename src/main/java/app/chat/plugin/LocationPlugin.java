package app.chat.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.rentedex.app.R;

import io.rong.imkit.plugin.DefaultLocationPlugin;

/**
 * Built-in location plugin with this app's panel icon.
 */
public class LocationPlugin extends DefaultLocationPlugin {

    @Override
    public Drawable obtainDrawable(Context context) {
        return androidx.core.content.ContextCompat.getDrawable(context, R.mipmap.ic_panel_item_location);
    }
}
