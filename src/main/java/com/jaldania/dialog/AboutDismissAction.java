/*
 * Scene2d action that dismisses its AboutDialog when run and reports itself finished on the first
 * call.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class AboutDismissAction extends Action {
  final AboutDialog owner;

  AboutDismissAction(AboutDialog aboutDialog) {
    owner = aboutDialog;
  }

  @Override
  public boolean act(float delta) {
    owner.dismiss();
    return true;
  }
}
