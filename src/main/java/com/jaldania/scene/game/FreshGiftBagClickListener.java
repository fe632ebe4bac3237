package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Event handler for the fresh gift bag button in the garage.
 */
class FreshGiftBagClickListener extends ClickListener {
	final GarageScreen garage;
	
	FreshGiftBagClickListener(GarageScreen garage) {
		this.garage = garage;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The button is only visible while isFirstRun holds, as set in show.
		GameApp.screens.showDialog("FreshGiftBag");
	}
}
