/*
 * Shop click listener that opens the dialog named "Lattery" on every click, whatever the event or
 * position.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class LotteryClickListener extends ClickListener {
	final ShopScreen panel;

	LotteryClickListener(final ShopScreen panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y) {
		GameApp.screens.showDialog("Lattery");
	}
}
