/*
 * Waiting overlay for a charge in progress: show pops the text panel in from zero scale, act
 * rewrites the label every half second with a growing run of dots, and hide shrinks the panel
 * before a ChargingDismissAction dismisses it.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

/**
 * 充值等待对话框
 */
public class ChargingDialog extends BaseDialog implements LookupTable {
    private static final String[] loadingDots = {".", "..", "...", "...."};

    private CompositeItem textPanel;
    private LabelItem label;
    private int dotIndex;
    private float elapsed;

    public ChargingDialog() {
        this.create("dlg_charging");
    }

    @Override
    public void act(float delta) {
        this.elapsed += delta;
        // Elapsed is reset to zero rather than reduced, so time past 0.5 s is dropped; the dot
        // index runs 0 to 3 and then wraps, giving one to four dots.
        if (this.elapsed > 0.5F) {
            this.elapsed = 0.0F;
            this.label.setText(String.valueOf(Strings.get(112)) + loadingDots[this.dotIndex++]);
            if (this.dotIndex >= loadingDots.length) {
                this.dotIndex = 0;
            }
        }
    }

    @Override
    public void show() {
        // Clearing first drops a hide sequence still in progress, so its dismiss step cannot fire
        // after the overlay is shown again.
        this.textPanel.clearActions();
        this.textPanel.setOrigin(1);
        this.textPanel.setScale(0.0F);
        this.textPanel.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.sineOut));
        GameApp.sounds.playSound(15);
        // 让下一帧立即刷新文字
        this.elapsed = 1.0F;
    }

    public void hide() {
        this.textPanel.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.1F), new ChargingDismissAction(this)));
        GameApp.sounds.playSound(7);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem root) {
        this.textPanel = root.getCompositeById("main");
        this.label = this.textPanel.getLabelById("text");
    }
}
