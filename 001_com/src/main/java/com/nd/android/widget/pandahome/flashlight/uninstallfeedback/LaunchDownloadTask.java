/*
 * Reports the launcher package the user picked, and runs on a background thread started by
 * LauncherItemClickListener. The values sent through CommentSubmitter depend on which source
 * package opened the activity; any other source sends nothing.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

final class LaunchDownloadTask implements Runnable
{
	final LauncherItemClickListener parent;
	private final String packageName;

	LaunchDownloadTask(LauncherItemClickListener paramLauncherItemClickListener, String paramString)
	{
		this.parent = paramLauncherItemClickListener;
		this.packageName = paramString;
	}

	public final void run()
	{
		if ("com.nd.android.pandahome2".equals(this.parent.activity.sourcePackage))
			CommentSubmitter.submitComment(this.parent.activity, this.parent.activity.sourcePackage, "999999999", this.packageName, "-600", "2");
		else if ("com.daldato.dxhome".equals(this.parent.activity.sourcePackage))
			CommentSubmitter.submitComment(this.parent.activity, this.parent.activity.sourcePackage, "999999999", this.packageName, "-601", "2");
	}
}
