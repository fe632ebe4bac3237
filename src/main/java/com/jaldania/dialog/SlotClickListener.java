/*
 * Click handler for one charge slot: it holds the slot index fixed at construction, raises the
 * charging overlay and then calls the charge dialog's pay with that index.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * 充值槽点击监听器
 */
class SlotClickListener extends ClickListener {
    final ChargeDialog dialog;
    private final int index;

    SlotClickListener(ChargeDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        GameApp.screens.showCharging();
        dialog.pay(index);
    }
}
