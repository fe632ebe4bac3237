/*
 * Confirm-button handler: it starts hiding the dialog, then calls onConfirm on any pending
 * callback and nulls it, so the answer is reported at most once.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmDialogConfirmListener extends ClickListener {

	final ConfirmDialog owner;

	ConfirmDialogConfirmListener(ConfirmDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.hide();
		
		if(owner.callback != null){
			owner.callback.onConfirm();
			owner.callback = null;
		}
	}
}
