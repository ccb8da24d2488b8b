/*
 * One process-wide instance owns a cached thread pool and a Handler on the main looper. execute
 * sends work to the pool; executeOnMain and post both queue work on the main thread. runOnUiThread
 * runs the task at once when the caller is already on the main thread.
 */
package app.chat.message;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, and hands results back to it.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * A cached pool reuses idle threads and starts a new one when all of them are busy.
     */
    private final ExecutorService background = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        background.execute(task);
    }

    public void executeOnMain(Runnable task) {
        main.post(task);
    }

    public void post(Runnable task) {
        main.post(task);
    }

    public void runOnUiThread(Runnable task) {
        // Comparing loopers tells whether the caller is on the main thread; otherwise the task is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            main.post(task);
        }
    }
}
