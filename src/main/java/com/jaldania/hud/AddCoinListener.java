/*
 * Click listener that asks GameApp.screens to open the dialog named Charge, the same dialog
 * ChargeListener opens.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class AddCoinListener extends ClickListener {
	final ShopScreen owner;
	
	AddCoinListener(ShopScreen owner){
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// go to charge screen
		GameApp.screens.showDialog("Charge");
	}
}
