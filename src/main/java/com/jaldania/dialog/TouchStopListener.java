/*
 * Input listener for the sign dialog's scroll pane. touchDown stops the event from propagating
 * further and returns true, so this listener also receives the rest of that touch.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class TouchStopListener extends InputListener
{
    final SignDialog owner;

    TouchStopListener(SignDialog signDialog)
    {
        this.owner = signDialog;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        event.stop();
        return true;
    }
}
