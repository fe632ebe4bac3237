/*
 * Click handler for the gift bag's close button; hide plays the shrink animation and dismisses the
 * dialog once that animation ends.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GiftBagCloseListener extends ClickListener {
  final GiftBagDialog owner;

  GiftBagCloseListener(GiftBagDialog giftBagDialog) {
    owner = giftBagDialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    owner.hide();
  }
}
