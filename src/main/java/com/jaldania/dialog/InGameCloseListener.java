/*
 * Click listener for the close button of InGamePropDialog: it starts the dialog's closing
 * animation and calls resumeRun on the game world.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class InGameCloseListener extends ClickListener {
    final InGamePropDialog dialog;

    InGameCloseListener(InGamePropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
        GameApp.world.resumeRun();
    }
}
