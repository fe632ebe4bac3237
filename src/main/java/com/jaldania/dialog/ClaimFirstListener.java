/*
 * Click handler that forwards a click to the claim dialog's onFirstClicked; the event and click
 * position are not used.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimFirstListener extends ClickListener {

	final ClaimDialog owner;

	ClaimFirstListener(ClaimDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.onFirstClicked();
	}
}
