/*
 * Opens the "Vip" dialog through GameApp.screens.showDialog when the VIP button of the lottery
 * dialog is clicked.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class VipClickListener extends ClickListener {
    final LotteryDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        GameApp.screens.showDialog("Vip");
    }

    VipClickListener(LotteryDialog dialog) {
        this.dialog = dialog;
    }
}
