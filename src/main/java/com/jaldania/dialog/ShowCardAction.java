/*
 * Mid-flip step of the plain flip in flipCards: it loads a row entry (item id results[0], its
 * name, and count results[1]) into the card without changing the face, which flipCards has already
 * set down.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.core.GameApp;
import com.jaldania.core.ui.hud.CardController;

class ShowCardAction extends Action {
    final LotteryDialog dialog;

    @Override
    public boolean act(float delta) {
        String name = GameApp.items.getName(results[0]);
        int count = results[1];
        card.setCard(results[0], name, count, true);
        return true;
    }

    private final int[] results;
    private final CardController card;

    ShowCardAction(LotteryDialog dialog, int[] results, CardController card) {
        this.dialog = dialog;
        this.results = results;
        this.card = card;
    }
}
