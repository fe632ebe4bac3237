/*
 * Action queued after the gift bag's shrink animation; it dismisses the dialog and finishes on its
 * first run.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class GiftBagDismissAction extends Action {
  final GiftBagDialog owner;

  GiftBagDismissAction(GiftBagDialog giftBagDialog) {
    owner = giftBagDialog;
  }

  @Override
  public boolean act(float delta) {
    owner.dismiss();
    return true;
  }
}
