/*
 * Final step of a countdown image's pop sequence: it hides the image it was built with and
 * finishes at once by returning true.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.uwsoft.editor.renderer.actor.ImageItem;

class ShowImageAction extends Action {
	final CountdownScript owner;
	private final ImageItem image;

	ShowImageAction(CountdownScript countdownScript, ImageItem image) {
		this.owner = countdownScript;
		this.image = image;
	}

	@Override
	public boolean act(float delta) {
		image.setVisible(false);
		return true;
	}
}
