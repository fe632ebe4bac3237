/*
 * Click handler for the charge dialog's close button; a click starts the owner's hide animation,
 * which ends by dismissing the dialog.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ChargeCloseListener extends ClickListener {

	final ChargeDialog owner;

	ChargeCloseListener(ChargeDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.hide();
	}
}
