/*
 * Runs submitted tasks on one cached thread pool, created on the first call and shared by all
 * later callers.
 */
package com.nd.android.widget.pandahome.flashlight.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static ExecutorService executor;

    public static void execute(Runnable task) {
        if (executor == null) {
            // A cached pool reuses idle threads and starts new ones as needed, with no fixed upper
            // bound.
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(task);
    }
}
