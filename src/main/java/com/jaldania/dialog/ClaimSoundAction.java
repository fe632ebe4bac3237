/*
 * One-shot action for the claim dialog: it plays sound 38 and returns true, so it finishes on its
 * first frame.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.core.GameApp;

class ClaimSoundAction extends Action {

	final ClaimDialog owner;

	ClaimSoundAction(ClaimDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		GameApp.sounds.playSound(38);
		return true;
	}
}
