package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Click handler that flips the control mode between 0 (arrows) and 1 (tilt); any value other than 0 is reset to 0.
 */
class ControlToggleListener extends ClickListener
{
    final SettingDialog owner;

    ControlToggleListener(SettingDialog settingDialog)
    {
        this.owner = settingDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        // Only 0 is tested here, while GameScreen turns tilt on only for 1; a stored 2 steers by
        // buttons alone and is set to 0 by this click.
        if (GameApp.store.getControlMode() == 0)
        {
            GameApp.store.setControlMode((byte) 1);
        }
        else
        {
            GameApp.store.setControlMode((byte) 0);
        }
        // Plays the sound first, then asks the dialog to redraw so the new mode shows at once.
        GameApp.sounds.playSound(6);
        this.owner.refreshToggles();
    }
}
