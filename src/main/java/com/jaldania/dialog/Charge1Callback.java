package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.ui.callback.DoneCallback;

/**
 * Opens the Charge dialog once the message that gold is too low is acknowledged.
 */
class Charge1Callback implements DoneCallback {
    final Charge1ClickListener parent;

    @Override
    public void onDone() {
        GameApp.screens.showDialog("Charge");
    }

    Charge1Callback(Charge1ClickListener parent) {
        this.parent = parent;
    }
}
