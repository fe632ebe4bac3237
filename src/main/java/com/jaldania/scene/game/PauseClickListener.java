/*
 * Only a race in STATE_RACING gets paused: it sets the world's paused flag and shows the "Pause"
 * dialog, and any other state ignores the click.
 */
package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;

/**
 * Pauses a running race and opens the pause dialog.
 */
class PauseClickListener extends ClickListener {
	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (GameApp.world.state == GameWorld.STATE_RACING) {
			GameApp.world.paused = true;
			GameApp.screens.showDialog("Pause");
		}
	}
}
