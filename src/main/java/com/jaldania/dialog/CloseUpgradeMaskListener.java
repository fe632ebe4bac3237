/*
 * Click handler attached to the upgrade-complete mask image; a click on the mask calls dismiss on
 * the owning dialog, the same as clicking the animation.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseUpgradeMaskListener extends ClickListener
{
    final UpgradeCompleteDialog owner;

    CloseUpgradeMaskListener(UpgradeCompleteDialog upgradeCompleteDialog)
    {
        this.owner = upgradeCompleteDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        this.owner.dismiss();
    }
}
