package com.jaldania.desktop;

import com.jaldania.ui.callback.DialogCallback;

/**
 * The answer to "leave the game?": yes ends the application, no keeps it running.
 */
class ExitConfirmCallback implements DialogCallback {
	final DesktopPlatform platform;

	ExitConfirmCallback(DesktopPlatform platform) {
		this.platform = platform;
	}

	@Override
	public void onConfirm() {
		// Only confirm ends the application; cancel does nothing, so the game keeps running.
		platform.quit();
	}

	@Override
	public void onCancel() {
	}
}
