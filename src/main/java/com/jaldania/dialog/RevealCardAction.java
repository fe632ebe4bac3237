/*
 * Second mid-flip step of the automatic row change in flipCards. It loads the row entry into the
 * card, taking the item id from results[0] with its name from GameApp.items and the count from
 * results[1], then turns the card face up.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.core.GameApp;
import com.jaldania.core.ui.hud.CardController;

class RevealCardAction extends Action {
    final LotteryDialog dialog;

    @Override
    public boolean act(float delta) {
        String name = GameApp.items.getName(results[0]);
        int count = results[1];
        card.setCard(results[0], name, count, true);
        card.setFaceUp(true);
        return true;
    }

    private final int[] results;
    private final CardController card;

    RevealCardAction(LotteryDialog dialog, int[] results, CardController card) {
        this.dialog = dialog;
        this.results = results;
        this.card = card;
    }
}
