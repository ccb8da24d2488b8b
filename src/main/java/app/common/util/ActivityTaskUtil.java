/*
 * Tells whether a given activity class is the top or the root activity of a task. Both checks get
 * the ActivityManager, then read task info through getAppTasks from API 23 on and getRunningTasks
 * below that. The first task whose component class name equals the given string gives true. A
 * missing manager, an empty task list or no match all give false.
 */
package app.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.List;

public class ActivityTaskUtil {

    //判断 Activity 是否处于栈顶
    public static boolean isTopActivity(@NonNull Context context, Class<?> cls) {
        // The binary name is matched exactly against ComponentName.getClassName().
        return isTopActivityName(context, cls.getName());
    }

    //判断 Activity 是否处于栈顶
    public static boolean isTopActivityName(@NonNull Context context, String className) {
        // If the system service is unavailable, the method answers false rather than throwing.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        //安卓6.0(API23)及以上使用getAppTasks获取Activity栈顶信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getAppTasks lists only this app's own tasks, and each one's top activity is compared
            // in turn.
            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            int size = appTasks.size();
            for (ActivityManager.AppTask appTask : appTasks) {
                ComponentName topActivity = appTask.getTaskInfo().topActivity;
                // The match is an exact, case-sensitive compare on the fully qualified class name.
                // For an inner class the name must use the binary form with "$".
                if (topActivity != null && topActivity.getClassName().equals(className)) {
                    return true;
                }
            }
        } else {
            // Older releases fall back to getRunningTasks, capped at 20 tasks, so a task beyond
            // the first 20 returned is never checked.
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(20);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                ComponentName topActivity = runningTaskInfo.topActivity;
                if (topActivity != null && topActivity.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        // Reached when no task matches, including when the task list is empty.
        return false;
    }

    //判断 Activity 是否处于基栈
    public static boolean isBaseActivity(@NonNull Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            int size = appTasks.size();
            for (ActivityManager.AppTask appTask : appTasks) {
                // baseActivity is the activity at the root of the task, so this asks whether the
                // class started the task, not whether it is showing.
                ComponentName baseActivity = appTask.getTaskInfo().baseActivity;
                if (baseActivity != null && baseActivity.getClassName().equals(className)) {
                    return true;
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(20);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                ComponentName baseActivity = runningTaskInfo.baseActivity;
                if (baseActivity != null && baseActivity.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
