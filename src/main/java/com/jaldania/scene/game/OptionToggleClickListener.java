package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Event handler that toggles the control mode between arrows and tilt.
 */
class OptionToggleClickListener extends ClickListener {
	final GameScreen screen;
	
	OptionToggleClickListener(GameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {		
		// Toggle control mode
		if (GameApp.store.getControlMode() == 0) {
			GameApp.store.setControlMode((byte) 1);
		} else {
			GameApp.store.setControlMode((byte) 0);
		}
		
		// Saved before the UI is refreshed, so the stored setting already matches what the screen
		// shows.
		GameApp.store.saveAppSettings();
		GameApp.sounds.playSound(6);
		
		// Refresh UI appearance
		screen.refreshOptions();
	}
}
