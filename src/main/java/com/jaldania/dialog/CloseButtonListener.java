/*
 * Closes the lottery dialog when its close button is clicked, delegating to LotteryDialog.close,
 * which plays the shrink animation before dismissing.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseButtonListener extends ClickListener {
    final LotteryDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.close();
    }

    CloseButtonListener(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
