package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Starts the purchase for the shown promotion and shows a charging screen until the result
 * arrives.
 */
class PromotionBuyListener extends ClickListener {
  final PromotionDialog owner;

  PromotionBuyListener(PromotionDialog promotionDialog) {
    owner = promotionDialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    GameApp.screens.showCharging();
    int[] row = GameApp.chargeTable.getSizes()[owner.selectedIndex];
    // The first column of the row is passed on as the car to give on success.
    final byte carId = (byte) row[0];
    // promotion products start at pay id 8
    GameApp.platform.pay(8 + owner.selectedIndex, "", new PromotionPayCallback(this, carId, row));
  }
}
