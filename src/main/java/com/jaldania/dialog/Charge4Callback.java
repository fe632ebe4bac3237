package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.ui.callback.DoneCallback;

/**
 * Opens the Charge dialog once the message that gold is too low is acknowledged.
 */
class Charge4Callback implements DoneCallback {
    final Charge4ClickListener parent;

    @Override
    public void onDone() {
        GameApp.screens.showDialog("Charge");
    }

    Charge4Callback(Charge4ClickListener parent) {
        this.parent = parent;
    }
}
