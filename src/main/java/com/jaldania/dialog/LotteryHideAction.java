/*
 * Runs after the closing shrink queued in LotteryDialog.close and dismisses the dialog, completing
 * in one step.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class LotteryHideAction extends Action {
    final LotteryDialog dialog;

    @Override
    public boolean act(float delta) {
        dialog.dismiss();
        return true;
    }

    LotteryHideAction(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
