/*
 * Keeps two lazily created static executors. executeCached runs tasks on a cached pool that adds
 * threads as needed. executeSerial runs tasks one at a time, in submission order, on a
 * single-thread pool.
 */
package com.dalneno.quickhelper.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步任务执行工具
 * <p>
 * 采用线程池的方式实现异步任务执行的功能
 */
public final class TaskRunner {
    /**
     * 线程池
     */
    private static ExecutorService cachedPool;
    /**
     * 串行执行所有的异步任务
     */
    private static ExecutorService serialPool;

    /**
     * 执行一个任务
     *
     * @param task 任务
     */
    public static void executeCached(Runnable task) {
        // Created on the first call and reused by every later call; the pool is not shut down
        // here.
        if (cachedPool == null)
            cachedPool = Executors.newCachedThreadPool();
        cachedPool.execute(task);
    }

    /**
     * 串行执行任务 所有被添加入此池子的任务都将串行执行
     *
     * @param task 任务
     */
    public static void executeSerial(Runnable task) {
        // With one thread, a long task delays every task queued after it.
        if (serialPool == null)
            serialPool = Executors.newFixedThreadPool(1);
        serialPool.execute(task);
    }

}
