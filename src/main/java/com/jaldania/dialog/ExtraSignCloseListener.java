/*
 * Click handler for the extra sign-in dialog's close button; a click runs closeDialog, which plays
 * the shrink animation before the dialog is dismissed.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExtraSignCloseListener extends ClickListener
{
    final ExtraSignDialog owner;

    ExtraSignCloseListener(ExtraSignDialog extraSignDialog)
    {
        this.owner = extraSignDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        this.owner.closeDialog();
    }
}
