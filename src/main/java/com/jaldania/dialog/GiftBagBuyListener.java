/*
 * Click handler for the gift bag's buy button; GiftBagDialog.buyGift shows the charging screen and
 * starts the payment.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GiftBagBuyListener extends ClickListener {
  final GiftBagDialog owner;

  GiftBagBuyListener(GiftBagDialog giftBagDialog) {
    owner = giftBagDialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    owner.buyGift();
  }
}
