/*
 * Mid-flip step in revealCards: the card's reward data is already set, and while the card is
 * edge-on, this action turns it face up.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.core.ui.hud.CardController;

class ShowCardFrontAction extends Action {
    final LotteryDialog dialog;

    @Override
    public boolean act(float delta) {
        card.setFaceUp(true);
        return true;
    }

    private final CardController card;

    ShowCardFrontAction(LotteryDialog dialog, CardController card) {
        this.dialog = dialog;
        this.card = card;
    }
}
