package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Dismisses the about dialog and ends after a single step.
 */
class CallbackAction extends Action {
  final AboutDialog owner;

  CallbackAction(AboutDialog aboutDialog) {
    owner = aboutDialog;
  }

  @Override
  public boolean act(float delta) {
    owner.dismiss();
    return true;
  }
}
