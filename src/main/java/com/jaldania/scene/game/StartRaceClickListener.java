package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class StartRaceClickListener extends ClickListener {
	
	final PropSelectScreen screen;
	
	StartRaceClickListener(PropSelectScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The race starts before the world timer is reset and switched, matching the order used by
		// the garage listener.
		screen.startRace(3, false);
		GameApp.sounds.stopCurrentSound();
		GameApp.sounds.playSound(21);
	}
}
