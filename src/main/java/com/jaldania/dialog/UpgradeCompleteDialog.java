/*
 * Plays a one-shot upgrade-complete Spriter animation over a mask and closes when either is
 * clicked. init looks up the mask image and the animation and attaches a dismiss listener to each.
 * show turns off looping and rewinds the animation, so each showing plays it once from the start.
 */
package com.jaldania.dialog;

import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.core.LookupTable;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;

public class UpgradeCompleteDialog extends BaseDialog implements LookupTable
{
    private ImageItem maskImage;
    private SpriterActor completeAnimation;

    public UpgradeCompleteDialog()
    {
        create("dlg_upgrade_complete");
    }

    private void bindListeners()
    {
        this.maskImage.addListener(new CloseUpgradeMaskListener(this));
        this.completeAnimation.addListener(new CloseUpgradeAnimListener(this));
    }

    @Override
    public void act(float delta)
    {
    }

    @Override
    public void show()
    {
        // Looping is switched off on the current animation each time, before rewinding it to time
        // 0.
        this.completeAnimation.getPlayer().getAnimation().looping = false;
        this.completeAnimation.getPlayer().setTime(0);
    }

    @Override
    public void dispose()
    {
    }

    @Override
    public void init(CompositeItem item)
    {
        this.maskImage = item.getImageById("mask");
        this.completeAnimation = item.getSpriterActorById("complete");
        bindListeners();
    }
}
