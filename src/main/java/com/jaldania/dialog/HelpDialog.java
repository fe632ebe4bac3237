/*
 * About dialog: init binds the panel, its labels and the close button, sets the three texts and
 * hooks the close listener. show pops the panel in from zero scale over 0.2 s, and hide shrinks it
 * over 0.1 s and then dismisses it through HelpDismissAction.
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
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 关于游戏对话框
 */
public class HelpDialog extends BaseDialog implements LookupTable {
    private CompositeItem panel;
    private LabelItem titleLabel;
    private LabelItem contentLabel;
    private CompositeItem closeButton;
    private LabelItem closeLabel;

    public HelpDialog() {
        this.create("dlg_about");
    }

    /**
     * The texts are set only in init, not on show, so they keep the values they had when the
     * dialog was built.
     */
    private void setTexts() {
        this.titleLabel.setText(Strings.get(1));
        this.contentLabel.setText(Strings.get(8));
        this.closeLabel.setText(Strings.get(10));
    }

    private void addListeners() {
        this.closeButton.addListener(new HelpCloseListener(this));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void show() {
        // Clearing actions first removes a hide sequence that may still be running, so its dismiss
        // step cannot close the dialog that was just reopened.
        this.panel.clearActions();
        this.panel.setOrigin(1);
        this.panel.setScale(0.0F);
        this.panel.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.sineOut));
        GameApp.sounds.playSound(15);
    }

    public void hide() {
        this.panel.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F, 0.1F), new HelpDismissAction(this)));
        GameApp.sounds.playSound(7);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeItem root) {
        this.panel = root.getCompositeById("main");
        this.titleLabel = panel.getLabelById("lb_title");
        this.contentLabel = panel.getLabelById("lb_content");
        this.closeButton = panel.getCompositeById("btn_close");
        this.closeLabel = this.closeButton.getLabelById("text");
        this.closeButton.addScript(new SimpleButtonScript());
        this.setTexts();
        this.addListeners();
    }
}
