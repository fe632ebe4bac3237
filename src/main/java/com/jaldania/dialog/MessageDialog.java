/*
 * Shows a text message in the "dlg_message" scene with an OK button and a close button.
 * showMessage stores the text and a DoneCallback and pops the panel in. OkClickListener sets
 * confirmed and calls dismiss2, which shrinks the panel before ConfirmDismissAction runs.
 */
package com.jaldania.dialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.ui.callback.DoneCallback;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class MessageDialog extends BaseDialog implements LookupTable {
    private CompositeItem mainPanel;
    private LabelItem contentLabel;
    private LabelItem okLabel;
    private CompositeItem okButton;
    private CompositeItem closeButton;
    /**
     * Set true by OkClickListener just before dismiss2 starts the closing sequence.
     */
    boolean confirmed;
    /**
     * Package visible; replaced on each showMessage call.
     */
    DoneCallback callback;

    public MessageDialog() {
        create("dlg_message");
    }

    @Override
    public void init(CompositeItem root) {
        mainPanel = root.getCompositeById("main");
        okButton = mainPanel.getCompositeById("btn_ok");
        closeButton = mainPanel.getCompositeById("btn_close");
        contentLabel = mainPanel.getLabelById("lb_content");
        okLabel = okButton.getLabelById("text");
        okButton.addScript(new SimpleButtonScript());
        closeButton.addScript(new SimpleButtonScript());
        initTexts();
        initListeners();
    }

    private void initTexts() {
        okLabel.setText(Strings.get(9));
    }

    private void initListeners() {
        okButton.addListener(new OkClickListener(this));
        closeButton.addListener(new CloseClickListener(this));
    }

    /**
     * Text and callback are set before show, so they are in place when the panel appears; a later
     * call replaces the earlier callback.
     */
    public void showMessage(String message, DoneCallback callback) {
        contentLabel.setText(message);
        this.callback = callback;
        show();
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void show() {
        mainPanel.clearActions();
        mainPanel.setOrigin(Align.center);
        mainPanel.setScale(0);
        mainPanel.addAction(scaleTo(1, 1, 0.2f, Interpolation.sineOut));
        GameApp.sounds.playSound(15);
    }

    /**
     * The shrink finishes before ConfirmDismissAction runs.
     */
    public void dismiss2() {
        mainPanel.addAction(sequence(scaleTo(0, 0, 0.1f), new ConfirmDismissAction(this)));
        GameApp.sounds.playSound(7);
    }

    @Override
    public void dispose() {

    }

}
