package com.dalneno.quickhelper.download;

import com.dalneno.quickhelper.core.StoragePaths;

/**
 * One download: the URL, where the file goes, and the state and sizes that the DownloadManager
 * updates while it runs. Its id is the URL.
 */
public class DownloadTask {

	/** Ticked in the download list's multi-select mode. */
	public boolean checked;
	/** Set by callers that install the file once it is downloaded. */
	public boolean autoInstall;

	private final String url;
	private final String saveDir;
	private final String fileName;
	private final String title;
	private String iconUrl;
	private volatile DownloadState state;
	private volatile long downloadedSize;
	private volatile long totalSize;
	private volatile int progress;
	private volatile int speed;

	/**
	 * @param saveDir the folder of the file; null means StoragePaths.DOWNLOAD_DIR
	 * @param extra unused
	 */
	public DownloadTask(String url, String saveDir, String fileName, String title, Object extra) {
		this.url = url;
		this.saveDir = saveDir == null ? StoragePaths.DOWNLOAD_DIR : saveDir;
		this.fileName = fileName;
		this.title = title;
	}

	public String getId() {
		return url;
	}

	public String getUrl() {
		return url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getFileName() {
		return fileName;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public DownloadState getState() {
		return state;
	}

	public void setState(DownloadState state) {
		this.state = state;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
}
