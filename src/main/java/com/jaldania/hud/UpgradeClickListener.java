/*
 * Click listener for the upgrade button. It calls the panel's upgrade and then plays sound 16,
 * whether or not the upgrade went through.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class UpgradeClickListener extends ClickListener {
	final UpgradePanelScript panel;

	UpgradeClickListener(final UpgradePanelScript panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(final InputEvent event, final float x, final float y) {
		panel.upgrade();
		GameApp.sounds.playSound(16);
	}
}
