/*
 * Click handler for the pause menu's back button; it only asks PauseDialog to open a confirm
 * prompt and quits nothing itself.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackClickListener extends ClickListener {
  final PauseDialog owner;

  BackClickListener(PauseDialog pauseDialog) {
    owner = pauseDialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    owner.confirmBack();
  }
}
