/*
 * Customises the kit's short-video recording plugin with its own icon and title and its own
 * handling of the recorded result. When a recording returns, it first asks the user-info checker
 * whether the album may be unlocked, then sends the file as a sight message to the inherited
 * target. The stored context is later cast to AppCompatActivity. obtainDrawable must therefore
 * have run with such a context before a result arrives.
 */
package app.chat.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.rentedex.app.R;
import com.rentedex.app.bean.UserInfoManager;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.SightMessage;
import io.rong.sight.SightPlugin;

import java.io.File;

public class VideoPlugin extends SightPlugin {

    @Override
    public Drawable obtainDrawable(Context context) {
        // Stores the context in the inherited field for onActivityResult to use.
        this.context = context;
        return androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shipin_messge);
    }

    @Override
    public String obtainTitle(Context context) {
        return "视频";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 104, RESULT_OK and non-null data are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 104 && data != null) {
            AppCompatActivity activity = ((AppCompatActivity) this.context);
            boolean access = UserInfoManager.get().getChecker().canUnlockAlbum(activity.getSupportFragmentManager());

            // When the checker refuses, the recording is discarded without sending.
            if (!access) return;

            String recordSightUrl = data.getStringExtra("recordSightUrl");
            File file = new File(recordSightUrl);
            // Nothing is sent if the recorded file is missing.
            if (file.exists()) {
                // The duration defaults to 0 when the extra is absent.
                int recordSightTime = data.getIntExtra("recordSightTime", 0);
                Uri fils_uri = Uri.fromFile(file);
                MessageContent msgContent = SightMessage.obtain(fils_uri, recordSightTime);
                // isDestruct comes from the parent plugin. A destruct message gets a destruct time
                // of 10.
                if (isDestruct) {
                    msgContent.setDestructTime(10);
                }
                Message message = Message.obtain(targetId, conversationType, msgContent);
                // Destruct messages use the kit's burn notice as push text. Otherwise the push
                // text is null.
                String pushContent = isDestruct ? RongContext.getInstance().getString(io.rong.sight.R.string.rc_message_content_burn) : null;
                // No send callback is given, so the outcome of sending is not observed here.
                RongIM.getInstance().sendMediaMessage(message, pushContent, (String) null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        }
    }
}
