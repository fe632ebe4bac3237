package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Listener that takes clicks and does nothing with them.
 */
class ClaimNoOpListenerA extends ClickListener {

	final ClaimDialog owner;

	ClaimNoOpListenerA(ClaimDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
	}
}
