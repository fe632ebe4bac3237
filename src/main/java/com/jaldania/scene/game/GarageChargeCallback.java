package com.jaldania.scene.game;

import com.jaldania.core.GameApp;
import com.jaldania.ui.callback.DoneCallback;

/**
 * Callback for when the player needs to charge coins to buy a car.
 */
class GarageChargeCallback implements DoneCallback {
	/**
	 * Held but not read by onDone.
	 */
	final GarageScreen garage;
	
	GarageChargeCallback(GarageScreen garage) {
		this.garage = garage;
	}
	
	@Override
	public void onDone() {		
		// Opens the charge screen once the not-enough-coins dialog has finished.
		GameApp.screens.showDialog("Charge");
	}
}
