/*
 * Handles the gift bag payment result: on success it adds 100 each of items 0, 2, 1 and 3 plus
 * 120000 coins, saves, closes the dialog, shows the rewards and adds 20 VIP points.
 */
package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.a.callback.PayCallback;

class GiftBagPayCallback implements PayCallback {
  final GiftBagDialog owner;

  GiftBagPayCallback(GiftBagDialog dialog) {
    owner = dialog;
  }

  @Override
  public void onPayResult(int id, boolean isSucceed) {
    if (isSucceed) {
      GameApp.store.saveGameData();
      GameApp.store.addItemCount(0, 100);
      GameApp.store.addItemCount(2, 100);
      GameApp.store.addItemCount(1, 100);
      GameApp.store.addItemCount(3, 100);
      GameApp.store.addCoins(120000);
      GameApp.store.saveGameData();
      GameApp.sounds.playSound(19);
      owner.hide();
      // Each pair is an id and an amount; the coins appear here as entry 4 with 120000.
      GameApp.screens.showGetProp(new int[][]{{0, 100}, {2, 100}, {1, 100}, {3, 100}, {4, 120000}});
      GameApp.store.addVipPoints(20);
      GameApp.analytics.track("props_gift_bag");
    }
    // Runs on success and failure alike, so the charging screen opened by buyGift is closed either
    // way.
    GameApp.screens.closeCharging();
  }
}
