/*
 * Reports a crash on its own thread: it saves the log for the given error, then prepares a Looper
 * so the error dialog can be shown and run its messages. The loop blocks this thread, and anything
 * thrown is only printed.
 */
package com.dalneno.quickhelper.core;

import android.os.Looper;

final class CrashReportThread extends Thread {
	
	final CrashHandler owner;
	final Throwable error;
	
	CrashReportThread(CrashHandler owner, Throwable error){
		this.owner = owner;
		this.error = error;
	}

	@Override
	public final void run(){
		try{
			
            CrashHandler.saveCrashLog(owner, error);
            
            // 在本线程上运行消息循环
            Looper.prepare();
            
            CrashHandler.showErrorDialog(owner, owner.context);
            
            Looper.loop();
            
        }catch (Throwable e) {
            e.printStackTrace();
        }
	}
	

}
