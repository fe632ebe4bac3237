package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;

/**
 * Event handler for the button of prop 0. Uses the item if available; otherwise opens the shop.
 */
class PropZeroClickListener extends ClickListener {
	final GameScreen screen;

	PropZeroClickListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Clicks only act while the player state is 6; other states ignore the button.
		if (GameApp.world.state == 6) {
			if (GameApp.store.getItemCount(0) > 0) {
				// One item is taken and the save written before the effect, so the stored count
				// always matches what was used.
				GameApp.store.consumeItem(0, 1);
				GameApp.store.saveGameData();
				
				// Apply the prop's effect to the target
				GameApp.world.applyPropEffect(GameApp.world.propTarget,
						GameApp.items.getCurrentValue(0));
				
				screen.useProp(0);
			} else {
				// Records prop 0 as the shop's selection before opening it.
				GameWorld.selectedPropId = 0;
				GameApp.screens.showDialog("InGameProp");
				GameApp.world.openShop();
			}
		}
	}
}
