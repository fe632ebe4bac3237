/*
 * Charge-button handler in the VIP dialog: a click asks the screen manager to show the dialog
 * named "Charge", without hiding the VIP dialog itself.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class VipChargeListener extends ClickListener {

	final VipDialog owner;

	VipChargeListener(VipDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameApp.screens.showDialog("Charge");
	}
}
