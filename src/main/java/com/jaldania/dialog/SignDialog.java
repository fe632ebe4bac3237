/*
 * Shows a 28-day sign-in calendar, grants the reward for the current streak day, and offers a paid
 * option that grants all days. init looks up the actors and builds 28 reward slots in a scrollable
 * grid of seven per row, with counts multiplied by the VIP factor. It also picks pendingDay when
 * the store reports a new day. show animates the panel in, refreshes the labels, and claims the
 * streak day automatically on a new day. claimDay and SignPayCallback both advance the streak,
 * grant items and save through GameApp.store; closeDialog shrinks the panel before HideSignAction
 * dismisses it.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.codec.RankTable;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameStore;
import com.jaldania.core.LookupTable;
import com.jaldania.hud.ItemSlot;
import com.jaldania.util.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class SignDialog extends BaseDialog implements LookupTable
{
    private CompositeItem[] dayItems;
    private ScrollPane scrollPane;
    private CompositeItem mainPanel;
    private CompositeItem getButton;

    private CompositeItem getAllButton;
    private CompositeItem closeButton;
    private LabelItem titleLabel;
    private LabelItem dailyText;

    private LabelItem extraText;
    private LabelItem getButtonText;
    private LabelItem getAllButtonText;
    private LabelItem hasGetLabel;
    private LabelItem vipLabel;
    private LabelItem getAllLabel;
    private ImageItem dailyBackground;
    private ImageItem vipIcon;

    /**
     * The slot whose reward the next claimDay grants; it is set only when the store reports a new
     * day and is null when nothing is waiting.
     */
    ItemSlot pendingDay;
    /**
     * Filled in init from the VIP rank table and stays 1 until then; SignPayCallback multiplies
     * its popup totals by it.
     */
    int vipMultiplier = 1;

    private ItemSlot[] dayScripts;

    public SignDialog()
    {
        create("dlg_sign");
    }

    private void refreshTexts()
    {
        this.titleLabel.setText(Strings.get(33));
        this.extraText.setText(Strings.get(34));
        this.getButtonText.setText(Strings.get(36));
        this.getAllButtonText.setText(Strings.get(97));
        this.hasGetLabel.setText(Strings.get(38));
        this.getAllLabel.setText(Strings.get(120));
        // extraText is given its text but then kept hidden.
        this.extraText.setVisible(false);
    }

    private void bindButtons()
    {
        this.closeButton.addListener(new SignCloseListener(this));
        this.getButton.addListener(new SignClaimListener(this));
        this.getAllButton.addListener(new SignPayListener(this));
    }

    /**
     * Precondition: pendingDay must be set, since every step below reads it.
     */
    final void claimDay()
    {
        // Marking the day and bumping the streak come first, so refreshState at the end shows the
        // new count.
        GameApp.store.markCurrentDay();
        GameApp.store.setStreak(GameApp.store.getStreak() + 1);
        this.pendingDay.setSelected(true);
        this.pendingDay.setHighlight(false);
        GameApp.screens.showGetProp(new int[][]{
                 new int[]{this.pendingDay.getType(), this.pendingDay.getCount()}
        });
        // Slots flagged maxed go to buyCar with the type shifted down by 5, so type 6 becomes 1;
        // other slots add their count to the store.
        if (this.pendingDay.maxed)
        {
            GameApp.store.buyCar((byte) (this.pendingDay.getType() - 5), false);
        }
        else
        {
            GameApp.store.addItemCount(this.pendingDay.getType(), this.pendingDay.getCount());
        }
        // Cleared before saving and refreshing, so later code sees no pending day.
        this.pendingDay = null;
        GameApp.store.saveGameData();
        refreshState();
    }

    final void payForAll()
    {
        GameApp.screens.showCharging();
        // The result arrives later through SignPayCallback, which closes the charging overlay and
        // this dialog whether or not the payment succeeded.
        GameApp.platform.pay(0, "", new SignPayCallback(this));
    }

    @Override
    public void act(float delta)
    {
    }

    @Override
    public void show()
    {
        this.mainPanel.clearActions();
        // 1 is libGDX's Align.center, so the panel scales from its middle.
        this.mainPanel.setOrigin(1);
        this.mainPanel.setScale(0.0f);
        this.mainPanel.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.sineOut));
        refreshState();
        GameApp.sounds.playSound(15);
        // The current streak is used as the day index: streak 3 claims slot 3 and raises the
        // streak to 4.
        if (GameApp.store.isNewDay())
        {
            // The day may have turned since init picked the pending slot.
            this.pendingDay = this.dayScripts[GameApp.store.getStreak()];
            claimDay();
        }
    }

    public void refreshState()
    {
        this.getButton.setVisible(false);
        this.hasGetLabel.setVisible(false);
        // The get-all button and its label show when the platform asks for the purchase here or
        // the tutorial has not been seen; the get button and the claimed label are always hidden.
        this.getAllButton.setVisible(GameApp.platform.showBuyAtAutoSignDialog() || !GameStore.tutorialSeen);
        this.getAllLabel.setVisible(GameApp.platform.showBuyAtAutoSignDialog() || !GameStore.tutorialSeen);
        int streak = GameApp.store.getStreak();
        this.dailyText.setText(Strings.format(35, Integer.valueOf(streak)));
    }

    @Override
    public void dispose()
    {
    }

    public void closeDialog()
    {
        // HideSignAction runs only after the 0.1 s shrink completes.
        this.mainPanel.addAction(Actions.sequence(Actions.scaleTo(0.0f, 0.0f, 0.1f), new HideSignAction(this)));
        GameApp.sounds.playSound(7);
    }

    @Override
    public void init(CompositeItem item)
    {
        this.mainPanel = item.getCompositeById("main");
        this.getButton = this.mainPanel.getCompositeById("btn_get");
        this.getAllButton = this.mainPanel.getCompositeById("btn_getall");
        this.closeButton = this.mainPanel.getCompositeById("btn_close");
        this.titleLabel = this.mainPanel.getLabelById("lb_title");
        this.dailyText = this.mainPanel.getLabelById("lb_signdaily");
        this.extraText = this.mainPanel.getLabelById("lb_signextra");
        this.getButtonText = this.getButton.getLabelById("text");
        this.getAllButtonText = this.getAllButton.getLabelById("text");
        this.hasGetLabel = this.mainPanel.getLabelById("lb_hasget");
        this.vipIcon = this.mainPanel.getImageById("vip");
        this.vipLabel = this.mainPanel.getLabelById("lb_vip");
        this.getAllLabel = this.mainPanel.getLabelById("lb_getall");
        int vipLevel = GameApp.store.getVipLevel();
        // The multiplier is read once here; unlike the extra sign dialog, show does not recompute
        // it.
        this.vipMultiplier = GameApp.vipRanks.getReward(vipLevel, RankTable.BONUS_NONE);
        if (vipLevel > 0)
        {
            this.vipIcon.setVisible(true);
            this.vipLabel.setVisible(true);
            // The drawable name is "vip" followed by the level, so level 3 uses vip3.
            this.vipIcon.setDrawable(GameApp.screens.getTextureDrawable("vip" + vipLevel));
            this.vipLabel.setText(Strings.format(109, Integer.valueOf(this.vipMultiplier)));
        }
        else
        {
            this.vipIcon.setVisible(false);
            this.vipLabel.setVisible(false);
        }
        int streak = GameApp.store.getStreak();
        this.dailyBackground = this.mainPanel.getImageById("sp_daily");
        Table scrollTable = new Table();
        Table wrapperTable = new Table();
        // Cells expand horizontally with 4 px spacing inside 10 px of padding.
        scrollTable.pad(10.0f).defaults().expandX().space(4.0f);
        this.scrollPane = new ScrollPane(scrollTable);
        // Touch-down events on the scroll pane are stopped there, so they do not propagate past
        // it.
        this.scrollPane.addListener(new TouchStopListener(this));
        this.scrollPane.setSmoothScrolling(true);
        this.scrollPane.setFlickScroll(true);
        this.scrollPane.setFadeScrollBars(true);
        this.scrollPane.setScrollBarPositions(false, true);
        // The wrapper is inset 10 px on each side of sp_daily: x and y move in by 10, and width
        // and height shrink by 20.
        wrapperTable.setBounds(this.dailyBackground.getX() + 10.0f, this.dailyBackground.getY() + 10.0f, this.dailyBackground.getWidth() - 20.0f, this.dailyBackground.getHeight() - 20.0f);
        wrapperTable.add(this.scrollPane).fill().expand().colspan(4);
        wrapperTable.row().space(10.0f).padBottom(0.0f);
        this.mainPanel.addActor(wrapperTable);
        boolean isNewDay = GameApp.store.isNewDay();
        this.dayScripts = new ItemSlot[28];
        this.dayItems = new CompositeItem[28];
        for (int i = 0; i < 28; i++)
        {
            ItemSlot dayScript = new ItemSlot();
            CompositeItem slotItem = GameApp.screens.findLibraryItem("itm_signdaily");
            slotItem.addScript(dayScript);
            int[] reward = GameApp.rewards.getLevelReward(i);
            // The count is multiplied by vipMultiplier. The first flag is true for days before the
            // streak, and the second is true only for the streak day, and only on a new day.
            dayScript.setItem(reward[0], reward[1] * this.vipMultiplier, i < streak, isNewDay && i == streak);
            this.dayScripts[i] = dayScript;
            this.dayItems[i] = slotItem;
            // seven days per row
            if (i % 7 == 0)
            {
                // row() runs at i = 0, 7, 14 and 21, giving four rows.
                scrollTable.row();
            }
            scrollTable.add(slotItem);
        }
        if (isNewDay)
        {
            // The index equal to streak is the next day to claim, so streak 5 selects the sixth
            // slot.
            this.pendingDay = this.dayScripts[streak];
        }
        else
        {
            this.pendingDay = null;
        }
        // Packing and validating first lays out the table, so the scroll position set next is
        // applied against its real height.
        scrollTable.pack();
        this.scrollPane.validate();
        // Integer division picks the row at 90 px per row: streak 15 gives row 2 and scrollY 180.
        this.scrollPane.setScrollY((streak / 7) * 90);
        this.closeButton.addScript(new SimpleButtonScript());
        this.getButton.addScript(new SimpleButtonScript());
        this.getAllButton.addScript(new SimpleButtonScript());
        ImageUtils.expandBounds(this.closeButton, 10, 10);
        // Texts and listeners go last because they need every actor looked up above.
        refreshTexts();
        bindButtons();
    }
}
