/*
 * Shows three upgrade panels over a fading mask, priced from the player's VIP level. init records
 * the panel's resting position and attaches an UpgradePanelScript to each of prop0 to prop2. show
 * slides the panel down from 480 units above that spot, fades the mask in and sets each panel up
 * with its index, id and price. hide reverses the slide and fade before an action dismisses the
 * dialog.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.RankTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.hud.UpgradePanelScript;
import com.jaldania.util.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class UpgradePropDialog extends BaseDialog implements LookupTable {
	
	private CompositeItem mainPanel;
	private ImageItem maskImage;
	private CompositeItem closeButton;
	private CompositeItem[] propItems;
	private UpgradePanelScript[] propScripts;
	private LabelItem titleLabel;
	
	private float panelX, panelY;
	
	/**
	 * Parallel arrays read by show: entry i of each goes to panel i, so both must match in length
	 * and stay within the three scripts init creates.
	 */
	public static final int[] propIndexes = {0, 1, 2};
	public static final int[] propIds = {22, 23, 24};
	
	public UpgradePropDialog(){
		create("dlg_upgradeprop");
	}
	
	
	private void setTitleText(){
		titleLabel.setText(Strings.get(21));
	}
	
	private void bindListeners(){
		closeButton.addListener(new UpgradePropCloseListener(this));
	}
	
	@Override
	public void act(float delta) {
	}
	
	@Override
	public void show() {
		// slide the panel in from above the screen, in place of a hide still running
		mainPanel.clearActions();
		maskImage.clearActions();
		mainPanel.setPosition(panelX, panelY + 480f);
		mainPanel.addAction(Actions.moveTo(panelX, panelY, 0.2f, Interpolation.sineOut));

		// The mask starts fully transparent and reaches full opacity in the same 0.2 seconds as
		// the slide.
		maskImage.setColor(1f, 1f, 1f, 0f);
		maskImage.addAction(Actions.alpha(1f, 0.2f));
		
		GameApp.sounds.playSound(15);
		
		int wave = GameApp.store.getVipLevel();
		// A reward of zero falls back to a price of 100; otherwise the reward itself is used, e.g.
		// a reward of 250 gives every panel 250.
		int price = GameApp.vipRanks.getReward(wave, RankTable.BONUS_FIVE);
		if(price == 0) price = 100;
		for (int i = 0; i < propIndexes.length; i++) {
			propScripts[i].setup(propIndexes[i], propIds[i], price);
		}
	}

	public void hide() {
		mainPanel.addAction(Actions.sequence(Actions.moveTo(panelX, panelY + 480f, 0.2f), new UpgradePropHideAction(this)));
		maskImage.addAction(Actions.alpha(0f, 0.2f));
		
		GameApp.sounds.playSound(7);
	}
	
	@Override
	public void dispose() {
	
	}

	@Override
	public void init(CompositeItem item) {
		maskImage = item.getImageById("mask");
		mainPanel = item.getCompositeById("main");
		mainPanel.setOrigin(Align.center);
		// Captured once so show and hide can slide between the resting spot and 480 units above
		// it.
		panelX = mainPanel.getX();
		panelY = mainPanel.getY();
		
		titleLabel = mainPanel.getLabelById("lb_title");
		closeButton = mainPanel.getCompositeById("btn_close");
		
		propScripts = new UpgradePanelScript[3];
		propItems = new CompositeItem[3];
		for (int i = 0; i < 3; i++) {
			UpgradePanelScript script = new UpgradePanelScript();
			CompositeItem comp = mainPanel.getCompositeById("prop" + i);
			comp.addScript(script);
			propScripts[i] = script;
			propItems[i] = comp;
		}

		closeButton.addScript(new SimpleButtonScript());

		ImageUtils.expandBounds(closeButton, 10, 10);
		
		setTitleText();
		bindListeners();
	}
}
