/*
 * Cancel-button handler: it starts the dialog's hide animation, then calls onCancel on any pending
 * callback and clears it, so a repeat click cannot report twice.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConfirmDialogCancelListener extends ClickListener {

	final ConfirmDialog owner;

	ConfirmDialogCancelListener(ConfirmDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.hide();
		if(owner.callback != null){
			owner.callback.onCancel();
			owner.callback = null;
		}
	}
}
