package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Listen for about button clicks.
 *
 */
class AboutClickListener extends ClickListener {

	// Owner title screen
	final TitleScreen screen;
	
	/**
	 * Constructor.
	 */
	AboutClickListener(TitleScreen screen) {
		this.screen = screen;
	}
	
	/**
	 * When the about button is clicked, open the about dialog.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Opens the About dialog over the title screen without leaving it.
		GameApp.screens.showDialog("About");
	}
}
