/*
 * Final step of the VIP reward dialog's hide sequence: it dismisses the dialog and completes at
 * once.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class VipGetHideAction extends Action {

	final VipGetDialog owner;

	VipGetHideAction(VipGetDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.dismiss();
		return true;
	}
}
