/*
 * Shows an integer in the label with id "text", written as decimal digits by setValue. init finds
 * both children and must run before setValue. The icon is never changed.
 */
package com.jaldania.hud;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class IconLabelScript implements IScript {

	private ImageItem icon;
	private LabelItem label;
	
	public void setValue(int value) {
		label.setText(String.valueOf(value));
	}

	@Override
	public void init(CompositeItem root) {
		icon = root.getImageById("icon");
		label = root.getLabelById("text");
	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void dispose() {

	}

}
