/*
 * Runs tasks on one shared pool of ten fixed threads. Null tasks are ignored, and rejected
 * submissions are logged instead of thrown.
 */
package smt.bst.crush.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {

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
