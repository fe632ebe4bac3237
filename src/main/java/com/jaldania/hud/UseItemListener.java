/*
 * Back-button listener: on click it shows the scene named by the owner's itemName, read at that
 * moment, and then plays sound 7.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class UseItemListener extends ClickListener {
	final ShopScreen owner;
	UseItemListener(ShopScreen owner){
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameApp.screens.showScene(owner.itemName);
		GameApp.sounds.playSound(7);
	}
}
