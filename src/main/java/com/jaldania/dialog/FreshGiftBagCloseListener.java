/*
 * Close button handler for the starter gift bag dialog; a click calls hide, so the panel shrinks
 * before it is dismissed instead of vanishing at once.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 新手礼包关闭按钮监听器
 */
class FreshGiftBagCloseListener extends ClickListener {
    final FreshGiftBagDialog dialog;

    FreshGiftBagCloseListener(FreshGiftBagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }
}
