/*
 * Handles the single-card draw. With too few coins for the VIP-adjusted price it shows a message.
 * Otherwise it pays, animates the cards, rolls one reward, adds it to the store and saves.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;

class DrawOneClickListener extends ClickListener {
    final LotteryDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (GameApp.store.getCoins() < GameApp.lottery.oneDrawPrice * dialog.price / 100) {
            GameApp.screens.showMessage(Strings.get(20), new DrawOneChargeCallback(this));
        } else {
            GameApp.store.spendCoins(GameApp.lottery.oneDrawPrice * dialog.price / 100);
            // moveCardsOut(false) ends by revealing only card 0, which reads results[0]; that is
            // set below, before any queued action runs.
            dialog.moveCardsOut(false);
            dialog.results = new int[][] { dialog.rollReward() };
            GameApp.store.addItemCount(dialog.results[0][0], dialog.results[0][1]);
            GameApp.store.saveGameData();
        }
    }

    DrawOneClickListener(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
