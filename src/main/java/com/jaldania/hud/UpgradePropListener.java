/*
 * Click listener for the prop upgrade button; each click asks GameApp.screens to show the dialog
 * named UpgradeProp.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class UpgradePropListener extends ClickListener {
	final ShopScreen owner;
	UpgradePropListener(ShopScreen owner){
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameApp.screens.showDialog("UpgradeProp");
	}
}
