/*
 * Handler on the VIP reward dialog's mask image; a click starts the shrink animation that then
 * dismisses the dialog.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class VipGetCloseListener extends ClickListener {

	final VipGetDialog owner;

	VipGetCloseListener(VipGetDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.hide();
	}
}
