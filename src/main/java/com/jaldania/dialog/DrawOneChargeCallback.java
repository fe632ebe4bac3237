/*
 * Callback for the shortage message shown by the single-card draw; when the message is done, it
 * opens the "Charge" dialog through GameApp.screens.
 */
package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.ui.callback.DoneCallback;

class DrawOneChargeCallback implements DoneCallback {
    final DrawOneClickListener parent;

    @Override
    public void onDone() {
        GameApp.screens.showDialog("Charge");
    }

    DrawOneChargeCallback(DrawOneClickListener parent) {
        this.parent = parent;
    }
}
