/*
 * Shop click listener that sets GameStore.tutorialSeen to false and then opens the dialog named
 * "Sign", on every click.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameStore;
import com.jaldania.core.GameApp;

class SignClickListener extends ClickListener {
	final ShopScreen panel;

	SignClickListener(final ShopScreen panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y) {
		GameStore.tutorialSeen = false;
		GameApp.screens.showDialog("Sign");
	}
}
