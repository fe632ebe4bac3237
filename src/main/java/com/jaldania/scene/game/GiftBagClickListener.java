package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Event handler for the props gift bag button in the garage.
 */
class GiftBagClickListener extends ClickListener {
	final GarageScreen garage;
	
	GiftBagClickListener(GarageScreen garage) {
		this.garage = garage;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Opens the props gift bag screen.
		GameApp.screens.showDialog("PropsGiftBag");
	}
}
