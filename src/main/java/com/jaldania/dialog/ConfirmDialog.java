/*
 * Shows a yes/no question and reports the answer to a DialogCallback. showWithMessage sets the
 * text, stores the callback and scales the panel in; the confirm and cancel listeners start hide
 * and then call onConfirm or onCancel once, clearing the callback. hide shrinks the panel and ends
 * with an action that dismisses the dialog.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.ui.callback.DialogCallback;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ConfirmDialog extends BaseDialog implements LookupTable {
	
	private CompositeItem mainPanel;
	private LabelItem messageLabel;
	private CompositeItem confirmButton;
	private CompositeItem cancelButton;
	private LabelItem confirmLabel;
	private LabelItem cancelLabel;
	
	
	/**
	 * Set by showWithMessage and reset to null by the button listeners after use; calling show
	 * directly leaves whatever value it holds.
	 */
	DialogCallback callback;

	public ConfirmDialog(){
		create("dlg_ask");
	}

	private void setTexts(){
		confirmLabel.setText(Strings.get(9));
		cancelLabel.setText(Strings.get(93));
	}

	private void bindListeners(){
		confirmButton.addListener(new ConfirmDialogConfirmListener(this));
		cancelButton.addListener(new ConfirmDialogCancelListener(this));
	}

	public void showWithMessage(String msg, DialogCallback cb){
		messageLabel.setText(msg);
		
		callback = cb;
		show();
	}
	
	@Override
	public void act(float delta) {
	}
	
	@Override
	public void show() {
		// Clearing first stops a running hide sequence from dismissing the dialog after it has
		// reappeared.
		mainPanel.clearActions();
		mainPanel.setOrigin(Align.center);
		mainPanel.setScale(0f);
		mainPanel.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));

		GameApp.sounds.playSound(15);
	}

	public void hide() {
		mainPanel.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new ConfirmDialogHideAction(this)));

		GameApp.sounds.playSound(7);
	}
	
	@Override
	public void dispose() {
	
	}

	@Override
	public void init(CompositeItem item) {
		mainPanel = item.getCompositeById("main");
		confirmButton = mainPanel.getCompositeById("btn_confirm");
		cancelButton = mainPanel.getCompositeById("btn_cancel");
		messageLabel = mainPanel.getLabelById("lb_text");
		confirmLabel = confirmButton.getLabelById("text");
		cancelLabel = cancelButton.getLabelById("text");
		
		confirmButton.addScript(new SimpleButtonScript());
		cancelButton.addScript(new SimpleButtonScript());
		
		// Button captions come from string ids 9 and 93 and are set once here, not on each show.
		setTexts();
		bindListeners();
	}
}
