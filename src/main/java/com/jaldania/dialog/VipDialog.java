/*
 * Shows the player's VIP badge, points toward the next level and five tabs describing VIP levels 1
 * to 5. init looks up the widgets and builds the tab buttons, and show scales the panel in and
 * calls refreshVip. refreshVip reads level and points from the store and selects the tab for the
 * current level. Tab presses go through selectTab, and hide shrinks the panel before an action
 * dismisses it.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.hud.TextButtonScript;
import com.jaldania.hud.VipProgressScript;
import com.jaldania.util.ImageUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class VipDialog extends BaseDialog implements LookupTable {
	
	private CompositeItem mainPanel;
	private CompositeItem closeButton;
	private CompositeItem chargeButton;
	private CompositeItem[] tabItems;
	private ImageItem vipImage;
	private LabelItem detailLabel;
	private LabelItem vipLabel;
	private VipProgressScript progressScript;
	private TextButtonScript[] tabScripts;
	
	public VipDialog(){
		create("dlg_vip");
	}

	/**
	 * Toggles on only the tab at index and shows the description of level index + 1; an index
	 * outside 0 to 4 leaves every tab off.
	 */
	void selectTab(int index){
		for(int i = 0; i < 5; i++){
			tabScripts[i].setToggle(i == index);
		}
		String txt = GameApp.vipRanks.describe(index + 1);
		detailLabel.setText(txt);
	}
	
	private void bindListeners(){
		closeButton.addListener(new VipCloseListener(this));
		chargeButton.addListener(new VipChargeListener(this));
		
		for(int i = 0; i < 5; i++){
			tabScripts[i].addListener(new VipTabListener(this, i));
		}
	}
	
	private void refreshVip(){
		int vip = GameApp.store.getVipLevel();
		if(vip > 0){
			vipImage.setVisible(true);
			// The badge texture is named by level, e.g. level 3 uses "vip3"; a level of 0 or less
			// hides the badge instead.
			vipImage.setDrawable(GameApp.screens.getTextureDrawable("vip" + vip));
			vipImage.pack();
		}else{
			vipImage.setVisible(false);
		}
		
		vipLabel.setText("" + GameApp.store.getVipPoints() + "/" + GameApp.vipRanks.getCutoff(vip+1) );
		// Integer percent of the next level's cutoff, e.g. 150 points toward a cutoff of 400 gives
		// 15000 / 400 = 37.
		progressScript.setProgress(GameApp.store.getVipPoints() * 100 / GameApp.vipRanks.getCutoff(vip+1));
		
		// Level 0 and level 1 both select tab 0; level 3 selects tab 2, which describes level 3.
		selectTab(vip == 0 ? 0 : vip - 1);
	}
	

	@Override
	public void act(float delta) {
	}
	
	@Override
	public void show() {
		// Clearing first keeps a still-running hide sequence from dismissing the dialog once it is
		// shown again.
		mainPanel.clearActions();
		mainPanel.setOrigin(Align.center);
		mainPanel.setScale(0f);
		mainPanel.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));

		GameApp.sounds.playSound(15);
		refreshVip();
	}

	public void hide() {
		mainPanel.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new VipHideAction(this)));

		GameApp.sounds.playSound(7);
	}
	
	@Override
	public void dispose() {
	
	}

	@Override
	public void init(CompositeItem item) {
		mainPanel = item.getCompositeById("main");
		
		closeButton = mainPanel.getCompositeById("btn_close");
		chargeButton = mainPanel.getCompositeById("btn_charge");
		vipImage = mainPanel.getImageById("vip");
		detailLabel = mainPanel.getLabelById("lb_detail");
		vipLabel = mainPanel.getLabelById("lb_vip");
		
		CompositeItem progress = mainPanel.getCompositeById("progress");
		progressScript = new VipProgressScript();
		progress.addScript(progressScript);
		
		tabScripts = new TextButtonScript[5];
		tabItems = new CompositeItem[5];
		for(int i = 0; i < 5; i++){
			CompositeItem comp = mainPanel.getCompositeById("tab" + i);
			TextButtonScript script = new TextButtonScript();
			comp.addScript(script);
			script.setText("VIP" + (i+1));
			tabScripts[i] = script;
			tabItems[i] = comp;
		}
		
		closeButton.addScript(new SimpleButtonScript());
		chargeButton.addScript(new SimpleButtonScript());
		
		ImageUtils.expandBounds(closeButton, 10, 10);
		
		bindListeners();
	}
}
