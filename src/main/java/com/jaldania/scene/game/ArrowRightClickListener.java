package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Event handler for the right arrow button in the garage. Cycles to the next car.
 */
class ArrowRightClickListener extends ClickListener {
	final GarageScreen garage;
	
	ArrowRightClickListener(GarageScreen garage) {
		this.garage = garage;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The screen wraps to the first car after the last. The sound plays after the refresh.
		garage.showNextCar();
		GameApp.sounds.playSound(17);
	}
}
