package com.jaldania.hud;

import com.badlogic.gdx.math.MathUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

/**
 * A progress bar in percent: the image "bar" is filled to the value, the image "next" to the
 * value the next upgrade gives.
 */
public class VipProgressScript implements IScript {
	private ImageItem bar;
	private ImageItem next;
	private float fullWidth;

	public void setValue(int percent) {
		// Clamped to 0..100 percent: with a full width of 200, 45 gives 90 and 150 gives 200.
		bar.setWidth(fullWidth * MathUtils.clamp(percent, 0, 100) / 100f);
	}

	public void setMax(int percent) {
		next.setWidth(fullWidth * MathUtils.clamp(percent, 0, 100) / 100f);
	}

	public void setProgress(int percent) {
		setValue(percent);
		// Zero hides the next-upgrade part entirely.
		setMax(0);
	}

	@Override
	public void init(CompositeItem item) {
		bar = item.getImageById("bar");
		next = item.getImageById("next");
		// The full width is read once here; later resizes of the item are not followed.
		fullWidth = item.getWidth();
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void dispose() {
	}
}
