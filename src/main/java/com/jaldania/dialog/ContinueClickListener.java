/*
 * Click handler for the pause menu's continue button; PauseDialog.resumeGame resumes the world and
 * then dismisses the dialog, with no prompt.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ContinueClickListener extends ClickListener {
  final PauseDialog owner;

  ContinueClickListener(PauseDialog pauseDialog) {
    owner = pauseDialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    owner.resumeGame();
  }
}
