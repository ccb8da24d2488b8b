/*
 * Launches the device camera from the chat panel and hands the captured photo to the extension's
 * click listener as an image result. onClick, or onRequestPermissionResult once permissions are
 * granted, creates a MediaStore image URI. It passes that URI to the camera as the output target
 * and keeps it in photoUri. onActivityResult then forwards that stored URI, so the two steps must
 * run on the same instance in that order. takePhoto and captureImage are separate entry points
 * that launch the camera through a fragment rather than through the extension.
 */
package app.chat.plugin;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;

import com.rentedex.app.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.KitStorageUtils;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HardwareResource;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class TakePhotoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Request code shared by all launch paths and checked in onActivityResult.
     */
    public static final int REQUEST_CODE = 30;
    public RongExtension extension;

    /**
     * Where the camera was told to write. It is set after launch and read when the result arrives.
     */
    public Uri photoUri;

    public String targetId;
    public Conversation.ConversationType conversationType;

    @Override
    public Drawable obtainDrawable(Context context) {
        return androidx.core.content.ContextCompat.getDrawable(context, R.mipmap.ic_rc_take_photo);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_take_photo);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.extension = extension;
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();
        // Storage plus camera permissions. All three must be granted before the camera is launched
        // directly.
        String[] permissions = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"};
        if (PermissionCheckUtil.checkPermissions(currentFragment.requireContext(), permissions)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri imageUri = createImageUri(currentFragment.requireContext());
            // 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and FLAG_GRANT_WRITE_URI_PERMISSION
            // (2), so the camera app can write to the output URI.
            intent.addFlags(3);
            // "output" is MediaStore.EXTRA_OUTPUT. The camera saves the full image there instead
            // of returning a thumbnail.
            intent.putExtra("output", imageUri);
            extension.startActivityForPluginResult(intent, REQUEST_CODE, this);
            // Assigned after launching. The result is delivered later, so it is in place before
            // onActivityResult reads it.
            photoUri = imageUri;
        } else {
            // If permissions are missing, the request is routed back through
            // onRequestPermissionResult, which does not check this request code.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            boolean isOrigin = data != null && data.getBooleanExtra("sendOrigin", false);
            // Without a stored URI, an extension or a click listener, the result is dropped.
            if (photoUri != null && this.extension != null && this.extension.getExtensionClickListener() != null) {
                // A one-entry map keyed by the photo URI string. It is passed to the listener with
                // false as the second argument.
                LinkedHashMap<String, Integer> pathMap = new LinkedHashMap();
                pathMap.put(photoUri.toString(), 1);
                this.extension.getExtensionClickListener().onImageResult(pathMap, false);
            }

        }
    }

    @Override
    public void onViewDestroy() {
        IPluginModule.super.onViewDestroy();
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Re-checks the permissions rather than reading grantResults, then repeats the same launch
        // as onClick.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri imageUri = createImageUri(fragment.requireContext());
            intent.addFlags(3);
            intent.putExtra("output", imageUri);
            extension.startActivityForPluginResult(intent, REQUEST_CODE, this);
            photoUri = imageUri;
        } else {
            // The failure alert lists the permissions that grantResults marks as not granted.
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }

        // Always returns true, whichever branch ran.
        return true;
    }

    public void takePhoto(Fragment fragment) {
        Context context = fragment.requireContext();
        Intent intent;
        // If the module manager returns true for the video resource, or otherwise for audio, only
        // a toast is shown and the camera is not started.
        if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO)) {
            Toast.makeText(context, context.getString(io.rong.sight.R.string.rc_voip_call_video_start_fail), Toast.LENGTH_LONG).show();
        } else if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) {
            Toast.makeText(context, context.getString(io.rong.sight.R.string.rc_voip_call_audio_start_fail), Toast.LENGTH_LONG).show();
        } else {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
            // No activity resolves the capture intent, so no camera app is available.
            if (resInfoList.size() <= 0) {
                Toast.makeText(context, context.getResources().getString(io.rong.sight.R.string.rc_voip_cpu_error), Toast.LENGTH_SHORT).show();
            } else if (KitStorageUtils.isBuildAndTargetForQ(context)) {
                String timeStamp = String.valueOf(System.currentTimeMillis());
                ContentValues values = new ContentValues();
                values.put("description", "This is an image");
                values.put("_display_name", timeStamp);
                values.put("mime_type", "image/jpeg");
                values.put("title", timeStamp);
                values.put("relative_path", "Pictures");
                Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                this.photoUri = context.getContentResolver().insert(external, values);
                intent.putExtra("output", this.photoUri);
            } else {
                String imageName = System.currentTimeMillis() + ".jpg";
                File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }

                File takeFile = new File(storageDir, imageName);
                this.photoUri = Uri.fromFile(takeFile);

                Uri cameraUri;
                try {
                    cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + context.getString(io.rong.sight.R.string.rc_authorities_fileprovider), takeFile);
                } catch (Exception e) {
                    // FileProvider throws when the authority is not configured. Any such failure
                    // becomes a RuntimeException that stops the launch.
                    throw new RuntimeException("Please check IMKit Manifest FileProvider config. Please refer to http://support.rongcloud.cn/kb/NzA1");
                }

                // Grants read and write on the provider URI to every package that can handle the
                // capture intent, since the camera app runs in another process.
                Iterator resolveInfoIterator = resInfoList.iterator();

                while (resolveInfoIterator.hasNext()) {
                    ResolveInfo resolveInfo = (ResolveInfo) resolveInfoIterator.next();
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    context.grantUriPermission(packageName, cameraUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                intent.putExtra("output", cameraUri);
            }

            // Started through the fragment, so the result arrives at the fragment's
            // onActivityResult and not at this plugin's.
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Unlike onClick, this does not set photoUri. The caller must keep the returned URI to find
     * the photo.
     */
    public Uri captureImage(Fragment fragment, int requestCode) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri imageUri = createImageUri(fragment.requireContext());
        intent.addFlags(3);
        intent.putExtra("output", imageUri);
        fragment.startActivityForResult(intent, requestCode);
        return imageUri;
    }

    /**
     * Inserts an empty image row into MediaStore and returns its URI for the camera to fill.
     */
    public static Uri createImageUri(Context context) {
        String authority =  context.getPackageName() + ".fileprovider";
        return insertImageUri(context, authority);
    }

    public static Uri insertImageUri(Context context, String authority) {
        // Uses the external images collection when storage counts as available, otherwise the
        // internal one. ContentResolver.insert may return null.
        return isExternalStorageAvailable() ? context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()) : context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }

    public static boolean isExternalStorageAvailable() {
        boolean external_storage_available = false;
        String state = Environment.getExternalStorageState();
        // "mounted" is Environment.MEDIA_MOUNTED. Non-removable primary storage also counts as
        // available, so a device reporting "unmounted" with built-in storage still returns true.
        if ("mounted".equals(state)) {
            external_storage_available = true;
        } else if (!Environment.isExternalStorageRemovable()) {
            external_storage_available = true;
        }

        return external_storage_available;
    }

}
