/*
 * SimpleButtonScript that also keeps the child label with id "text", so callers can change the
 * caption through setText. init, act and dispose each call the base class, and init must run
 * before setText.
 */
package com.jaldania.hud;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class TextButtonScript extends SimpleButtonScript {

	private LabelItem label;

	public void setText(String s) {
		label.setText(s);
	}

	@Override
	public void init(CompositeItem root) {
		super.init(root);

		label = root.getLabelById("text");
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	};

	@Override
	public void dispose() {
		super.dispose();
	};
}
