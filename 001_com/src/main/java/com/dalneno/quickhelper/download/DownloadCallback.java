/*
 * A listener for download lifecycle events: start, progress with sizes and speed, completion with
 * a file path, failure, pause and cancel.
 */
package com.dalneno.quickhelper.download;

public interface DownloadCallback {
	
	void onStarted();
	void onProgress(long downloadSize, long fileSize, int speed);
	void onComplete(String path);
	void onFailed();
	void onPaused();
	void onCancelled();
	
	
	/**
	 * A no-op adapter where only onComplete and onFailed can be overridden; the other four methods
	 * are final.
	 */
	public static class DownloadCallbackAdapter implements DownloadCallback{

		@Override
		public final void onStarted() {
		}

		@Override
		public final void onProgress(long downloadSize, long fileSize, int speed) {
		}

		@Override
		public void onComplete(String path) {
		}

		@Override
		public void onFailed() {
		}

		@Override
		public final void onPaused() {
		}

		@Override
		public final void onCancelled() {
		}
		
		
	}
}
