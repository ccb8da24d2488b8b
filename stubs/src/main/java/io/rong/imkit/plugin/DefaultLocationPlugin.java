// Stand-in for the RongCloud IM SDK (not served by any registry): the location plugin; opens the app's location picker bound to
// the action "io.rong.imkit.intent.action.location" and sends the picked place (extras latitude, longitude, poi) as a location message.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

public class DefaultLocationPlugin implements IPluginModule {
    public static final String ACTION_PICK_LOCATION = "io.rong.imkit.intent.action.location";
    private static final int REQUEST_LOCATION = 1;

    private String targetId;
    private Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getDrawable(android.R.drawable.ic_menu_mylocation);
    }

    @Override
    public String obtainTitle(Context context) {
        // Fixed Chinese title in any app language; the SDK reads the plugin title from its string
        // resources.
        return "位置";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        targetId = extension.getTargetId();
        conversationType = extension.getConversationType();
        Intent intent = new Intent(ACTION_PICK_LOCATION);
        intent.setPackage(currentFragment.requireContext().getPackageName());
        extension.startActivityForPluginResult(intent, REQUEST_LOCATION, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOCATION || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        LocationMessage content = LocationMessage.obtain(data.getDoubleExtra("latitude", 0),
                data.getDoubleExtra("longitude", 0), data.getStringExtra("poi"));
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }
}
