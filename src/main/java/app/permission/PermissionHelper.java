/*
 * Checks and requests Android runtime permissions for an Activity or Fragment host, and reports
 * the outcome through a PermissionCallback. requestPermissions reports at once when nothing is
 * missing. Otherwise it asks the system through the host. The host must then forward its
 * onRequestPermissionsResult arguments to the method of the same name here, which turns them into
 * a result code and a list of denied permissions. The host and callback fields are shared by every
 * call. With no callback set, results are computed and then dropped.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <h6>Android 6.0 运行时权限 Helper</h6>
 * <p>
 * <p>
 * <p>
 * 1.创建PermissionHelper：在Activity中新建一个PermissionHelper对象， 参数为当前的Activity，如果在Fragment中则为Fragment
 * <p>
 * 2. 权限请求 ： 重写 {@link Activity#onRequestPermissionsResult(int, String[], int[])}
 * 或{@link Fragment#onRequestPermissionsResult(int, String[], int[])}
 * 将onRequestPermissionsResult()方法中的参数传递给PermissionHelper.onRequestPermissionsResult方法
 *
 */
public class PermissionHelper {
    // 宿主
    @NonNull
    public Object host;

    // callback
    public PermissionCallback callback;

    /**
     * @param host 宿主，即创建PermissionHelper的Activity或的Fragment
     */
    public PermissionHelper(@NonNull Activity host) {
        this.host = host;
        // When the host itself implements PermissionCallback it becomes the callback. Otherwise
        // callback stays null until setCallback is called, and no results are delivered.
        if (host instanceof PermissionCallback) {
            this.callback = (PermissionCallback) host;
        }
    }

    /**
     * The given callback is used even when the host also implements PermissionCallback.
     */
    public PermissionHelper(@NonNull Activity host, PermissionCallback callback) {
        this.callback = callback;
        this.host = host;
    }

    /**
     * 请求权限时的回调接口
     */
    /**
     * The same result under the name the screens implement.
     */
    public interface OnGrantPermissionListener extends PermissionCallback {
        /**
         * Receives the same three values as onPermissionResult, forwarded unchanged by the default
         * method below.
         */
        void onGrant(int requestCode, int result, String[] deniedPermissions);

        @Override
        default void onPermissionResult(int requestCode, int result, String[] notGranted) {
            onGrant(requestCode, result, notGranted);
        }
    }

    public interface PermissionCallback {
        /**
         * 请求结果的回调方法
         *
         * @param requestCode 请求码
         * @param result      回调结果： 成功为0，失败为-1
         * @param notGranted  没有获取到的权限集合
         */
        void onPermissionResult(int requestCode, int result, String[] notGranted);
    }


    public PermissionHelper(@NonNull Fragment host) {
        this.host = host;
        // The Fragment is taken as the callback when it implements PermissionCallback, as in the
        // Activity constructor.
        if (host instanceof PermissionCallback) {
            this.callback = (PermissionCallback) host;
        }
    }

    public PermissionHelper(@NonNull Fragment host, PermissionCallback callback) {
        this.callback = callback;
        this.host = host;
    }

    /**
     * 检查是否已获得全部权限
     *
     * @param array 权限数组
     * @return 全部已授予时为true
     */
    public boolean hasPermissions(String[] array) {
        // Starts true, so an empty array returns true. If the host context is null, every
        // permission counts as not granted.
        boolean granted = true;
        for (String mPermission : array) {
            final Context context = getHostContext();
            if (context == null || ContextCompat.checkSelfPermission(context, mPermission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }

    @Nullable
    private Context getHostContext() {
        // A Fragment's context can be null while it is not attached. Any other host is cast to
        // Activity.
        return host instanceof Fragment ? ((Fragment) host).getContext() : (Activity) host;
    }

    /**
     * @param requestCode      请求码
     * @param permissionString 权限字符串
     */
    public void requestPermissions(int requestCode, String[] permissionString) {
        // Collects the permissions not yet held, so the immediate-success path can report them.
        List<String> unGrantedList = new ArrayList<>();
        boolean granted = true;
        for (String mPermission : permissionString) {
            final Context context = getHostContext();
            if (context != null && ContextCompat.checkSelfPermission(context, mPermission) != PackageManager.PERMISSION_GRANTED) {
                unGrantedList.add(mPermission);
                granted = false;
            }
        }
        // Example: for a request for CAMERA that is already held, the list stays empty and the
        // callback gets result 0 and an empty array, with no system dialog. An empty input array
        // takes this path too.
        if (granted) {
            if (callback != null)
                callback.onPermissionResult(requestCode, 0, listToArray(unGrantedList));
            return;
        }

        // The whole requested array is passed on, including permissions already held. The answer
        // arrives later through onRequestPermissionsResult with this requestCode.
        if (host instanceof Activity) {
            requestActivityPermissions((Activity) host, permissionString, requestCode);
        } else {
            // Any host that is not an Activity is treated as a Fragment.
            requestFragmentPermissions((Fragment) host, permissionString, requestCode);
        }
    }


    /**
     * 请求权限
     *
     * @param host  发起权限请求的activity
     * @param array 要申请的权限
     */
    private void requestActivityPermissions(@NonNull Activity host, @NonNull String[] array, int requestCode) {
        ActivityCompat.requestPermissions(host, array, requestCode);
    }

    private void requestFragmentPermissions(@NonNull Fragment host, @NonNull String[] array, int requestCode) {
        // Fragment.requestPermissions delivers the answer to the Fragment's own
        // onRequestPermissionsResult, so that is where this helper's method must be called.
        host.requestPermissions(array, requestCode);
    }


    public static String[] listToArray(List<String> permissionsList) {
        // Sizing the target array to the list lets toArray fill it and return it directly.
        return permissionsList.toArray(new String[permissionsList.size()]);
    }


    /**
     * 请求权限结果
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 结果列表
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        List<String> unGrantedList = new ArrayList<>();
        // Starts false, so an empty grantResults yields result -1 and an empty array.
        boolean granted = false;

        try {
            final int N = grantResults.length;
            int p = 0;
            // Permissions and results pair up by index, with p advancing in step with i. Result is
            // 0 when at least one entry is granted and -1 when none is. Example: {CAMERA,
            // RECORD_AUDIO} with {GRANTED, DENIED} gives 0 and notGranted {RECORD_AUDIO}.
            for (int i = 0; i < N; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    granted = true;
                else
                    unGrantedList.add(permissions[p]);
                p++;
            }
        } catch (Exception e) {
            // If permissions is shorter than grantResults, indexing throws here and the loop
            // stops. The finally block still reports what was gathered up to that point.
            e.printStackTrace();
        } finally {
            // Runs after the catch as well, so a set callback is invoked once per call.
            if (callback != null) {
                if (granted) {
                    callback.onPermissionResult(requestCode, 0, listToArray(unGrantedList));
                } else {
                    callback.onPermissionResult(requestCode, -1, listToArray(unGrantedList));
                }
            }
        }
    }

    public void setCallback(PermissionCallback callback) {
        // Replaces any callback chosen in the constructor, including a host that implements
        // PermissionCallback.
        this.callback = callback;
    }
}
