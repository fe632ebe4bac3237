/*
 * Confirms the message dialog: it sets confirmed before calling dismiss2, so the flag is already
 * true when the closing sequence finishes.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OkClickListener extends ClickListener {
    final MessageDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.confirmed = true;
        dialog.dismiss2();
    }

    OkClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
}
