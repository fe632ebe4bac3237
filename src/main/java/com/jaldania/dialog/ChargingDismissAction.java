/*
 * Last step of the charging overlay's hide sequence: it dismisses the dialog on its first act and
 * returns true, so the action ends there.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * 充值等待对话框隐藏动画
 */
class ChargingDismissAction extends Action {
    final ChargingDialog dialog;

    ChargingDismissAction(ChargingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.dismiss();
        return true;
    }
}
