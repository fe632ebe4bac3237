/*
 * Click handler for the sound toggle: it flips the music setting, plays click sound 6 only when
 * music has just been turned on, so switching off is silent, then redraws the toggles.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class MusicToggleListener extends ClickListener {
  final SettingDialog owner;

  MusicToggleListener(SettingDialog dialog) {
    owner = dialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    GameApp.store.applyMusicEnabled(!GameApp.store.isMusicEnabled());
    if (GameApp.store.isMusicEnabled()) {
      GameApp.sounds.playSound(6);
    }
    owner.refreshToggles();
  }
}
