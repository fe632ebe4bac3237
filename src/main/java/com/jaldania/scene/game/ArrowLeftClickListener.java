package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Event handler for the left arrow button in the garage. Cycles to the previous car.
 */
class ArrowLeftClickListener extends ClickListener {
	final GarageScreen garage;
	
	ArrowLeftClickListener(GarageScreen garage) {
		this.garage = garage;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The screen wraps to the last car when the first is showing. The sound plays after the
		// refresh.
		garage.showPrevCar();
		GameApp.sounds.playSound(17);
	}
}
