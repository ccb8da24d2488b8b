/*
 * Helpers for the current app process: ending a process by pid or ending the whole VM, and finding
 * the current process name or main-process status by matching Process.myPid against the
 * ActivityManager's running-process list.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * <h6>进程类</h6>
 *
 */
public class ProcessUtils {

    public static final String TAG = "c";

    /**
     * 杀掉进程
     */
    public static void killProcess(int pidNum) {
        // Non-positive pids are ignored and never passed to the system.
        if (pidNum > 0)
            android.os.Process.killProcess(pidNum);
    }

    /**
     * <p>
     * 判断APP是否是主进程
     * </p>
     *
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            // Both pid and name must match. Only the process named exactly as the package counts
            // as main, so any separately named process of the app returns false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }

    public static void exitApp() {
        // Exits the VM with status 0, so nothing after this call runs.
        System.exit(0);
    }

    /**
     * 获取进程名
     *
     * @param context 上下文
     * @return null if failed
     */
    @Nullable
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                // Returns the name of the first entry with this pid. The result is null when the
                // service is missing or no entry matches.
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }

        return null;
    }
}
