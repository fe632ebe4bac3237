/*
 * Close-button handler for the VIP dialog; a click starts the shrink animation that ends by
 * dismissing it.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class VipCloseListener extends ClickListener {

	final VipDialog owner;

	VipCloseListener(VipDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.hide();
	}
}
