/*
 * Click listener for the buy button of InGamePropDialog; a click starts the purchase through its
 * buy method.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class InGameBuyListener extends ClickListener {
    final InGamePropDialog dialog;

    InGameBuyListener(InGamePropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.buy();
    }
}
