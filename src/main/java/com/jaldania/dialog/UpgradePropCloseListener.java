/*
 * Close-button handler for the upgrade dialog; a click starts the slide-out animation, which then
 * dismisses the dialog.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UpgradePropCloseListener extends ClickListener {

	final UpgradePropDialog owner;

	UpgradePropCloseListener(UpgradePropDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.hide();
	}
}
