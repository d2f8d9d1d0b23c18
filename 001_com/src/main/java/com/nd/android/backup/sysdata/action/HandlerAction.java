/*
 * Sends progress updates to a Handler as Messages whose data Bundle carries a "message" text, a
 * "title", or both. Each method gets a fresh Message from the handler and sends it at once.
 */
package com.nd.android.backup.sysdata.action;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HandlerAction {
	
	/**
	 * send dialog runtime update message
	 * 
	 * @param handler
	 * @param message
	 */
	public static void updateMessage(Handler handler,String message) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("message", message);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	/**
	 * Like updateMessage, but it also sets "success" to true, which sets it apart from progress
	 * messages that lack that key.
	 */
	public static void sendComplete(Handler handler,String message) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("message", message);
		b.putBoolean("success",true);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	/**
	 * Carries only a "title" key and no "message", unlike updateMessage and sendComplete.
	 */
	public static void updateTitle(Handler handler,String title) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("title", title);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	/**
	 * Puts both keys in one Message, so the title and the text arrive together instead of in two
	 * separate sends.
	 */
	public static void updateTitleMessage(Handler handler,String title, String message) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("message", message);
		b.putString("title", title);
		msg.setData(b);
		handler.sendMessage(msg);
	}
}
