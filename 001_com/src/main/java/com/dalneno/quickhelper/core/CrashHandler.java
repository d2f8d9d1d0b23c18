package com.dalneno.quickhelper.core;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.dalneno.quickhelper.R;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default handler of uncaught exceptions: a CrashReportThread saves the crash to
 * StoragePaths.ROOT_DIR/crash, shows the error dialog on its own looper, and OK
 * (ConfirmClickListener) ends the process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	Context context;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		new CrashReportThread(this, ex).start();
	}

	/** Saves the device and the stack trace to crash/crash-<time>.log. */
	static void saveCrashLog(CrashHandler handler, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		File dir = new File(StoragePaths.ROOT_DIR + "/crash");
		dir.mkdirs();
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
			writer.write("model=" + Build.MODEL + "\nsdk=" + Build.VERSION.SDK_INT + "\n" + trace);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Ends the process after the given delay in seconds. */
	static void exitAfterDelay(CrashHandler handler, int delay) {
		try {
			Thread.sleep(delay * 1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Process.killProcess(Process.myPid());
	}

	/** Shows the error dialog; it is a system-level window because no activity of the app may be left. */
	static void showErrorDialog(CrashHandler handler, Context context) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.crashhandler_error_dialog_tip)
				.setMessage(R.string.crashhandler_error_dialog_content)
				.setCancelable(false)
				.setPositiveButton(R.string.crashhandler_error_dialog_confirm, new ConfirmClickListener(handler))
				.create();
		dialog.getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
