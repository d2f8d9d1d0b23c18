/*
 * Lazily creates one executor shared by all analytics calls, with synchronized making sure only
 * one is created. A one-thread pool runs tasks in order, with a cached pool as fallback if
 * creation throws. Submission errors are printed and that task is dropped.
 */
package com.vellano.tm.analytics.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
	
	private static ExecutorService otherExecutorService;

	public static synchronized void executeOnSingleThreadPool(Runnable runnable) {
		try {
			if (otherExecutorService == null) {
				try {
					otherExecutorService = Executors.newFixedThreadPool(1);
				} catch (Exception e) {
					e.printStackTrace();
					otherExecutorService = Executors.newCachedThreadPool();
				}
			}
			otherExecutorService.execute(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
