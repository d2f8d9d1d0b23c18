/*
 * Button listener that forwards each click, with its view, to MainActivity.OnSubmit, so a submit
 * then goes on to OnUnLoad.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final MainActivity activity;

	SubmitClickListener(MainActivity activity1) {
		activity = activity1;
	}

	public final void onClick(View view) {
		activity.OnSubmit(view);
	}
}
