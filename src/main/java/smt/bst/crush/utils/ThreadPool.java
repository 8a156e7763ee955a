/*
 * Runs tasks on its own shared pool of ten fixed threads, separate from AsyncExecutor's pool. Null
 * tasks are ignored, and rejected submissions are logged.
 */
package smt.bst.crush.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    private static ExecutorService executor = Executors.newFixedThreadPool(10);

    public static void execute(Runnable task) {

        if (task == null) {
            return;
        }

        try {
            executor.execute(task);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
