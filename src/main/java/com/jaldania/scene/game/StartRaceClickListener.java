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
		// The race starts before the sound player stops the music and plays the start sound.
		screen.startRace(3, false);
		GameApp.sounds.stopCurrentSound();
		GameApp.sounds.playSound(21);
	}
}
