/*
 * Action queued mid-flip in moveCardsOut: while the card is scaled to zero width, it turns the
 * card face down, then completes at once.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.core.ui.hud.CardController;

class HideCardAction extends Action {
    final LotteryDialog dialog;

    @Override
    public boolean act(float delta) {
        card.setFaceUp(false);
        return true;
    }

    private final CardController card;

    HideCardAction(LotteryDialog dialog, CardController card) {
        this.dialog = dialog;
        this.card = card;
    }
}
