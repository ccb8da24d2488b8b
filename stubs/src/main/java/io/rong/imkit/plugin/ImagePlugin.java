// Stand-in for the RongCloud IM SDK (not served by any registry): the image plugin; picks images with the system picker and
// hands them to the conversation screen, which sends each as an image message.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

import java.util.LinkedHashMap;

public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_PICK = 23;

    private RongExtension extension;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getDrawable(android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        // Fixed Chinese title in any app language; the SDK reads it from its string resources.
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        // This stub uses the system content picker; the SDK's image plugin opens its own picture
        // selector screen.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        extension.startActivityForPluginResult(intent, REQUEST_PICK, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || extension == null
                || extension.getExtensionClickListener() == null) {
            return;
        }
        LinkedHashMap<String, Integer> picked = new LinkedHashMap<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.put(clip.getItemAt(i).getUri().toString(), 1);
            }
        } else if (data.getData() != null) {
            picked.put(data.getData().toString(), 1);
        }
        if (!picked.isEmpty()) {
            extension.getExtensionClickListener().onImageResult(picked, false);
        }
    }
}
