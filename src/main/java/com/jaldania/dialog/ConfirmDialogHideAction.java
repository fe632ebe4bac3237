/*
 * Last step of the confirm dialog's hide sequence: it dismisses the dialog and finishes in the
 * same frame.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class ConfirmDialogHideAction extends Action {

	final ConfirmDialog owner;

	ConfirmDialogHideAction(ConfirmDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		owner.dismiss();
		return true;
	}
}
