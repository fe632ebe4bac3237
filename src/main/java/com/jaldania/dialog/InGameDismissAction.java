/*
 * Scene2d action that removes InGamePropDialog from its parent and finishes in the same frame by
 * returning true.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class InGameDismissAction extends Action {
    final InGamePropDialog dialog;

    InGameDismissAction(InGamePropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.dismiss();

        return true;
    }
}
