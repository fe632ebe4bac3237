package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Action that dismisses HelpDialog and finishes at once, because act returns true.
 */
class HelpDismissAction extends Action {
    final HelpDialog dialog;

    HelpDismissAction(HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.dismiss();

        return true;
    }
}
