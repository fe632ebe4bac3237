/*
 * Done callback that opens the dialog named "Charge". UpgradePanelScript attaches it to the
 * message it shows when coins are short.
 */
package com.jaldania.hud;

import com.jaldania.core.GameApp;
import com.jaldania.ui.callback.DoneCallback;

class ChargeCallback implements DoneCallback {
	final UpgradePanelScript panel;

	ChargeCallback(final UpgradePanelScript panel) {
		this.panel = panel;
	}

	@Override
	public void onDone() {
		GameApp.screens.showDialog("Charge");
	}
}
