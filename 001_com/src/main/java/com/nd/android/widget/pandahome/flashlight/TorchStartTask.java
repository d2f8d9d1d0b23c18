package com.nd.android.widget.pandahome.flashlight;

final class TorchStartTask implements Runnable {
	final ThreadStarter parent;

	TorchStartTask(ThreadStarter parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void run() {
		// The order matches TorchStartRunnable: lock, then flag, then torch.
		synchronized (FlashLightManager.class) {
			// The screen was closed before this ran: nothing to switch on.
			if (parent.activity.destroyed) return;
			FlashLightManager.acquireWakeLock(parent.activity);
			parent.activity.torchOn = true;

			FlashLightManager.toggleTorch(parent.activity.getApplicationContext(), parent.activity.surfaceHolder);
		}
	}
}
