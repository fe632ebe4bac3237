/*
 * Builds a charge dialog with one price card per row of the charge level table and keeps its coin
 * label in step with the store. The constructor registers a store listener that calls
 * refreshCoins, and init looks up the widgets, lays out the cards and binds the buttons. show
 * scales the panel in and refreshes the coin count, while hide scales it out before an action
 * dismisses the dialog. init must have run before show or refreshCoins, since both use the panel
 * and label it looks up.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.hud.PriceCardScript;
import com.jaldania.util.ImageUtils;
import com.jaldania.util.TimeFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class ChargeDialog extends BaseDialog implements LookupTable {
	
	private CompositeItem[] chargeItems;
	private PriceCardScript[] chargeScripts;
	private CompositeItem mainPanel;
	private CompositeItem closeButton;
	private LabelItem coinLabel;
	
	private StringBuffer coinText = new StringBuffer();
	
	public ChargeDialog(){
		create("dlg_charge");

		GameApp.store.addListener(new ChargeRefreshCallback(this));
	}

	/**
	 * The platform receives the card index plus 4, so card 0 asks for item 4 and card 2 for item
	 * 6; the ChargeCallback is given this dialog.
	 */
	void pay(int i){
		GameApp.platform.pay(
				i + 4,
				"",
				new ChargeCallback(this));
	}
	
	private void bindListeners(){
		closeButton.addListener(new ChargeCloseListener(this));
		
		for(int i = 0; i < chargeItems.length; i++){
			chargeItems[i].addListener(new SlotClickListener(this, i));
		}
	}
	
	final void refreshCoins(){
		TimeFormatter.formatNumber(GameApp.store.getCoins(), coinText);
		coinLabel.setText(coinText);
	}
	
	@Override
	public void act(float delta) {
	}
	
	@Override
	public void show() {
		// Clearing first drops a hide sequence still running, so its final dismiss step cannot
		// fire after the dialog has been shown again.
		mainPanel.clearActions();
		mainPanel.setOrigin(Align.center);
		mainPanel.setScale(0f);
		mainPanel.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));

		GameApp.sounds.playSound(15);
		
		refreshCoins();
	}

	public void hide() {
		mainPanel.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new ChargingHideAction(this)));

		GameApp.sounds.playSound(7);
	}
	
	@Override
	public void dispose() {
	
	}

	@Override
	public void init(CompositeItem item) {
		mainPanel = item.getCompositeById("main");
		closeButton = mainPanel.getCompositeById("btn_close");
		coinLabel = mainPanel.getLabelById("lb_coin");
		
		int[][] values = GameApp.chargeTable.getLevels();
		int num = values.length;
		
		chargeScripts = new PriceCardScript[num];
		chargeItems = new CompositeItem[num];
		
		for(int i = 0; i < num; i++){
			PriceCardScript script = new PriceCardScript();
			CompositeItem comp = GameApp.screens.findLibraryItem("itm_charge");
			comp.addScript(script);
			// Each level row must hold at least three values; columns 1, 0 and 2 are passed in
			// that order.
			script.setPrice(values[i][1], values[i][0], values[i][2]);
			chargeScripts[i] = script;
			chargeItems[i] = comp;
			// Card 4 sits in column 1 and row 1, at x = 10 + 224 = 234 and y = 226 - 100 = 126;
			// each later row moves down by 100.
			mainPanel.addActor(comp);
			// three cards per row
			comp.setPosition(
					10 + i%3 * 224,
					226 - i/3 * 100);
			chargeItems[i].addScript(new SimpleButtonScript());
		}

		closeButton.addScript(new SimpleButtonScript());

		ImageUtils.expandBounds(closeButton, 10, 10);
		
		bindListeners();
	}
}
