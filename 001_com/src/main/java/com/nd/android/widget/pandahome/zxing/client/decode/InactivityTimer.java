/*
 * Closes an activity once a fixed idle time has passed, by scheduling a one-shot finish task on a
 * single background thread when the timer is built. Calling shutdown cancels that task and stops
 * the executor, which then accepts no new tasks.
 */
package com.nd.android.widget.pandahome.zxing.client.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 *
 */
public final class InactivityTimer {
	
	/**
	 * 5 * 60 = 300 seconds, that is five minutes.
	 */
	private static final long INACTIVITY_DELAY_SECONDS = 5 * 60;

	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
	private final Activity activity;
	private ScheduledFuture<?> inactivityTask = null;
	
	public InactivityTimer(Activity activity) {
		this.activity = activity;
		cancelTask();
	    inactivityTask = executor.schedule(new FinishListener(activity), INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);		
	}

	public void shutdown() {
		cancelTask();
		executor.shutdown();
	}

	private void cancelTask() {
		if (inactivityTask != null) {
			// Passing true interrupts the finish task if it is already running.
			inactivityTask.cancel(true);
			inactivityTask = null;
		}
	}
	
    private static final class DaemonThreadFactory implements ThreadFactory {
      @Override
      public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // A daemon thread does not keep the JVM alive while the task waits.
        thread.setDaemon(true);
        return thread;
      }
    }
}
