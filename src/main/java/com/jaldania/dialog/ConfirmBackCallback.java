/*
 * Confirm-prompt callback for the pause menu's back button: confirming quits the level, then
 * closes the pause dialog; cancelling leaves both untouched.
 */
package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.ui.callback.DialogCallback;

class ConfirmBackCallback implements DialogCallback {
  final PauseDialog owner;

  ConfirmBackCallback(PauseDialog pauseDialog) {
    owner = pauseDialog;
  }

  @Override
  public void onConfirm() {
    GameApp.world.quitLevel();
    owner.dismiss();
  }

  @Override
  public void onCancel() {
  }
}
