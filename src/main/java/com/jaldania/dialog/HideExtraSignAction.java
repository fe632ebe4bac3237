/*
 * One-shot action that ends the extra sign-in close sequence: it dismisses the dialog and returns
 * true so it finishes at once.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class HideExtraSignAction extends Action
{
    final ExtraSignDialog owner;

    HideExtraSignAction(ExtraSignDialog extraSignDialog)
    {
        this.owner = extraSignDialog;
    }

    public boolean act(float delta)
    {
        this.owner.dismiss();
        return true;
    }
}
