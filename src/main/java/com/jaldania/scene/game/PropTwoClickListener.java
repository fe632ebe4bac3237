package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;

/**
 * Event handler for the button of prop 2. Uses the item if available; otherwise opens the shop.
 */
class PropTwoClickListener extends ClickListener {
	final GameScreen screen;

	PropTwoClickListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clicks only act while the player state is 6.
		if (GameApp.world.state == 6) {
			if (GameApp.store.getItemCount(2) > 0) {
				// Consumes one item and saves before applying the value, so a zero count falls
				// through to the shop branch.
				GameApp.store.consumeItem(2, 1);
				GameApp.store.saveGameData();
				
				// Apply the prop's value to the target
				int propValue = GameApp.items.getCurrentValue(2);
				GameApp.world.propTarget.applyValue(propValue);
				
				screen.useProp(2);
				// Only this prop plays a sound on use; the sound is played after the screen has
				// been told.
				GameApp.sounds.playSound(37);
			} else {
				// Records prop 2 as the shop's selection before opening it.
				GameWorld.selectedPropId = 2;
				GameApp.screens.showDialog("InGameProp");
				GameApp.world.openShop();
			}
		}	
	}
}
