/*
 * Runs submitted tasks on one pool that is created on first use and shared by all callers. Under
 * the fixed one-thread pool, tasks run in the order they were submitted.
 */
package com.solvelia.ad.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static ExecutorService otherExecutorService = null;

    /**
     * synchronized ensures that concurrent first calls create only one pool.
     */
    public static synchronized void executeOnSingleThreadPool(Runnable command) {
    	try{
            if(otherExecutorService == null)
        	{
        		try {
        			otherExecutorService = Executors.newFixedThreadPool(1);
    			} catch (Exception e) {
    				e.printStackTrace();
    				// Under this cached-pool fallback, tasks may run in parallel, so their order
    				// is no longer guaranteed.
    				otherExecutorService =Executors.newCachedThreadPool();
    			}
        		
        	}
            // If execute is rejected, the task is only logged and dropped; the pool is never shut
            // down and is reused by later calls.
            otherExecutorService.execute(command);
    	}catch(Exception e){
			e.printStackTrace();
		}
    }
}
