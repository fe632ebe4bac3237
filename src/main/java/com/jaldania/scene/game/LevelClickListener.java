package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Event handler for the start button in the garage. Opens the level panel.
 */
class LevelClickListener extends ClickListener {
	final GarageScreen garage;
	
	LevelClickListener(GarageScreen garage) {
		this.garage = garage;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Opens the level panel as a panel, with the garage still underneath.
		GameApp.screens.showDialog("Lv");
		GameApp.sounds.playSound(14);
	}
}
