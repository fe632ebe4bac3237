/*
 * About pop-up. The constructor loads dlg_about through create. init finds the panel parts by id,
 * fills the title, the platform-chosen content text and the close label, and hooks the close
 * button to DismissClickListener. show scales the panel in with a sound, and hide scales it out
 * and then runs AboutDismissAction.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * 关于
 */
public class AboutDialog extends BaseDialog implements LookupTable {

    private CompositeItem root;
    private LabelItem titleLabel;
    private LabelItem contentLabel;
    private LabelItem footerLabel;
    private CompositeItem closeButton;

    public AboutDialog() {
        create("dlg_about");
    }

    private void setTexts() {
        // The platform returns a string id, so each platform can supply its own about text through
        // Strings.
        int about = GameApp.platform.getAbout();
        titleLabel.setText(Strings.getString(2));
        contentLabel.setText(Strings.getString(about));
        footerLabel.setText(Strings.getString(10));
    }

    @Override
    public void act(float delta) {

    }

    private void bindListeners() {
        closeButton.addListener(new DismissClickListener(this));
    }

    @Override
    public void show() {
        // Clearing actions first stops a hide still in progress, so its dismiss step cannot remove
        // the dialog right after it is shown again.
        root.clearActions();
        root.setOrigin(Align.center);
        root.setScale(0f);
        root.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));

        GameApp.sounds.playSound(15);
    }

    public void hide() {
        // The dismiss action runs only after the 0.1 second shrink completes, because it is the
        // second step of the sequence.
        root.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new AboutDismissAction(this)));
        GameApp.sounds.playSound(7);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void init(CompositeItem item) {
        root = item.getCompositeById("main");
        titleLabel = root.getLabelById("lb_title");
        contentLabel = root.getLabelById("lb_content");
        closeButton = root.getCompositeById("btn_close");
        // The footer label lives inside the close button, so closeButton has to be looked up
        // before it.
        footerLabel = closeButton.getLabelById("text");

        closeButton.addScript(new SimpleButtonScript());

        setTexts();
        bindListeners();
    }

}
