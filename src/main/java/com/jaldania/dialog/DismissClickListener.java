/*
 * Hides the about dialog on click by calling AboutDialog.hide; the listener holds the dialog it
 * was built with and keeps no other state.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DismissClickListener extends ClickListener {
    final AboutDialog dialog;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }

    DismissClickListener(AboutDialog dialog) {
        this.dialog = dialog;
    }
}
