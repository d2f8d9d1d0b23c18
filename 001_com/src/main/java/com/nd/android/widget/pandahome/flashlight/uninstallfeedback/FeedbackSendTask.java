/*
 * Performs one uninstall-feedback submission off the calling thread, recording which recommended
 * package was chosen.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

final class FeedbackSendTask implements Runnable {
	final RecommendItemClickListener clickListener;
	final String packageId;

	final public void run() {
		// Resource type -600 or -601 marks which source package the feedback came from. Any other
		// source package sends nothing, and the submit result is ignored.
		if("com.nd.android.pandahome2".equals(this.clickListener.activity.sourcePackage)) {
			CommentSubmitter.submitComment(this.clickListener.activity, this.clickListener.activity.sourcePackage, "999999999", this.packageId, "-600", "2");
		}
		else if("com.daldato.dxhome".equals(this.clickListener.activity.sourcePackage)) {
			CommentSubmitter.submitComment(this.clickListener.activity, this.clickListener.activity.sourcePackage, "999999999", this.packageId, "-601", "2");
			return;
		}
	}

	FeedbackSendTask(RecommendItemClickListener clickListener, String packageId) {
		super();
		this.clickListener = clickListener;
		this.packageId = packageId;
	}
}
