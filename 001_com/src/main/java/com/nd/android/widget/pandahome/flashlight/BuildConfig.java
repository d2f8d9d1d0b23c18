package com.nd.android.widget.pandahome.flashlight;

public final class BuildConfig {

	/** true:开发，false:发布. */
	public static final boolean DEBUG = true;

}
