package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.codec.Strings;
import com.jaldania.core.logic.DialogManager;
import com.jaldania.core.logic.LotteryData;
import com.jaldania.core.PlayerData;

/**
 * Four-card draw: when gold is below the discounted price, the player is sent to Charge.
 */
class Charge4ClickListener extends ClickListener {
    final LotteryDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (PlayerData.getGold() < LotteryData.quadPrice * dialog.price / 100) {
            DialogManager.showMessage(Strings.get(20), new Charge4Callback(this));
        } else {
            dialog.moveCardsOut(true);
            // Results must hold four rows, because revealCards(true) reads results[0] through
            // results[3].
            dialog.results = new int[][] { dialog.rollReward(), dialog.rollReward(), dialog.rollReward(), dialog.rollReward() };
            PlayerData.addItem(dialog.results[0][0], dialog.results[0][1]);
            PlayerData.addItem(dialog.results[1][0], dialog.results[1][1]);
            PlayerData.addItem(dialog.results[2][0], dialog.results[2][1]);
            PlayerData.addItem(dialog.results[3][0], dialog.results[3][1]);
            PlayerData.save();
        }
    }

    Charge4ClickListener(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
