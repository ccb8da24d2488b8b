/*
 * Static helpers for the app's processes: ending a process by pid, exiting the current one, and
 * identifying the current process. Identification matches Process.myPid() against
 * ActivityManager's list of running app processes. isMainProcess treats the main process as the
 * one whose name equals the package name.
 */
package com.evvator.android.radlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    public static final String TAG = ProcessUtils.class.getSimpleName();

    /**
     * 杀死进程
     * @param pid 进程id
     */
    public static void killProcess(int pid) {
        // Zero and negative pids are ignored.
        if (pid > 0) {
            Process.killProcess(pid);
        }
    }

    /**
     * 杀死当前进程
     * @see #killProcess(int)
     */
    public static void killProcess() {
        // Exits the JVM with status 0 rather than passing the own pid to Process.killProcess.
        System.exit(0);
    }

    /**
     * 获取当前进程的名字
     */
    public static String getCurrentProcessName(Context context) {

        int pid = Process.myPid();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != activityManager) {
            for (ActivityManager.RunningAppProcessInfo appProcess :
                    activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        // Null when no ActivityManager is available or no running entry has the current pid.
        return null;
    }

    /**
     * 是否为主进程
     * @return true为主进程; false为非主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes =
                    activityManager.getRunningAppProcesses();
            String mainProcess = context.getPackageName();
            int myPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Both the pid and the name must match, so a process whose name adds a suffix to
                // the package name is reported as not main.
                if (process.pid == myPid && mainProcess.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
