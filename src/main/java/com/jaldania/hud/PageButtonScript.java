package com.jaldania.hud;

import com.badlogic.gdx.graphics.Color;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

/**
 * A page button of the level select: its number, yellow on the current page, grey when locked.
 */
public class PageButtonScript implements IScript {
	private LabelItem label;

	public void setup(String text, boolean current, boolean locked) {
		label.setText(text);
		// Locked wins over current: a locked page is grey even when it is current, and white only
		// when it is neither.
		label.setColor(locked ? Color.GRAY : current ? Color.YELLOW : Color.WHITE);
	}

	@Override
	public void init(CompositeItem item) {
		label = item.getLabelById("text");
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void dispose() {
	}
}
