package com.dalneno.quickhelper.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalneno.quickhelper.util.TaskRunner;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads files over HTTP into each task's save folder, one thread per running task. A file is
 * written as "<name>.tmp" and renamed when complete; a paused or failed task resumes from the bytes
 * it has (HTTP Range). Callbacks run on the download thread. The task list is kept in the shared
 * preferences "download_tasks", so it survives a restart.
 */
public final class DownloadManager {

	private static final String PREFS = "download_tasks";
	private static DownloadManager instance;

	private final SharedPreferences prefs;
	/** Tasks by URL, in the order they were added. */
	private final Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();
	private final Map<String, List<DownloadCallback>> callbacks = new LinkedHashMap<String, List<DownloadCallback>>();
	/** URLs whose download thread is running. */
	private final Set<String> running = new HashSet<String>();

	private DownloadManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			try {
				JSONObject json = new JSONObject((String) entry.getValue());
				DownloadTask task = new DownloadTask(entry.getKey(), json.getString("dir"), json.getString("file"),
						json.optString("title"), null);
				task.setIconUrl(json.optString("icon", null));
				task.setTotalSize(json.optLong("total"));
				task.setDownloadedSize(json.optLong("done"));
				DownloadState state = DownloadState.valueOf(json.getString("state"));
				// A download cut off by the end of the process goes on when the user resumes it.
				task.setState(state == DownloadState.DOWNLOADING || state == DownloadState.INITIALIZE
						? DownloadState.PAUSE : state);
				task.setProgress(percent(task.getDownloadedSize(), task.getTotalSize()));
				tasks.put(task.getUrl(), task);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	/** Adds the task (replacing an older one of the same URL) and starts it. */
	public void enqueue(DownloadTask task) {
		synchronized (this) {
			if (tasks.get(task.getUrl()) != task) {
				DownloadTask old = tasks.put(task.getUrl(), task);
				if (old != null && running.contains(task.getUrl())) {
					old.setState(DownloadState.PAUSE);
				}
				if (task.getState() == null || task.getState() == DownloadState.FINISHED) {
					task.setState(DownloadState.INITIALIZE);
				}
				save(task);
			}
		}
		start(task);
	}

	public void enqueue(DownloadTask task, DownloadCallback callback) {
		addListener(task, callback);
		enqueue(task);
	}

	public synchronized void addListener(DownloadTask task, DownloadCallback callback) {
		List<DownloadCallback> list = callbacks.get(task.getUrl());
		if (list == null) {
			list = new CopyOnWriteArrayList<DownloadCallback>();
			callbacks.put(task.getUrl(), list);
		}
		list.add(callback);
	}

	/** Removes every callback of the task. */
	public synchronized void removeListener(DownloadTask task) {
		callbacks.remove(task.getUrl());
	}

	public synchronized void removeListener(DownloadTask task, DownloadCallback callback) {
		List<DownloadCallback> list = callbacks.get(task.getUrl());
		if (list != null) {
			list.remove(callback);
		}
	}

	/** Copies the kept state of the task's URL into a task object that is not the kept one. */
	public synchronized void refreshStatus(DownloadTask task) {
		DownloadTask kept = tasks.get(task.getUrl());
		if (kept != null && kept != task) {
			task.setState(kept.getState());
			task.setDownloadedSize(kept.getDownloadedSize());
			task.setTotalSize(kept.getTotalSize());
			task.setProgress(kept.getProgress());
		}
	}

	/** Stops a running download; it keeps the bytes it has. */
	public void pause(DownloadTask task) {
		DownloadTask kept = kept(task);
		if (kept.getState() != DownloadState.INITIALIZE && kept.getState() != DownloadState.DOWNLOADING) {
			return;
		}
		boolean wasRunning;
		synchronized (this) {
			kept.setState(DownloadState.PAUSE);
			task.setState(DownloadState.PAUSE);
			save(kept);
			wasRunning = running.contains(kept.getUrl());
		}
		// A running thread reports the pause itself when it stops.
		if (!wasRunning) {
			for (DownloadCallback callback : callbacksOf(kept)) {
				callback.onPaused();
			}
		}
	}

	/** Goes on with a paused or failed download. */
	public void resume(DownloadTask task) {
		DownloadTask kept = kept(task);
		if (kept.getState() == DownloadState.PAUSE || kept.getState() == DownloadState.FAILED) {
			start(kept);
		}
	}

	/** Forgets the task: a running download stops, and its callbacks hear onCancelled and are dropped. */
	public void removeTask(DownloadTask task) {
		List<DownloadCallback> list;
		synchronized (this) {
			DownloadTask kept = tasks.remove(task.getUrl());
			list = callbacks.remove(task.getUrl());
			prefs.edit().remove(task.getUrl()).commit();
			if (kept != null && kept.getState() != DownloadState.FINISHED) {
				kept.setState(DownloadState.PAUSE);
			}
		}
		if (list != null) {
			for (DownloadCallback callback : list) {
				callback.onCancelled();
			}
		}
	}

	/** Deletes the task's file and any part of it. */
	public void deleteFile(DownloadTask task) {
		file(task).delete();
		partFile(task).delete();
	}

	public synchronized List<DownloadTask> getDownloadingTasks() {
		List<DownloadTask> list = new ArrayList<DownloadTask>();
		for (DownloadTask task : tasks.values()) {
			if (task.getState() != DownloadState.FINISHED) {
				list.add(task);
			}
		}
		return list;
	}

	public synchronized List<DownloadTask> getDownloadedTasks() {
		List<DownloadTask> list = new ArrayList<DownloadTask>();
		for (DownloadTask task : tasks.values()) {
			if (task.getState() == DownloadState.FINISHED) {
				list.add(task);
			}
		}
		return list;
	}

	public synchronized List<DownloadTask> getAllTasks() {
		return new ArrayList<DownloadTask>(tasks.values());
	}

	/** The kept task of the URL, or null. */
	public synchronized DownloadTask getTask(String url) {
		return tasks.get(url);
	}

	private synchronized DownloadTask kept(DownloadTask task) {
		DownloadTask kept = tasks.get(task.getUrl());
		return kept == null ? task : kept;
	}

	private synchronized List<DownloadCallback> callbacksOf(DownloadTask task) {
		List<DownloadCallback> list = callbacks.get(task.getUrl());
		return list == null ? new ArrayList<DownloadCallback>() : list;
	}

	private void start(DownloadTask task) {
		synchronized (this) {
			if (!running.add(task.getUrl())) {
				return;
			}
			task.setState(DownloadState.INITIALIZE);
		}
		TaskRunner.executeCached(new Worker(task));
	}

	private synchronized void save(DownloadTask task) {
		if (tasks.get(task.getUrl()) != task) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("dir", task.getSaveDir());
			json.put("file", task.getFileName());
			json.put("title", task.getTitle());
			json.put("icon", task.getIconUrl());
			json.put("state", task.getState().name());
			json.put("done", task.getDownloadedSize());
			json.put("total", task.getTotalSize());
			prefs.edit().putString(task.getUrl(), json.toString()).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static File file(DownloadTask task) {
		return new File(task.getSaveDir(), task.getFileName());
	}

	private static File partFile(DownloadTask task) {
		return new File(task.getSaveDir(), task.getFileName() + ".tmp");
	}

	static int percent(long done, long total) {
		return total <= 0 ? 0 : (int) (100L * done / total);
	}

	/** One run of a download, from the bytes already on disk to the end, a pause or a failure. */
	private final class Worker implements Runnable {
		private final DownloadTask task;
		private long startTime;
		private long startBytes;
		private long reported = -1;

		Worker(DownloadTask task) {
			this.task = task;
		}

		private boolean stopped() {
			return task.getState() != DownloadState.INITIALIZE && task.getState() != DownloadState.DOWNLOADING;
		}

		@Override
		public void run() {
			DownloadState end;
			DownloadTask next = null;
			try {
				end = download();
			} catch (Exception e) {
				e.printStackTrace();
				end = stopped() ? DownloadState.PAUSE : DownloadState.FAILED;
			}
			synchronized (DownloadManager.this) {
				running.remove(task.getUrl());
				if (end != DownloadState.PAUSE) {
					task.setState(end);
				}
				save(task);
				DownloadTask kept = tasks.get(task.getUrl());
				if (kept != null && kept != task && kept.getState() == DownloadState.INITIALIZE) {
					next = kept;
				}
			}
			for (DownloadCallback callback : callbacksOf(task)) {
				if (end == DownloadState.FINISHED) {
					callback.onComplete(file(task).getAbsolutePath());
				} else if (end == DownloadState.FAILED) {
					callback.onFailed();
				} else {
					callback.onPaused();
				}
			}
			if (next != null) {
				start(next);
			}
		}

		private DownloadState download() throws IOException {
			for (DownloadCallback callback : callbacksOf(task)) {
				callback.onStarted();
			}
			File part = partFile(task);
			part.getParentFile().mkdirs();
			long done = part.length();
			HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (done > 0) {
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			try {
				int code = connection.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					return DownloadState.FAILED;
				}
				// A server that ignores the range sends the whole file again.
				if (code == HttpURLConnection.HTTP_OK) {
					done = 0;
				}
				long length = connection.getContentLength();
				long total = length < 0 ? -1 : done + length;
				task.setTotalSize(total < 0 ? 0 : total);
				task.setDownloadedSize(done);
				InputStream in = connection.getInputStream();
				FileOutputStream out = new FileOutputStream(part, done > 0);
				try {
					byte[] buffer = new byte[8192];
					startTime = System.currentTimeMillis();
					startBytes = done;
					long lastReport = 0;
					int n;
					while (!stopped() && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						task.setDownloadedSize(done);
						long now = System.currentTimeMillis();
						if (now - lastReport >= 300) {
							lastReport = now;
							report(done, total);
						}
					}
				} finally {
					out.close();
					in.close();
				}
				if (stopped()) {
					return DownloadState.PAUSE;
				}
				if (total > 0 && done != total) {
					return DownloadState.FAILED;
				}
				if (total < 0) {
					task.setTotalSize(done);
				}
				if (reported != done) {
					report(done, done);
				}
				File file = file(task);
				file.delete();
				return part.renameTo(file) ? DownloadState.FINISHED : DownloadState.FAILED;
			} finally {
				connection.disconnect();
			}
		}

		/** Speed in KB/s since this run started. */
		private void report(long done, long total) {
			reported = done;
			long millis = Math.max(1, System.currentTimeMillis() - startTime);
			int speed = (int) ((done - startBytes) * 1000 / 1024 / millis);
			synchronized (DownloadManager.this) {
				if (!stopped()) {
					task.setState(DownloadState.DOWNLOADING);
				}
			}
			task.setProgress(percent(done, total));
			task.setSpeed(speed);
			for (DownloadCallback callback : callbacksOf(task)) {
				callback.onProgress(done, total < 0 ? 0 : total, speed);
			}
		}
	}
}
