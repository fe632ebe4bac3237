package com.jaldania.core.ui.hud;

import com.badlogic.gdx.graphics.Color;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

/**
 * A lottery card: the back, or the front with the item's icon and count. A preview card of the
 * page shows its count in white, a drawn card in yellow.
 */
public class CardController implements IScript {
	private ImageItem back;
	private CompositeItem front;
	private ImageItem icon;
	private LabelItem countLabel;

	/**
	 * Exactly one side is visible at a time: the front when faceUp, otherwise the back.
	 */
	public void setFaceUp(boolean faceUp) {
		front.setVisible(faceUp);
		back.setVisible(!faceUp);
	}

	public void setCard(int itemType, String name, int count, boolean preview) {
		icon.setDrawable(GameApp.screens.getTextureDrawable(name));
		// The count gets an "x" in front, so 3 shows as "x3".
		countLabel.setText("x" + count);
		countLabel.setColor(preview ? Color.WHITE : Color.YELLOW);
	}

	@Override
	public void init(CompositeItem item) {
		back = item.getImageById("back");
		front = item.getCompositeById("front");
		// Icon and count are children of the front, so they hide with it when the card is face
		// down.
		icon = front.getImageById("icon");
		countLabel = front.getLabelById("lb_count");
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void dispose() {
	}
}
