/*
 * Click handler that flips the store's vibrate flag, redraws the settings toggles so the
 * car-marker image shows the new value, then plays click sound 6.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class CarMarkerToggleListener extends ClickListener {
  final SettingDialog owner;

  CarMarkerToggleListener(SettingDialog dialog) {
    owner = dialog;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    boolean isVibrate = GameApp.store.isVibrateEnabled();
    GameApp.store.setVibrateEnabled(!isVibrate);
    owner.refreshToggles();
    GameApp.sounds.playSound(6);
  }
}
