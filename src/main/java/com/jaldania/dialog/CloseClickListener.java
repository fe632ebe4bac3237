/*
 * Click handler that closes its MessageDialog at once by calling dismiss, with no closing
 * animation and no callback run here.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseClickListener extends ClickListener {
  final MessageDialog owner;

  CloseClickListener(MessageDialog messageDialog) {
    owner = messageDialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    owner.dismiss();
  }
}
