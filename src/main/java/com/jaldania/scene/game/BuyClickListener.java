package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Event handler for the buy/unlock button in the garage.
 */
class BuyClickListener extends ClickListener {
	final GarageScreen garage;
	
	BuyClickListener(GarageScreen garage) {
		this.garage = garage;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The garage decides between promotion, the coin charge, and the purchase itself.
		garage.buyOrUnlockCar();
	}
}
