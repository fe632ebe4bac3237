/*
 * Claims the extra sign-in rewards. It closes this dialog and the daily sign dialog, adds each
 * stored {type, count} pair to the store, saves, and then shows the reward popup with the same
 * pairs.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

class ExtraSignGetListener extends ClickListener
{
    final ExtraSignDialog owner;

    ExtraSignGetListener(ExtraSignDialog extraSignDialog)
    {
        this.owner = extraSignDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        this.owner.closeDialog();
        GameApp.store.setUnlockedSlot(GameApp.store.playCount);
        GameApp.screens.signDialog.closeDialog();
        // These counts are the VIP-multiplied values built in ExtraSignDialog.show.
        for (int i = 0; i < this.owner.rewards.length; i++)
        {
            GameApp.store.addItemCount(this.owner.rewards[i][0], this.owner.rewards[i][1]);
        }
        GameApp.store.saveGameData();
        GameApp.screens.showGetProp(this.owner.rewards);
    }
}
