/*
 * Click handler for the sign dialog's close button; a click runs closeDialog, which shrinks the
 * panel and then dismisses it.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SignCloseListener extends ClickListener
{
    final SignDialog owner;

    SignCloseListener(SignDialog signDialog)
    {
        this.owner = signDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        this.owner.closeDialog();
    }
}
