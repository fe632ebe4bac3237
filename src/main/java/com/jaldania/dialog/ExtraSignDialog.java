/*
 * Shows a popup with the extra sign-in rewards scaled by the player's VIP multiplier and lets the
 * player claim or close it. init builds six reusable reward slots once and wires the buttons. Each
 * show recomputes the multiplier, copies the stage-0 rewards into the rewards field, lays out and
 * reveals only the slots in use, then scales the panel in. closeDialog shrinks the panel, and an
 * action at the end of that sequence dismisses it; ExtraSignGetListener reads rewards to grant
 * them.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.codec.RankTable;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.hud.ItemSlot;
import com.jaldania.util.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.lang.reflect.Array;

public class ExtraSignDialog extends BaseDialog implements LookupTable
{
    private ItemSlot[] rewardScripts;
    private CompositeItem panel;
    private CompositeItem getButton;
    private CompositeItem closeButton;
    private CompositeItem[] rewardItems;
    private LabelItem titleLabel;
    private LabelItem getButtonText;

    /**
     * Pairs of item type and count, rebuilt on each show with the count already multiplied;
     * ExtraSignGetListener grants exactly these values.
     */
    int[][] rewards;
    private int vipMultiplier;

    public ExtraSignDialog()
    {
        create("dlg_signextra");
    }

    private void refreshTexts()
    {
        this.titleLabel.setText(Strings.get(33));
        this.getButtonText.setText(Strings.get(37));
    }

    private void bindButtons()
    {
        this.closeButton.addListener(new ExtraSignCloseListener(this));
        this.getButton.addListener(new ExtraSignGetListener(this));
    }

    @Override
    public void act(float delta)
    {
    }

    @Override
    public void show()
    {
        int vipLevel = GameApp.store.getVipLevel();
        // Recomputed on every show, so a VIP level change since init is picked up here.
        this.vipMultiplier = GameApp.vipRanks.getReward(vipLevel, RankTable.BONUS_NONE);
        int[][] extraRewards = GameApp.rewards.getStageRewards(0);
        int length = extraRewards.length;
        // Array.newInstance returns an int[length][2]; each row holds {type, count}.
        this.rewards = (int[][]) Array.newInstance(int.class, length, 2);
        for (int i = 0; i < length; i++)
        {
            this.rewards[i][0] = extraRewards[i][0];
            // Example: a base count of 50 with multiplier 2 stores 100.
            this.rewards[i][1] = extraRewards[i][1] * this.vipMultiplier;
        }
        // lay the used slots out in a centered row, 90 px apart
        for (int i = 0; i < length; i++)
        {
            this.rewardScripts[i].setItem(this.rewards[i][0], this.rewards[i][1], false, false);
            // Example: panel width 600 and three rewards give (600 - 270) / 2 = 165, so the slots
            // sit at x 165, 255 and 345, all at y 98.
            this.rewardItems[i].setPosition((this.panel.getWidth() - (length * 90)) / 2.0f + i * 90, 98.0f);
        }
        // Slots past the reward count are hidden, so a shorter list leaves no stale items from an
        // earlier show.
        for (int i = 0; i < 6; i++)
        {
            this.rewardItems[i].setVisible(i < length);
        }
        this.panel.clearActions();
        // Alignment value 1 is libGDX's Align.center, so the panel grows from its middle.
        this.panel.setOrigin(1);
        this.panel.setScale(0.0f);
        this.panel.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.sineOut));
        GameApp.sounds.playSound(15);
    }

    public void closeDialog()
    {
        // The hide action runs only after the 0.1 s shrink finishes, so the dialog is dismissed
        // once it has shrunk to nothing.
        this.panel.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.1f), new HideExtraSignAction(this)));
        GameApp.sounds.playSound(7);
    }

    @Override
    public void dispose()
    {
    }

    @Override
    public void init(CompositeItem item)
    {
        this.panel = item.getCompositeById("main");
        this.getButton = this.panel.getCompositeById("btn_get");
        this.closeButton = this.panel.getCompositeById("btn_close");
        this.titleLabel = this.panel.getLabelById("lb_title");
        this.getButtonText = this.getButton.getLabelById("text");
        // Six slots are built up front and reused; show fills and positions them.
        this.rewardScripts = new ItemSlot[6];
        this.rewardItems = new CompositeItem[6];
        for (int i = 0; i < 6; i++)
        {
            ItemSlot rewardScript = new ItemSlot();
            CompositeItem rewardItem = GameApp.screens.findLibraryItem("itm_signdaily");
            rewardItem.addScript(rewardScript);
            this.rewardScripts[i] = rewardScript;
            this.rewardItems[i] = rewardItem;
            this.panel.addActor(rewardItem);
        }
        this.closeButton.addScript(new SimpleButtonScript());
        this.getButton.addScript(new SimpleButtonScript());
        ImageUtils.expandBounds(this.closeButton, 10, 10);
        // Texts and listeners are set last because they need the buttons and labels looked up
        // above.
        refreshTexts();
        bindButtons();
    }
}
