/*
 * Click handler for the sign dialog's get button; a click runs claimDay, which grants the pending
 * day's reward.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SignClaimListener extends ClickListener
{
    final SignDialog owner;

    SignClaimListener(SignDialog signDialog)
    {
        this.owner = signDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        this.owner.claimDay();
    }
}
