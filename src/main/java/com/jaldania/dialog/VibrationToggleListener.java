package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;
import com.jaldania.util.Haptics;

/**
 * Flips the sfx flag, which this toggle shows, vibrates for 400 ms, then redraws the toggles.
 */
class VibrationToggleListener extends ClickListener {
  final SettingDialog owner;

  VibrationToggleListener(SettingDialog dialog) {
    owner = dialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    GameApp.store.setSfxEnabled(!GameApp.store.isSfxEnabled());
    Haptics.vibrate(400);
    owner.refreshToggles();
    GameApp.sounds.playSound(6);
  }
}
