/*
 * Click listener for the shop's charge button; on each click it asks GameApp.screens to show the
 * Charge dialog.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class ChargeListener extends ClickListener {
	final ShopScreen owner;
	ChargeListener(ShopScreen owner){
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameApp.screens.showDialog("Charge");
	}
}
