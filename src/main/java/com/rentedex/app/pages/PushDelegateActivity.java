/*
 * Receives clicks on offline push notifications through the Umeng click-activity base class and
 * decides where each click goes. onMessage passes the intent to routeLaunch and then finishes, so
 * this activity only lives for one hand-off. routeLaunch asks hasAppTask whether the task stack
 * holds a single task whose only activity is this class. If it does, LaunchActivity starts with
 * the push extras copied over. Otherwise forwardToRunningApp sends the click through
 * dispatchClick, which repeats the same check and, when it is still false, parses the "body" extra
 * into a UMessage and hands it to Umeng's click handler or to a PushDelegateHandler callback.
 */
package com.rentedex.app.pages;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentedex.app.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import app.launch.PushDelegateHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 友盟离线推送点击的中转 Activity
 */
public class PushDelegateActivity extends UmengNotifyClickActivity {

    public static final String TAG = PushDelegateActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_push_delegate);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // Route first, then finish: this activity exists only to pass the click on.
        routeLaunch(this, intent);
        //处理完成后关闭当前的 Activity
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public static void relaunchFromPush(Context context, Intent intent) {
        startLaunchActivity(context, intent);
    }

    /**
     * Fallback receiver used by handleNotificationClick when Umeng has no click handler, when the
     * message is null, or when the handler throws, so the message it gets may be null.
     */
    public interface MessageCallback {

        /**
         * @param context 上下文
         * @param message 消息
         */
        void handle(@NonNull Context context, @Nullable UMessage message);
    }

    /**
     * Runs the hasAppTask check again, so callers that already checked still go through it; true
     * starts LaunchActivity with the raw intent, false parses the intent's "body" extra and runs
     * the click handling with the given callback.
     */
    public static void dispatchClick(@NonNull Context context, @Nullable Intent intent, @NonNull MessageCallback callback) {
        if (isAppRunning(context)) {
            startLaunchActivity(context, intent);
        } else {
            handleNotificationClick(context, extractMessage(intent), callback);
        }
    }

    /**
     * 获取 {@link UMessage} 对象
     *
     * @param intent intent
     * @return {@link UMessage} 对象
     */
    @Nullable
    public static UMessage extractMessage(@Nullable Intent intent) {
        if (intent == null) {
            return null;
        }

        // The message JSON travels as a string extra under "body"; a missing intent and a missing
        // extra both end in a null message.
        String messageJson = intent.getStringExtra("body");
        return parseMessage(messageJson);
    }

    /**
     * 解析 json 获得 {@link UMessage} 对象
     *
     * @param messageJson json
     * @return {@link UMessage} 对象
     */
    @Nullable
    public static UMessage parseMessage(@Nullable String messageJson) {
        if (messageJson == null) {
            return null;
        }

        UMessage msg = null;

        // Malformed JSON is only printed and yields null, so every caller must accept a null
        // message.
        try {
            msg = new UMessage(new JSONObject(messageJson));
            // The library's clickOrDismiss flag is set on every message that parses.
            msg.clickOrDismiss = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * 获取 raw json
     *
     * @param msg {@link UMessage}
     * @return Raw json
     */
    public static String getRawJson(@Nullable UMessage msg) {
        if (msg == null) {
            return null;
        }
        // Turns the message's raw JSON object back into a string; a null message gives null.
        return msg.getRaw().toString();
    }

    /**
     * Process notification click
     *
     * @param context The context
     * @param msg     Notification message
     */
    public static void handleNotificationClick(@NonNull Context context, UMessage msg, @NonNull MessageCallback callback) {
        Log.e(TAG, "handleMessage");
        try {
            PushAgent agent = PushAgent.getInstance(context);
            UHandler handler = agent.getNotificationClickHandler();
            // Umeng's registered click handler takes the message only when both it and the message
            // exist; a null message always goes to the callback.
            if (msg != null && handler != null) {
                // Handle with custom handler
                handler.handleMessage(context, msg);
            } else {
                callback.handle(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.handle(context, msg);
        }
    }

    /**
     * 检测任务栈里是否以及存在实例
     *
     * @param context 上下文
     * @return {@code true} 任务栈里存在实例, {@code false} 任务栈里不存在实例
     */
    public static boolean hasAppTask(@NonNull Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            // On Android M and later this is true only when the app has exactly one task and that
            // task's single activity is this class; earlier versions scan the running tasks for
            // any such task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<ActivityManager.AppTask> tasks = manager.getAppTasks();
                // size is tested inside the loop, so two or more tasks give false even if one of
                // them holds only this activity.
                final int size = tasks.size();// 只有一个 Task 时
                for (ActivityManager.AppTask task : tasks) {
                    if (size == 1 && isSelfTask(task.getTaskInfo().numActivities, task.getTaskInfo().baseActivity)) {
                        return true;
                    }
                }
            } else {
                // At most 20 running tasks are returned here, so a matching task beyond them is
                // not seen.
                List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(20);
                for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
                    if (isSelfTask(taskInfo.numActivities, taskInfo.baseActivity)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only for a task with exactly one activity whose base is this class; a null component
     * gives false.
     */
    public static boolean isSelfTask(int size, @Nullable ComponentName componentName) {
        return size == 1 &&
                componentName != null &&
                PushDelegateActivity.class.getName().equals(componentName.getClassName());
    }

    /**
     * 推送消息解析结束，直接交由 {@link LaunchActivity} 处理
     *
     * @param context 上下文
     * @param intent  Intent
     */

    public static void startLaunchActivity(@NonNull Context context, @Nullable Intent intent) {
        Intent launchIntent = new Intent(context, LaunchActivity.class);
        // The marker is set before putExtras copies the incoming extras, so an incoming
        // "launch_from" extra would replace it.
        launchIntent.putExtra("launch_from", "offline_push");
        // A null intent still starts LaunchActivity, carrying only the marker extra.
        if (intent != null)
            launchIntent.putExtras(intent);
        context.startActivity(launchIntent);
    }

    /**
     * Same result as hasAppTask, with the same conditions.
     */
    public static boolean isAppRunning(@NonNull Context context) {
        return hasAppTask(context);
    }

    public static void forwardToRunningApp(@NonNull Context context, @Nullable Intent intent) {
        Log.e(TAG, "\u5df2\u6709App\uff0c\u8fdb\u5165\u524d\u53f0");
        // Wraps the intent in a PushDelegateHandler, which dispatchClick uses as the fallback
        // callback.
        dispatchClick(context, intent, new PushDelegateHandler(intent));
    }

    public static void routeLaunch(@NonNull Context context, @Nullable Intent intent) {
        // A true check starts LaunchActivity directly; otherwise the click goes through
        // forwardToRunningApp and the Umeng click path.
        if (isAppRunning(context)) {
            Log.e(TAG, "\u8fdb\u5165APP");
            Log.e(TAG, "launchApp");
            startLaunchActivity(context, intent);
        } else {
            forwardToRunningApp(context, intent);
        }
    }
}
