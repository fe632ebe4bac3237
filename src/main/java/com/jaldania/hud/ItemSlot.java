/*
 * Script for one item slot: init finds the slot's child actors by id and sets two glow layers
 * spinning. After that, setItem, setSelected and setHighlight switch which of those actors are
 * visible and start or stop the icon's pulse. Every setter uses fields that init assigns, so init
 * must run first. The maxed flag that setItem sets is read by both setSelected and setHighlight,
 * so it has to be up to date before they run.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.LookupTable;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.actor.SpriterActor;
import com.uwsoft.editor.renderer.script.IScript;

public class ItemSlot implements LookupTable, IScript {
	
	public boolean maxed;

	private ImageItem background;
	private SpriterActor selectedFrame;
	private ImageItem icon;
	private ImageItem checkMark;
	private LabelItem countLabel;
	private ImageItem glow;
	private ImageItem glow2;
	private ImageItem mask;
	private int type;
	private int count;
	
	public int getType() {
		return type;
	}

	public void setItem(int type, int count, boolean checkMarked, boolean selected) {
		// Types 5 and up count as maxed; for example, type 5 hides the count label and keeps both
		// glows on even when the slot is not highlighted.
		maxed = type >= 5;
		String itemName = GameApp.items.getName(type);
		icon.setDrawable(GameApp.screens.getTextureDrawable(itemName));
		countLabel.setVisible(!maxed);
		countLabel.setText("x" + count);
		// This runs after the line above, so the count label ends up hidden when the slot is
		// check-marked as well as when it is maxed.
		setSelected(checkMarked);
		setHighlight(selected);
		this.count = count;
		this.type = type;
	}
	
	public void setSelected(boolean s) {
		checkMark.setVisible(s);
		mask.setVisible(s);
		countLabel.setVisible(!s && !maxed);
	}

	@Override
	public void init(CompositeItem entity) {
		background = entity.getImageById("bg");
		selectedFrame = entity.getSpriterActorById("bg_sel");
		icon = entity.getImageById("icon");
		checkMark = entity.getImageById("check");
		glow = entity.getImageById("light");
		glow2 = entity.getImageById("light1");
		mask = entity.getImageById("mask");
		countLabel = entity.getLabelById("lb_count");
		
		// keep the scaled glow in place once its origin moves to the centre
		float x = glow.getX() - glow.getWidth() / 2 + glow.getWidth() / 2 * glow.getScaleX();
		// Example: x 0, width 100 and scaleX 1.5 give 0 - 50 + 75 = 25, so the image scaled about
		// its centre still starts at 0.
		float y = glow.getY() - glow.getHeight() / 2 + glow.getHeight() / 2 * glow.getScaleY();
		glow.setOrigin(Align.center);
		glow.setPosition(x, y);
		RepeatAction rotateAction = Actions.forever(Actions.rotateBy(360, 3.0f));
		glow.addAction(rotateAction);
		
		x = glow2.getX() - glow2.getWidth() / 2 + glow2.getWidth() / 2 * glow2.getScaleX();
		y = glow2.getY() - glow2.getHeight() / 2 + glow2.getHeight() / 2 * glow2.getScaleY();
		glow2.setOrigin(Align.center);
		glow2.setPosition(x, y);
		// The angle has the opposite sign to the first glow's, so the two layers turn against each
		// other, each making one full turn every 3 seconds.
		RepeatAction rotateAction2 = Actions.forever(Actions.rotateBy(-360, 3.0f));
		glow2.addAction(rotateAction2);
		
		countLabel.dataVO.style = "font1";
		// renew is called after the style in dataVO changes so that the label is rebuilt with it.
		countLabel.renew();
 	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void dispose() {
	}

	public int getCount() {
		return count;
	}

	public void setHighlight(boolean h) {
		background.setVisible(!h);
		selectedFrame.setVisible(h);
		
		glow.setVisible(h || maxed);
		glow2.setVisible(h || maxed);
		// Each highlight replaces the icon's actions with one forever pulse.
		if (h) {
			icon.clearActions();
			icon.setOrigin(Align.center);
			SequenceAction ac = Actions.sequence(
					Actions.scaleTo(1.1f, 1.1f, 0.3f),
					Actions.scaleTo(1.0f, 1.0f, 0.6f));
			RepeatAction ra = Actions.forever(ac);
			icon.addAction(ra);
		}else{
			// The scale is reset because a pulse stopped partway through can leave the icon at,
			// say, 1.05.
			icon.clearActions();
			icon.setScale(1.0f);
		}
		
		
	}
}
