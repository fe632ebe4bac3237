/*
 * Handles the continue button: it resets the lottery panel, so the draw buttons and arrows return
 * and the cards show the current row again.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResetClickListener extends ClickListener {
    final LotteryDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.resetPanel();
    }

    ResetClickListener(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
