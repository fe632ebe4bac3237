/*
 * Click handler for the promotion's close button; hide shrinks the container and dismisses the
 * dialog only once that animation has finished.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PromotionCloseListener extends ClickListener {
  final PromotionDialog owner;

  PromotionCloseListener(PromotionDialog promotionDialog) {
    owner = promotionDialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    owner.hide();
  }
}
