/*
 * Shows the won-race dialog built from "dlg_win". Each show resets the coin label to its
 * zero-count text, then grows the main panel from nothing with a 0.4-second swing-out and after
 * that runs the sound action and the coin counter action, in that order. Continue dismisses the
 * dialog and quits the level; retry dismisses it and starts the same level again.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * The won race: the coins won count up; continue goes back to the level select, retry races the
 * level again.
 */
public class ClaimDialog extends BaseDialog implements LookupTable {
	LabelItem coinLabel;
	private CompositeItem mainPanel;

	public ClaimDialog() {
		create("dlg_win");
	}

	void onFirstClicked() {
		dismiss();
		GameApp.world.quitLevel();
	}

	void onSecondClicked() {
		dismiss();
		GameApp.world.retry();
	}

	@Override
	public void show() {
		coinLabel.setText(Strings.get(64, Integer.valueOf(0)));
		// Clearing first stops a sequence left from an earlier show from running alongside the new
		// one.
		mainPanel.clearActions();
		// The panel starts at zero scale so the scale-up is visible; the centre origin set in init
		// makes it grow from the middle.
		mainPanel.setScale(0);
		mainPanel.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut),
				new ClaimSoundAction(this), new ClaimCoinCounterAction(this)));
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void init(CompositeItem root) {
		root.getImageById("mask").addListener(new ClaimNoOpListener(this));
		mainPanel = root.getCompositeById("main");
		// Scaling happens around the origin, so without this the panel would grow from its corner.
		mainPanel.setOrigin(Align.center);
		mainPanel.addListener(new ClaimNoOpListener(this));
		mainPanel.getLabelById("lb_title").setText(Strings.get(69));
		coinLabel = mainPanel.getLabelById("lb_coin");
		CompositeItem continueButton = mainPanel.getCompositeById("btn_continue");
		continueButton.getLabelById("text").setText(Strings.get(32));
		continueButton.addScript(new SimpleButtonScript());
		continueButton.addListener(new ClaimFirstListener(this));
		CompositeItem retryButton = mainPanel.getCompositeById("btn_retry");
		retryButton.getLabelById("text").setText(Strings.get(61));
		retryButton.addScript(new SimpleButtonScript());
		retryButton.addListener(new ClaimSecondListener(this));
		root.addListener(new ClaimNoOpListener(this));
	}
}
