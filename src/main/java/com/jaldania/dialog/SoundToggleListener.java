package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Flips music and plays the click sound only when music has just been turned on.
 */
class SoundToggleListener extends ClickListener {
  final SettingDialog owner;

  SoundToggleListener(SettingDialog dialog) {
    owner = dialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    GameApp.menus.applyMusicEnabled(!GameApp.menus.isMusicEnabled());
    if (GameApp.menus.isMusicEnabled()) {
      GameApp.worldTimer.playSound(6);
    }
    owner.refreshToggles();
  }
}
