package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Event handler for the upgrade button in the garage.
 */
class UpgradeClickListener extends ClickListener {
	final GarageScreen garage;
	
	UpgradeClickListener(GarageScreen garage) {
		this.garage = garage;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The garage checks the level cap and coins, so clicks at the cap have no effect.
		garage.upgradeCar();
	}
}
