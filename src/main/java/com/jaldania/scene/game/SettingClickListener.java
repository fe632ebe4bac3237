package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Listen for setting button clicks.
 *
 */
class SettingClickListener extends ClickListener {

	// Owner title screen
	final TitleScreen screen;
	
	/**
	 * Constructor.
	 */
	SettingClickListener(TitleScreen screen) {
		this.screen = screen;
	}
	
	/**
	 * When the setting button is clicked, open the setting dialog.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Opens the Setting dialog over the title screen without leaving it.
		GameApp.screens.showDialog("Setting");
	}
}
