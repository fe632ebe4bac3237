/*
 * Dismisses the given ChargeDialog on its first act and returns true, so the action finishes at
 * once.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 充值对话框隐藏动画
 */
class ChargingHideAction extends Action {
    final ChargeDialog dialog;

    ChargingHideAction(ChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.dismiss();
        return true;
    }
}
