package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Event handler that toggles the color theme setting.
 */
class OptionToggleClickListener extends ClickListener {
	final GameScreen screen;
	
	OptionToggleClickListener(GameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {		
		// Toggle color theme
		if (GameApp.store.getColorTheme() == 0) {
			GameApp.store.setColorTheme((byte) 1);
		} else {
			GameApp.store.setColorTheme((byte) 0);
		}
		
		// Saved before the UI is refreshed, so the stored setting already matches what the screen
		// shows.
		GameApp.store.saveAppSettings();
		GameApp.sounds.playSound(6);
		
		// Refresh UI appearance
		screen.refreshOptions();
	}
}
