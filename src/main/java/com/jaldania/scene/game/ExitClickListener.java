package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Listen for exit button clicks.
 *
 */
class ExitClickListener extends ClickListener {

	// Owner title screen
	final TitleScreen screen;
	
	/**
	 * Constructor.
	 */
	ExitClickListener(TitleScreen screen) {
		this.screen = screen;
	}
	
	/**
	 * Exit.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Leaving the app is handed to the platform layer.
		GameApp.platform.exit();
	}
}
