/*
 * Runs the free single draw once more than 10800 seconds have passed since the stored last free
 * draw, and records the current second as the new last draw; earlier clicks do nothing.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class FreeClickListener extends ClickListener {
    final LotteryDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        int time = (int) (System.currentTimeMillis() / 1000);
        // The check is strictly greater, so at exactly 10800 seconds the draw stays locked.
        if (time - GameApp.store.getLastFreeDraw() > 10800) {
            dialog.moveCardsOut(false);
            GameApp.store.setLastFreeDraw(time);
            dialog.results = new int[][] { dialog.rollReward() };
            GameApp.store.addItemCount(dialog.results[0][0], dialog.results[0][1]);
            GameApp.store.saveGameData();
        }
    }

    FreeClickListener(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
