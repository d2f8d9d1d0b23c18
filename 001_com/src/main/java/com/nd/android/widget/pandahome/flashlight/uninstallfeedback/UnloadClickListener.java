/*
 * Button listener that passes each click straight to MainActivity.OnUnLoad, with no feedback
 * submission.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.view.View;

final class UnloadClickListener implements View.OnClickListener {
	final MainActivity activity;

	UnloadClickListener(MainActivity activity1) {
		activity = activity1;
	}

	public final void onClick(View view) {
		activity.OnUnLoad(view);
	}
}
