/*
 * Last step of each card's sequence in the remote path of moveCardsOut; it calls revealCards with
 * the stored flag once the card is back in its slot.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class ReloadCardsAction extends Action {
    final LotteryDialog dialog;

    @Override
    public boolean act(float delta) {
        dialog.revealCards(refresh);
        return true;
    }

    private final boolean refresh;

    ReloadCardsAction(LotteryDialog dialog, boolean refresh) {
        this.dialog = dialog;
        this.refresh = refresh;
    }
}
