/*
 * Steps back one lottery row, wrapping from 0 to getCount() - 1, then flips the cards to show that
 * row and plays a sound.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class PrevClickListener extends ClickListener {
    final LotteryDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.index--;
        if (dialog.index < 0) {
            dialog.index = GameApp.lottery.getCount() - 1;
        }
        dialog.flipCards(true);
        GameApp.sounds.playSound(17);
    }

    PrevClickListener(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
