package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Click handler that flips the color theme between 0 and 1; any value other than 0 is reset to 0.
 */
class SoundToggleListener2 extends ClickListener
{
    final SettingDialog owner;

    SoundToggleListener2(SettingDialog settingDialog)
    {
        this.owner = settingDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        if (GameApp.store.getColorTheme() == 0)
        {
            GameApp.store.setColorTheme((byte) 1);
        }
        else
        {
            GameApp.store.setColorTheme((byte) 0);
        }
        // Plays the sound first, then asks the dialog to redraw so the new theme shows at once.
        GameApp.sounds.playSound(6);
        this.owner.refreshToggles();
    }
}
