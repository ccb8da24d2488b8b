/*
 * Camera plugin for the chat extension panel. onClick checks storage and camera permissions and
 * then either launches the camera with a MediaStore output URI or requests the permissions;
 * onRequestPermissionResult launches the camera once they are granted. Both paths store the output
 * URI in imageUri, which onActivityResult hands to the extension's click listener as a one-image
 * selection when the camera returns OK. getPicFromCameraCompat and requestCamera start the camera
 * through a Fragment instead.
 */
package com.rentedex.app.im.plugin;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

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
import java.util.LinkedHashMap;
import java.util.List;

public class TakePhotoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    /**
     * Request code 30 is used for every camera launch here, and onActivityResult acts only on this
     * code.
     */
    public static final int REQUEST_TAKE_PHOTO = 30;
    /**
     * Conversation type, target and extension are saved in onClick; onActivityResult uses
     * extension to deliver the photo.
     */
    Conversation.ConversationType conversationType;
    String targetId;
    RongExtension extension;
    /**
     * The URI the camera writes to, set by every launch path except getPicFromCameraCompat and
     * read in onActivityResult; each later launch replaces the earlier value.
     */
    Uri imageUri;
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_rc_take_photo);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugin_take_photo);
    }

    @Override
    public void onClick(Fragment currentFragment, final RongExtension extension) {
        this.extension = extension;
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // All three permissions must be granted; otherwise they are requested with code 255 and
        // the flow continues in onRequestPermissionResult.
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        boolean checkPermission = PermissionCheckUtil.checkPermissions(currentFragment.requireContext(), permissions);
        if (checkPermission) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri takePhotoUri = createCompatImageUri(currentFragment.requireContext());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);//将用于输出的文件Uri传递给相机
            extension.startActivityForPluginResult(intent, REQUEST_TAKE_PHOTO, TakePhotoPlugin.this);
            // Stored after the launch call; the result arrives later through onActivityResult,
            // which reads this value.
            this.imageUri = takePhotoUri;

        } else {
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }


    /**
     * Returns the output URI instead of storing it, and the result goes to the Fragment rather
     * than this plugin, so the caller must keep the URI and match requestCode.
     */
    public Uri getPicFromCameraCompat(Fragment fragment, int requestCode) {
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = createCompatImageUri(fragment.requireContext());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);//将用于输出的文件Uri传递给相机
        fragment.startActivityForResult(intent, requestCode);
        return photoUri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other request code sends nothing, and imageUri keeps its
        // value.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // sendOrigin = true 为原图， sendOrigin = false 为压缩图
            boolean isOrigin = data != null && data.getBooleanExtra("sendOrigin", false);
            if (imageUri != null) {
                if (extension != null && extension.getExtensionClickListener() != null) {
                    // The listener gets a one-entry map from the URI string to 1, so exactly one
                    // image is reported per capture.
                    LinkedHashMap<String, Integer> selectedImages = new LinkedHashMap<>();
                    selectedImages.put(imageUri.toString(), 1);
                    extension.getExtensionClickListener().onImageResult(selectedImages, false);
                }
            }
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        // Permissions are rechecked through PermissionCheckUtil rather than read from
        // grantResults, which only feeds the denial message.
        boolean checkPermission = PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions);
        if (!checkPermission) {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri takePhotoUri = createCompatImageUri(fragment.requireContext());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);//将用于输出的文件Uri传递给相机
            extension.startActivityForPluginResult(intent, REQUEST_TAKE_PHOTO, TakePhotoPlugin.this);
            this.imageUri = takePhotoUri;
        }
        return true;
    }

    /**
     * 用法：如果从相机应用中获取返回图片，可以通过此方法获取一个兼容的用于存储拍摄照片的uri
     */
    public static Uri createCompatImageUri(Context context) {
        // The authority is the package name plus .fileprovider, e.g. package a.b gives
        // a.b.fileprovider.
        String authority = context.getPackageName() + ".fileprovider";
        return createCompatImageUri(context, authority);
    }

    /**
     * @param authority Fileprovider的authorities
     */
    public static Uri createCompatImageUri(Context context, String authority) {
        Uri uri;
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (existsExternalStorage()) {
            // An empty ContentValues row is inserted to obtain a content URI for the camera to
            // fill; ContentResolver.insert returns null when the insert fails.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return uri;
    }

    /**
     * True when external storage is mounted, or when it is built in rather than removable, so
     * non-removable storage counts even if it is not reported as mounted.
     */
    public static boolean existsExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
    }

    /**
     * Launches the camera through the Fragment, so the result arrives at the Fragment under
     * REQUEST_TAKE_PHOTO; video is checked before audio, and a true result for either stops the
     * launch with a long toast.
     */
    protected void requestCamera(Fragment currentFragment) {
        Context context = currentFragment.requireContext();
        // 视频通话占用摄像头时，拍照功能不可用
        if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO)) {
            Toast.makeText(context, context.getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_LONG).show();
            return;
        }
        // 发起语音通话时，拍照功能不可用。
        if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) {
            Toast.makeText(context, context.getString(R.string.rc_voip_call_audio_start_fail), Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Launches only if some activity handles ACTION_IMAGE_CAPTURE.
        if (resInfoList.size() > 0) {
            //Scoped Storage改造适配
            if (KitStorageUtils.isBuildAndTargetForQ(context)) {
                // On Android 10+ targets the photo is a MediaStore row under Pictures, named by
                // the current millis, and the same content URI is stored and handed to the camera.
                String fileName = String.valueOf(System.currentTimeMillis());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.TITLE, fileName);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                this.imageUri = imageUri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            } else {
                // Older targets write a millis-named .jpg in the public Pictures folder, creating
                // the folder if absent.
                String fileName = System.currentTimeMillis() + ".jpg";

                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }
                File file = new File(picturesDir, fileName);

                this.imageUri = Uri.fromFile(file);
                Uri imageUri = null;
                try {
                    // The authority is the package name plus a string resource; it must match the
                    // FileProvider declared in the manifest, or getUriForFile throws.
                    String authority = context.getPackageName() + context.getString(R.string.rc_authorities_fileprovider);
                    imageUri = FileProvider.getUriForFile(context, authority, file);
                } catch (Exception e) {
                    // Any lookup failure becomes an unchecked exception, so this path stops rather
                    // than launching without an output.
                    throw new RuntimeException("Please check IMKit Manifest FileProvider config. Please refer to http://support.rongcloud.cn/kb/NzA1");
                }
                // Every camera app found gets read and write grants on the content URI, since it
                // cannot open a FileProvider URI without a grant.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // set the output uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }

            // Start camera
            currentFragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            // Shown when no activity can take the capture intent.
            Toast.makeText(context, context.getResources().getString(R.string.rc_voip_cpu_error), Toast.LENGTH_SHORT).show();
        }
    }

}
