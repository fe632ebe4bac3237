/*
 * Final step of each revealed card's animation; only the action built with index 0 makes the
 * continue button visible, and the others just finish.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class EnableNextAction extends Action {
    final LotteryDialog dialog;

    @Override
    public boolean act(float delta) {
        if (index == 0) dialog.continueButton.setVisible(true);
        return true;
    }

    private final int index;

    EnableNextAction(LotteryDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }
}
