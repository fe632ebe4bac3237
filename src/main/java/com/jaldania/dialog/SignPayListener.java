/*
 * Click handler for the sign dialog's get-all button; a click runs payForAll, which opens the
 * charging overlay and starts the platform payment.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SignPayListener extends ClickListener
{
    final SignDialog owner;

    SignPayListener(SignDialog signDialog)
    {
        this.owner = signDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        this.owner.payForAll();
    }
}
