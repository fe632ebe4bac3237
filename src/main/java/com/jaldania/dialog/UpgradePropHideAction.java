/*
 * Final step of the upgrade dialog's hide sequence, run after the slide-out: it dismisses the
 * dialog and completes at once.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class UpgradePropHideAction extends Action {

	final UpgradePropDialog owner;

	UpgradePropHideAction(UpgradePropDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.dismiss();
		return true;
	}
}
