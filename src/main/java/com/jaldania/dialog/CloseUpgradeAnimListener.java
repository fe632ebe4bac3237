/*
 * Click handler attached to the upgrade-complete animation actor; a click calls dismiss on the
 * owning dialog, the same effect as a click on its mask.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseUpgradeAnimListener extends ClickListener
{
    final UpgradeCompleteDialog owner;

    CloseUpgradeAnimListener(UpgradeCompleteDialog upgradeCompleteDialog)
    {
        this.owner = upgradeCompleteDialog;
    }

    public void clicked(InputEvent event, float x, float y)
    {
        this.owner.dismiss();
    }
}
