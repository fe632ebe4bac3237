package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Listen for help button clicks.
 *
 */
class HelpClickListener extends ClickListener {

	// Owner title screen
	final TitleScreen screen;
	
	/**
	 * Constructor.
	 */
	HelpClickListener(TitleScreen screen) {
		this.screen = screen;
	}
	
	/**
	 * When the help button is clicked, open the help dialog.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The help button is hidden in TitleScreen.init, so this runs only if it is made visible
		// again.
		GameApp.screens.showDialog("Help");
	}
}
