/*
 * Plays a reward animation for the player's current VIP level. show rewinds the Spriter animation
 * to time 0 with looping off, scales the panel in and calls refreshVipReward. refreshVipReward
 * sets the level badge and description and fades both in after half a second. Only the mask image
 * takes clicks, and a click starts the shrink-and-dismiss hide.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.a.dialog.BaseDialog;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;

public class VipGetDialog extends BaseDialog implements LookupTable {
	
	private CompositeItem mainPanel;
	private SpriterActor animActor;
	private SpriterActor lightActor;
	private SpriterActor starActor;
	private LabelItem detailLabel;
	private ImageItem vipImage;
	private ImageItem vipImageItem;
	
	public VipGetDialog(){
		create("dlg_vipget");
	}
	
	private void initExtras(){
	}
	
	private void bindListeners(){
		
		vipImageItem.addListener(new VipGetCloseListener(this));
		
	}
	
	private void refreshVipReward(){
		int vip = GameApp.store.getVipLevel();
		if(vip > 0){
			vipImage.setVisible(true);
			vipImage.setDrawable(GameApp.screens.getTextureDrawable("vip" + vip));
			vipImage.pack();
		}else{
			vipImage.setVisible(false);
		}
		// Restarts the fade each time: the badge goes transparent, waits 0.5 seconds, plays sound
		// 41 through VipGetSoundAction, then reaches full opacity over 0.3 seconds.
		vipImage.clearActions();
		vipImage.setColor(1f, 1f, 1f, 0f);
		vipImage.addAction(Actions.sequence(
				Actions.delay(.5f),
				new VipGetSoundAction(this),
				Actions.alpha(1f, .3f)
				));
		
		
				
		// Describes the current level itself, unlike the VIP dialog's tabs, which pass index + 1.
		String txt = GameApp.vipRanks.describe(vip);
		detailLabel.setText(txt);
		detailLabel.setColor(1f,  1f,  1f,  0f);
		detailLabel.addAction(Actions.sequence(
				Actions.delay(.5f),
				Actions.parallel(
						Actions.alpha(1f, .3f)
						)
				));
		
	}
	@Override
	public void act(float delta) {
	}
	
	@Override
	public void show() {
		// Turning looping off and rewinding to time 0 makes the animation play once from its start
		// on every show.
		animActor.getPlayer().getAnimation().looping = false;
		animActor.getPlayer().setTime(0);
		mainPanel.clearActions();
		mainPanel.setOrigin(Align.center);
		mainPanel.setScale(0f);
		mainPanel.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));

		GameApp.sounds.playSound(40);
		refreshVipReward();
	}

	public void hide() {
		mainPanel.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.1f), new VipGetHideAction(this)));

		GameApp.sounds.playSound(7);
	}
	
	@Override
	public void dispose() {
	
	}

	@Override
	public void init(CompositeItem item) {
		
		// Looked up from the root item, outside mainPanel, so it still receives clicks after
		// mainPanel is made untouchable below.
		vipImageItem = item.getImageById("mask");
		mainPanel = item.getCompositeById("main");
		animActor = mainPanel.getSpriterActorById("anim");
		
		lightActor = mainPanel.getSpriterActorById("light");
		starActor = mainPanel.getSpriterActorById("star");
		detailLabel = mainPanel.getLabelById("lb_detail");
		vipImage = mainPanel.getImageById("vip");
		// only the mask reacts to clicks and closes the dialog
		mainPanel.setTouchable(Touchable.disabled);
		initExtras();
		bindListeners();
	}
}
