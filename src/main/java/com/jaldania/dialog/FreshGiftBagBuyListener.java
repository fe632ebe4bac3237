/*
 * Buy button handler for the starter gift bag dialog; a click calls onBuy, which raises the
 * charging overlay and starts the payment.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 新手礼包购买按钮监听器
 */
class FreshGiftBagBuyListener extends ClickListener {
    final FreshGiftBagDialog dialog;

    FreshGiftBagBuyListener(FreshGiftBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.onBuy();
    }
}
