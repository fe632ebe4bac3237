/*
 * Applies a promotion purchase result. On success it adds VIP points equal to the row's column 4,
 * gives the car and sets its unlock level, adds the row's item counts, saves, closes the dialog
 * and tracks the purchase by row index. On success and failure alike it closes the charging screen
 * and refreshes the garage script.
 */
package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.a.callback.PayCallback;
import com.jaldania.scene.game.GarageScreen;

class PromotionPayCallback implements PayCallback {
  final PromotionBuyListener listener;
  /**
   * Car id and row are captured at click time, while selectedIndex is read again from the dialog
   * when the result arrives.
   */
  private final byte carId;
  private final int[] row;

  PromotionPayCallback(PromotionBuyListener promotionBuyListener, byte carId, int[] row) {
    listener = promotionBuyListener;
    this.carId = carId;
    this.row = row;
  }

  @Override
  public void onPayResult(int id, boolean result) {
    if (result) {
      GameApp.store.addVipPoints(GameApp.chargeTable.getSizes()[listener.owner.selectedIndex][4]);
      GameApp.store.saveGameData();
      // The car is given and the row's missile, shield and nitro counts are added as items 0,
      // 2 and 1.
      GameApp.store.buyCar(carId, false);
      GameApp.store.setUnlockLevel(carId);
      GameApp.store.addItemCount(0, row[1]);
      GameApp.store.addItemCount(2, row[2]);
      GameApp.store.addItemCount(1, row[3]);
      GameApp.store.saveGameData();
      GameApp.sounds.playSound(19);
      listener.owner.hide();
      GameApp.analytics.track("buycar_" + listener.owner.selectedIndex);
    }
    GameApp.screens.closeCharging();
    ((GarageScreen) GameApp.screens.getScript("Garage")).refresh();
  }
}
