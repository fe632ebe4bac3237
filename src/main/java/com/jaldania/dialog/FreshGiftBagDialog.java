/*
 * Starter gift bag offer: init binds the panel's actors, gives both buttons a SimpleButtonScript
 * and attaches the close and buy listeners. show pops the panel in and sets the title and
 * description, and hide shrinks the panel before a FreshGiftBagDismissAction dismisses it. Buying
 * goes through onBuy to the platform payment, and its FreshGiftBagPayCallback grants the items and
 * hides this dialog.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.util.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 新手大礼包购买对话框
 * 购买后发放4种道具各10个
 */
public class FreshGiftBagDialog extends BaseDialog implements LookupTable {
    private CompositeItem panel;
    private CompositeItem closeButton;
    private CompositeItem buyButton;
    private LabelItem titleLabel;
    private LabelItem descLabel;
    private LabelItem buyLabel;

    public FreshGiftBagDialog() {
        this.create("dlg_freshgiftbag");
    }

    /**
     * setDescTexts replaces this title with entry 117 on every show, so only the buy label keeps
     * the text set here.
     */
    private void setTitles() {
        this.titleLabel.setText(Strings.get(115));
        this.buyLabel.setText(Strings.get(97));
    }

    private void addListeners() {
        this.closeButton.addListener(new FreshGiftBagCloseListener(this));
        this.buyButton.addListener(new FreshGiftBagBuyListener(this));
    }

    /**
     * The charging overlay goes up before the payment request; FreshGiftBagPayCallback closes it
     * whether or not the payment succeeds.
     */
    final void onBuy() {
        GameApp.screens.showCharging();
        GameApp.platform.pay(1, "", new FreshGiftBagPayCallback(this));
    }

    private void setDescTexts() {
        this.titleLabel.setText(Strings.get(117));
        this.descLabel.setText(Strings.get(118));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void show() {
        // clearActions drops any unfinished hide sequence, so its dismiss step cannot close the
        // panel that was just reopened.
        this.panel.clearActions();
        this.panel.setOrigin(1);
        this.panel.setScale(0.0F);
        this.panel.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.sineOut));
        GameApp.sounds.playSound(15);
        this.setDescTexts();
    }

    /**
     * hide returns at once; the dialog stays on screen for the 0.1 s shrink and is dismissed by
     * the action at the end of the sequence.
     */
    public void hide() {
        this.panel.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.1F), new FreshGiftBagDismissAction(this)));
        GameApp.sounds.playSound(7);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem root) {
        this.panel = root.getCompositeById("main");
        this.closeButton = this.panel.getCompositeById("btn_close");
        this.buyButton = this.panel.getCompositeById("btn_buy");
        this.titleLabel = this.panel.getLabelById("lb_title");
        this.descLabel = this.panel.getLabelById("lb_desc");
        this.buyLabel = this.buyButton.getLabelById("text");
        this.closeButton.addScript(new SimpleButtonScript());
        this.buyButton.addScript(new SimpleButtonScript());
        ImageUtils.expandBounds(this.closeButton, 10, 10);
        this.setTitles();
        this.addListeners();
    }
}
