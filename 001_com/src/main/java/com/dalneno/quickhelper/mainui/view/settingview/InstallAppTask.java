/*
 * Background job that installs each .apk file found directly in StoragePaths.DOWNLOAD_DIR through
 * VirtualCore. It counts the installs that return true. It then sends a summary message to the
 * UI-thread handler through InstallResultTask.
 */
package com.dalneno.quickhelper.mainui.view.settingview;

import android.os.Handler;

import com.dalneno.quickhelper.core.StoragePaths;
import com.lody.virtual.client.core.VirtualCore;

import java.io.File;

final class InstallAppTask implements Runnable {
	final InstallAppListener installListener;
	final Handler handler;
	InstallAppTask(InstallAppListener listener, Handler handler){
		this.installListener = listener;
		this.handler = handler;
	}
	@Override
	public final void run() {
		int sourInstalledCount = 0;
        File path = new File(StoragePaths.DOWNLOAD_DIR);
        File[] files = path.listFiles();
        // 目录不存在或无法读取时按未安装处理
        if (files != null) {
            for (File file:files){
                // The suffix test is case-sensitive and listFiles does not look into
                // subdirectories, so files inside nested folders and a file named X.APK are
                // skipped.
                if (file.getPath().endsWith(".apk")){
                    // 8：按版本比较安装
                    if (VirtualCore.get().installApp(file.getPath(), 8)) {
                        sourInstalledCount++;
                    }
                }
            }
        }
        String resultString = "\u6ca1\u6709\u5b89\u88c5\u4efb\u4f55\u5e94\u7528!";
        // A count of zero keeps the default message. Any other count is placed in the message; for
        // example, three installs give a message containing 3.
        if (sourInstalledCount > 0) {
        	resultString = "\u4e3a\u60a8\u5b89\u88c5\u4e86"+sourInstalledCount+"\u6b3e\u5e94\u7528";
        }
        InstallResultTask result = new InstallResultTask(this, resultString);
        handler.post(result);
	}

}
