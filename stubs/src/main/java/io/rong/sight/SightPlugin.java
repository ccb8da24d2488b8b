// Stand-in for the RongCloud IM SDK (not served by any registry): the short video plugin; records with the system camera and
// answers as the SDK's recorder does (extras recordSightUrl = file path, recordSightTime = seconds), then sends a sight message.
package io.rong.sight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.SightMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SightPlugin implements IPluginModule {
    public static final int REQUEST_RECORD = 104;

    protected Context context;
    protected boolean isDestruct;
    protected String targetId;
    protected Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        return context.getDrawable(android.R.drawable.ic_menu_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "小视频";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        context = currentFragment.requireActivity();
        targetId = extension.getTargetId();
        conversationType = extension.getConversationType();
        isDestruct = extension.isFireStatus();
        extension.startActivityForPluginResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_RECORD || resultCode != Activity.RESULT_OK || data == null
                || data.getStringExtra("recordSightUrl") == null) {
            return;
        }
        MessageContent content = SightMessage.obtain(Uri.fromFile(new File(data.getStringExtra("recordSightUrl"))),
                data.getIntExtra("recordSightTime", 0));
        if (isDestruct) {
            content.setDestructTime(10);
        }
        RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    /**
     * Turns the camera's answer into the recorder's: copies the recorded video into the app's
     * cache and adds its path and length. False when there is no video to copy.
     */
    public static boolean toRecordResult(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return false;
        }
        File file = new File(context.getCacheDir(), "sight_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        int seconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            seconds = millis == null ? 0 : (int) (Long.parseLong(millis) / 1000);
        } catch (RuntimeException e) {
            seconds = 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        data.putExtra("recordSightUrl", file.getAbsolutePath());
        data.putExtra("recordSightTime", seconds);
        return true;
    }
}
