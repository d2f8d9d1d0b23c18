/*
 * Closes the activity given to the constructor whenever the view this listener is attached to is
 * clicked, by calling its finish method.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener
{
	final RecommendOtherLauncherActivity activity;

	CloseActivityClickListener(RecommendOtherLauncherActivity paramRecommendOtherLauncherActivity)
	{
		this.activity = paramRecommendOtherLauncherActivity;
	}

	public final void onClick(View paramView)
	{
		this.activity.finish();
	}
}
