/*
 * Ends the VIP dialog's hide sequence by dismissing the dialog, finishing in one frame.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class VipHideAction extends Action {

	final VipDialog owner;

	VipHideAction(VipDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.dismiss();
		return true;
	}
}
