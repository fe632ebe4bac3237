/*
 * Click handler with an empty clicked body, so a click on the actor it is added to runs no dialog
 * code.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimNoOpListener extends ClickListener {

	final ClaimDialog owner;

	ClaimNoOpListener(ClaimDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
	}
}
