/*
 * Handles the gift bag payment: on success it grants ten of each item 0 to 3, clears the first-run
 * flag, saves, hides the offer, shows the reward popup and refreshes the garage; payType is not
 * read.
 */
package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.a.callback.PayCallback;
import com.jaldania.scene.game.GarageScreen;

/**
 * 新手礼包支付回调
 */
class FreshGiftBagPayCallback implements PayCallback {
    final FreshGiftBagDialog dialog;

    FreshGiftBagPayCallback(FreshGiftBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPayResult(int payType, boolean success) {
        if (success) {
            GameApp.store.addItemCount(0, 10);
            GameApp.store.addItemCount(2, 10);
            GameApp.store.addItemCount(1, 10);
            GameApp.store.addItemCount(3, 10);
            GameApp.store.setFirstRun(false);
            GameApp.store.saveGameData();
            GameApp.sounds.playSound(19);
            this.dialog.hide();
            // This list is kept apart from the addItemCount calls above, so any change to the
            // grants has to be made in both places.
            GameApp.screens.showGetProp(new int[][]{{0, 10}, {2, 10}, {1, 10}, {3, 10}});
            ((GarageScreen) GameApp.screens.getScript("Garage")).refresh();
            GameApp.analytics.logEvent("fresh_gift_bag");
        }
        GameApp.screens.closeCharging();
    }
}
