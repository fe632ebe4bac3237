/*
 * Failure result dialog: init finds the actors by id, sets the fixed labels and hooks the retry
 * button, and each show rewinds the fail animation and copies the coin, drift and total values
 * from GameApp.world into the labels. init must run before show, because show and updateValues use
 * the fields that init fills.
 */
package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 失败结算对话框
 */
public class FailDialog extends BaseDialog implements LookupTable {
    private ImageItem mask;
    private CompositeItem retryButton;
    private LabelItem retryLabel;
    private LabelItem coinLabel;
    private LabelItem driftLabel;
    private LabelItem coinValue;
    private LabelItem driftValue;
    private LabelItem totalLabel;
    private SpriterActor failAnimation;

    public FailDialog() {
        this.create("dlg_fail");
    }

    private void setTexts() {
        this.retryLabel.setText(Strings.get(61));
        this.coinLabel.setText(Strings.get(69));
        this.driftLabel.setText(Strings.get(68));
    }

    private void bindListeners() {
        this.retryButton.addListener(new FailRetryListener(this));
    }

    /**
     * The values are read again on every show, so each opening reflects the current world state;
     * the total line comes from Strings.format with entry 64.
     */
    private void updateValues() {
        this.coinValue.setText(String.valueOf(GameApp.world.coinCount));
        this.driftValue.setText(String.valueOf(GameApp.world.driftCount));
        this.totalLabel.setText(Strings.format(64, GameApp.world.totalScore));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void show() {
        // Turning looping off and rewinding to time 0 makes the animation play once from the start
        // each time the dialog opens.
        this.failAnimation.getPlayer().getAnimation().looping = false;
        this.failAnimation.getPlayer().setTime(0);
        this.updateValues();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem root) {
        this.mask = root.getImageById("mask");
        this.retryButton = root.getCompositeById("btn_retry");
        this.retryLabel = this.retryButton.getLabelById("text");
        this.failAnimation = root.getSpriterActorById("fail");
        CompositeItem status = root.getCompositeById("status");
        this.coinLabel = status.getLabelById("lb_coin");
        this.driftLabel = status.getLabelById("lb_drift");
        this.coinValue = status.getLabelById("lb_coin_value");
        this.driftValue = status.getLabelById("lb_drift_value");
        this.totalLabel = root.getLabelById("lb_total");
        this.retryButton.addScript(new SimpleButtonScript());
        // The fixed labels are set only here, not on show.
        this.setTexts();
        this.bindListeners();
    }
}
