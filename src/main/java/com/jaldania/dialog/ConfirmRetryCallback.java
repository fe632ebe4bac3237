/*
 * Confirm-prompt callback for retry: confirming reloads the level through PauseDialog, cancelling
 * does nothing, and neither dismisses the dialog here.
 */
package com.jaldania.dialog;

import com.jaldania.ui.callback.DialogCallback;

class ConfirmRetryCallback implements DialogCallback {
  final PauseDialog owner;

  ConfirmRetryCallback(PauseDialog pauseDialog) {
    owner = pauseDialog;
  }

  @Override
  public void onConfirm() {
    owner.reloadLevel();
  }

  @Override
  public void onCancel() {
  }
}
