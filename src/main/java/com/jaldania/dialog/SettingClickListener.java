/*
 * Click handler for the pause menu's setting button; it opens the dialog registered as Setting and
 * does not dismiss the pause menu.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class SettingClickListener extends ClickListener {
  final PauseDialog owner;

  SettingClickListener(PauseDialog pauseDialog) {
    owner = pauseDialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    GameApp.screens.showDialog("Setting");
  }
}
