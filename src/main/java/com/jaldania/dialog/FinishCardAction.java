/*
 * Ends a card's sequence in the non-remote draw path of moveCardsOut. Card 0 calls revealCards
 * with the stored flag, and every other card is hidden, so only one card remains on screen.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.uwsoft.editor.renderer.actor.CompositeItem;

class FinishCardAction extends Action {
    final LotteryDialog dialog;

    @Override
    public boolean act(float delta) {
        if (index == 0) {
            dialog.revealCards(refresh);
        } else {
            card.setVisible(false);
        }
        return true;
    }

    private final int index;
    private final boolean refresh;
    private final CompositeItem card;

    FinishCardAction(LotteryDialog dialog, int index, boolean refresh, CompositeItem card) {
        this.dialog = dialog;
        this.index = index;
        this.refresh = refresh;
        this.card = card;
    }
}
