/*
 * Action that fires the MessageDialog's callback only if the dialog was confirmed, clears it so a
 * second run cannot fire it again, then dismisses the dialog.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class ConfirmDismissAction extends Action {
  final MessageDialog owner;

  ConfirmDismissAction(MessageDialog messageDialog) {
    owner = messageDialog;
  }

  @Override
  public boolean act(float delta) {
    if (owner.confirmed && owner.callback != null) {
      owner.callback.onDone();
      owner.callback = null;
    }
    owner.dismiss();
    return true;
  }
}
