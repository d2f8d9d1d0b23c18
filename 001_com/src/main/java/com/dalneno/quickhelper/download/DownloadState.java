package com.dalneno.quickhelper.download;

/**
 * States of a download task. A task that was never handed to the DownloadManager has no state (null).
 */
public enum DownloadState {
	INITIALIZE, DOWNLOADING, PAUSE, FAILED, FINISHED
}
