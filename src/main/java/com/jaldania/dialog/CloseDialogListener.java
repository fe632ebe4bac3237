/*
 * Click handler that hides the settings dialog it was built with; every click on the actor it is
 * attached to calls hide on that dialog.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseDialogListener extends ClickListener
{
    final SettingDialog owner;

    CloseDialogListener(SettingDialog settingDialog)
    {
        this.owner = settingDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        this.owner.hide();
    }
}
