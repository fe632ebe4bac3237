/*
 * Ends the sign dialog's close sequence by dismissing it, returning true so it completes in a
 * single act call.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class HideSignAction extends Action
{
    final SignDialog owner;

    HideSignAction(SignDialog signDialog)
    {
        this.owner = signDialog;
    }

    public boolean act(float delta)
    {
        this.owner.dismiss();
        return true;
    }
}
