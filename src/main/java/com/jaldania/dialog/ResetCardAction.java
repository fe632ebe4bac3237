/*
 * First mid-flip step of the automatic row change in flipCards: while the card is edge-on, it
 * turns face down before the second flip reveals the new row.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.core.ui.hud.CardController;

class ResetCardAction extends Action {
    final LotteryDialog dialog;

    @Override
    public boolean act(float delta) {
        card.setFaceUp(false);
        return true;
    }

    private final CardController card;

    ResetCardAction(LotteryDialog dialog, CardController card) {
        this.dialog = dialog;
        this.card = card;
    }
}
