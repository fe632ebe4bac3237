/*
 * Last step of the gift bag hide sequence: it dismisses the dialog on its first act and returns
 * true, so the action ends there.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 新手礼包隐藏动画
 */
class FreshGiftBagDismissAction extends Action {
    final FreshGiftBagDialog dialog;

    FreshGiftBagDismissAction(FreshGiftBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.dismiss();
        return true;
    }
}
