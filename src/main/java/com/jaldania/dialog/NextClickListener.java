/*
 * Advances the displayed lottery row and wraps from the last row back to 0, then replays the card
 * flip with the new row and a sound.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class NextClickListener extends ClickListener {
    final LotteryDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.index++;
        // With getCount() of 3, index 2 steps to 3 and wraps to 0.
        if (dialog.index > GameApp.lottery.getCount() - 1) {
            dialog.index = 0;
        }
        dialog.flipCards(true);
        GameApp.sounds.playSound(17);
    }

    NextClickListener(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
