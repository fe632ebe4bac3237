/*
 * Sits in the badge's fade sequence between the delay and the fade: it plays sound 41 once and
 * returns true so the fade can start.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.core.GameApp;

class VipGetSoundAction extends Action {

	final VipGetDialog owner;

	VipGetSoundAction(VipGetDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		GameApp.sounds.playSound(41);
		return true;
	}
}
