/*
 * Dismisses the settings dialog when reached in an action sequence, returning true so it completes
 * after a single act call.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

class SettingHideAction extends Action
{
    final SettingDialog owner;

    SettingHideAction(SettingDialog settingDialog)
    {
        this.owner = settingDialog;
    }

    public boolean act(float delta)
    {
        this.owner.dismiss();
        return true;
    }
}
