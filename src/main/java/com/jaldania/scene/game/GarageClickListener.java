package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Listen for background clicks.
 *
 */
class GarageClickListener extends ClickListener {

	// Owner title scene
	final TitleScreen screen;
	
	/**
	 * Constructor.
	 */
	GarageClickListener(TitleScreen screen) {
		// The owner screen is stored but not used in clicked().
		this.screen = screen;
	}
	
	/**
	 * When the background is clicked, go to the garage.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Navigates first, then plays the start sound.
		GameApp.screens.showScene("Garage");
		GameApp.sounds.playSound(14);
	}
}
