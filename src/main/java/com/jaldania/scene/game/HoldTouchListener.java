package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Holds a race input (steer left, right or brake) while its button is touched.
 */
class HoldTouchListener extends InputListener {
	private final boolean[] held;
	private final int key;

	HoldTouchListener(boolean[] held, int key) {
		// The array is shared with GameScreen, which reads it every frame.
		this.held = held;
		this.key = key;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		held[key] = true;
		// Returning true makes this listener receive the touchUp that clears the flag.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		held[key] = false;
	}
}
