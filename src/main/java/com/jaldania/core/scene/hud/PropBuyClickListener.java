/*
 * Sends a click on a prop panel's buy button to that panel's buy method, which checks the coins
 * and makes the purchase.
 */
package com.jaldania.core.scene.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The buy button of a prop panel.
 */
class PropBuyClickListener extends ClickListener {
	final PropPanel panel;

	PropBuyClickListener(PropPanel panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		panel.buy();
	}
}
