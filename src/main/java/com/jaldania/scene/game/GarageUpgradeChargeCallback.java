package com.jaldania.scene.game;

import com.jaldania.core.GameApp;
import com.jaldania.ui.callback.DoneCallback;

/**
 * Callback for when the player needs to charge coins to upgrade their car.
 */
class GarageUpgradeChargeCallback implements DoneCallback {
	/**
	 * Held but not read by onDone.
	 */
	final GarageScreen garage;
	
	GarageUpgradeChargeCallback(GarageScreen garage) {
		this.garage = garage;
	}
	
	@Override
	public void onDone() {
		// Opens the same charge screen as the buy path.
		GameApp.screens.showDialog("Charge");
	}
}
