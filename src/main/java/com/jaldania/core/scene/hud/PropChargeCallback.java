package com.jaldania.core.scene.hud;

import com.jaldania.core.GameApp;
import com.jaldania.ui.callback.DoneCallback;

/**
 * Runs when the not-enough-coins message of a prop panel closes and opens the "Charge" screen.
 */
class PropChargeCallback implements DoneCallback {
	@Override
	public void onDone() {
		GameApp.screens.showDialog("Charge");
	}
}
