package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Action that dismisses AboutDialog2 and finishes at once, because act returns true.
 */
class DismissAction extends Action {
    final AboutDialog2 dialog;

    DismissAction(AboutDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.dismiss();

        return true;
    }
}
