package com.jaldania.hud;

import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

/**
 * One level on the level select map: its name, number and type icon, a frame when selected and a
 * lock when it is not open yet.
 */
public class LevelItemScript implements IScript {
	/** The level id, which also picks the item's place on the map. */
	public int positionIndex;
	private LabelItem nameLabel;
	private LabelItem numberLabel;
	private ImageItem icon;
	private ImageItem selectedFrame;
	private ImageItem lock;

	public void setup(String name, int id, int levelType, int resultIndex, boolean selected, boolean locked) {
		positionIndex = id;
		nameLabel.setText(name);
		// Shown numbers start at 1: id 0 reads "1".
		numberLabel.setText(String.valueOf(id + 1));
		// The texture name ends in levelType + 1: type 0 uses "guanqia11", type 2 uses
		// "guanqia13".
		icon.setDrawable(GameApp.screens.getTextureDrawable("guanqia1" + (levelType + 1)));
		selectedFrame.setVisible(selected);
		// Frame and lock are set independently, so a locked level can still show as selected.
		lock.setVisible(locked);
	}

	@Override
	public void init(CompositeItem item) {
		nameLabel = item.getLabelById("lb_name");
		numberLabel = item.getLabelById("lb_num");
		icon = item.getImageById("icon");
		selectedFrame = item.getImageById("sel");
		lock = item.getImageById("lock");
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void dispose() {
	}
}
