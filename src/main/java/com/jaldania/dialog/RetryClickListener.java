/*
 * Click handler for the pause menu's retry button; it only opens a confirm prompt, and the reload
 * itself happens in ConfirmRetryCallback.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RetryClickListener extends ClickListener {
  final PauseDialog owner;

  RetryClickListener(PauseDialog pauseDialog) {
    owner = pauseDialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    owner.confirmRetry();
  }
}
