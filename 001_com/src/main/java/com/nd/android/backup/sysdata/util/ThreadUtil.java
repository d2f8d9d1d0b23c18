/*
 * Runs Runnables on three shared static pools. Each of the two single-thread pools runs its tasks
 * one at a time in submission order, while the cached pool runs tasks concurrently and adds
 * threads as needed.
 */
package com.nd.android.backup.sysdata.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static ExecutorService executorService = Executors.newFixedThreadPool(1);

    private static ExecutorService drawerExecutorService = Executors.newFixedThreadPool(1);
    
    private static ExecutorService moreExecutorService = Executors.newCachedThreadPool();

    static public void execute(Runnable command) {
        executorService.execute(command);
    }

    static public void executeDrawer(Runnable command) {
        drawerExecutorService.execute(command);
    }
    
    static public void executeMore(Runnable command) {
        moreExecutorService.execute(command);
    }
    
}
