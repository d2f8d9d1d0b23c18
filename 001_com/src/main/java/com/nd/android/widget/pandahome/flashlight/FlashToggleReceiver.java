package com.nd.android.widget.pandahome.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps FlashLightView.flashEnabled in step with the torch state that FlashLightManager broadcasts.
 */
final class FlashToggleReceiver extends BroadcastReceiver {
	final FlashLightView view;

	FlashToggleReceiver(FlashLightView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		FlashLightView.flashEnabled = intent.getBooleanExtra("flashToggle", false);
	}
}
