/*
 * Scene2d action that removes LapTimeDialog from its parent and finishes in the same frame by
 * returning true.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class LapTimeDismissAction extends Action {
    final LapTimeDialog dialog;

    LapTimeDismissAction(LapTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.dismiss();

        return true;
    }
}
