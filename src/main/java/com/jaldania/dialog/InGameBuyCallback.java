/*
 * Handles the outcome of the prop purchase started by InGamePropDialog.buy. On success it adds 10
 * of the prop selected in GameWorld and saves, plays a sound, selects that prop in the game
 * screen, shows the reward pop-up, adds 2 coins and logs an event.
 */
package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;
import com.jaldania.a.callback.PayCallback;
import com.jaldania.scene.game.GameScreen;

class InGameBuyCallback implements PayCallback {
    final InGamePropDialog dialog;

    InGameBuyCallback(InGamePropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPayResult(int itemIndex, boolean result) {
        if (result) {
            GameApp.store.saveGameData();
            int propId = GameWorld.selectedPropId;
            GameApp.store.addItemCount(propId, 10);

            GameApp.store.saveGameData();

            GameApp.sounds.playSound(19);

            ((GameScreen)GameApp.screens.getScript("Game")).setSelectedProp(propId);
            final int[][] items = new int[1][];
            items[0] = new int[]{propId, 10};
        	GameApp.screens.showGetProp(items);
        	GameApp.store.addCoins(2);
        	GameApp.analytics.logEvent("ingame_prop");
        }
        // Reached on both outcomes, so the charging pop-up opened by buy is closed either way.
        GameApp.screens.closeCharging();
    }
}
