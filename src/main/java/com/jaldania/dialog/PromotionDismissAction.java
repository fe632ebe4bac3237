/*
 * Action queued after the promotion's shrink animation; it dismisses the dialog and reports itself
 * finished on the first run.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class PromotionDismissAction extends Action {
  final PromotionDialog owner;

  PromotionDismissAction(PromotionDialog promotionDialog) {
    owner = promotionDialog;
  }

  @Override
  public boolean act(float delta) {
    owner.dismiss();
    return true;
  }
}
