package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;

/**
 * Event handler for the button of prop 1. Uses the item if available; otherwise opens the shop.
 */
class PropOneClickListener extends ClickListener {
	final GameScreen screen;

	PropOneClickListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clicks only act while the player state is 6; in any other state the button does nothing
		// at all.
		if (GameApp.world.state == 6) {
			if (GameApp.store.getItemCount(1) > 0) {
				// The item is consumed and saved before the effect is applied, so a count of zero
				// sends the player to the shop instead.
				GameApp.store.consumeItem(1, 1);
				GameApp.store.saveGameData();
				
				// Apply the prop's effect
				GameApp.world.propMode = 1;
				// Shifted by 16, so this is 100 in the 16.16 fixed-point format, 6553600 as a raw
				// int.
				GameApp.world.propValue = 100<<16;
				GameApp.world.applyProp(1, -1);
				
				screen.useProp(1);
			} else {
				// Records which prop the shop should offer before the screen opens.
				GameWorld.selectedPropId = 1;
				GameApp.screens.showDialog("InGameProp");
				GameApp.world.openShop();
			}
		}
	}
}
