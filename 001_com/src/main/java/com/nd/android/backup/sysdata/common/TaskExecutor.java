/*
 * Holds three thread pools created when the class loads. execute hands each task to the cached
 * pool, which starts threads as needed and reuses idle ones, so submitted tasks may run at the
 * same time.
 */
package com.nd.android.backup.sysdata.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**在共享的线程池中执行任务
 * */
public final class TaskExecutor {
	
    private static ExecutorService cachedExecutor;
    private static ExecutorService secondaryExecutor;
    private static ExecutorService singleExecutor;
    static 
    {
        singleExecutor = Executors.newFixedThreadPool(1);
        secondaryExecutor = Executors.newFixedThreadPool(1);
        cachedExecutor = Executors.newCachedThreadPool();
    }
    
    public static void execute(Runnable r){
    	cachedExecutor.execute(r);
    }
}
