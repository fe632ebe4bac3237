/*
 * Shows up to four health pips on top of a normal image and background. When health is zero or
 * below, it shows a broken image in place of all of them. init must fill the slots with hp0 to hp3
 * before setHealth is called.
 */
package com.jaldania.hud;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

public class HealthBarScript implements IScript {

	private ImageItem breakImage;
	private ImageItem normalImage;
	private ImageItem[] hpImages;
	private ImageItem hpBackground;


	public void setHealth(int health) {
		final boolean b = health <= 0;
		
		breakImage.setVisible(b);
		normalImage.setVisible(!b);
		hpBackground.setVisible(!b);

		for (int i = 0; i < 4; i++) {
			// Pip i shows when i is below health. For example, health 2 shows hp0 and hp1, and any
			// value of 4 or more shows all four.
			hpImages[i].setVisible(!b && i < health);
		}
	}

	@Override
	public void init(CompositeItem root) {
		normalImage = root.getImageById("nor");
		breakImage = root.getImageById("break");
		hpBackground = root.getImageById("hp_bg");
		hpImages = new ImageItem[4];
		for (int i = 0; i < 4; i++) {
			hpImages[i] = root.getImageById("hp" + i);
		}


	}

	@Override
	public void act(float delta) {

	}

	@Override
	public void dispose() {

	}

}
