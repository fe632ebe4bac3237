/*
 * Handles the four-card draw. If coins are below the VIP-adjusted price, it shows a shortage
 * message whose callback opens the charge dialog. Otherwise it pays, starts the card animation,
 * rolls four rewards, adds them to the store and saves.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;

class DrawFourClickListener extends ClickListener {
    final LotteryDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The cost is fourDrawPrice scaled by the percentage in dialog.price, multiplied before
        // the integer division: 399 at 80 gives 31920 / 100 = 319.
        if (GameApp.store.getCoins() < GameApp.lottery.fourDrawPrice * dialog.price / 100) {
            GameApp.screens.showMessage(Strings.get(20), new DrawFourChargeCallback(this));
        } else {
            GameApp.store.spendCoins(GameApp.lottery.fourDrawPrice * dialog.price / 100);
            dialog.moveCardsOut(true);
            // results can be assigned after moveCardsOut because that call only queues actions,
            // and revealCards reads results seconds later.
            dialog.results = new int[][] { dialog.rollReward(), dialog.rollReward(), dialog.rollReward(), dialog.rollReward() };
            GameApp.store.addItemCount(dialog.results[0][0], dialog.results[0][1]);
            GameApp.store.addItemCount(dialog.results[1][0], dialog.results[1][1]);
            GameApp.store.addItemCount(dialog.results[2][0], dialog.results[2][1]);
            GameApp.store.addItemCount(dialog.results[3][0], dialog.results[3][1]);
            GameApp.store.saveGameData();
        }
    }

    DrawFourClickListener(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
