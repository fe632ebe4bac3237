package com.jaldania.hud;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.core.LookupTable;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

/**
 * Plays the elimination banner, then the remaining banner, plus a "3" or "2" image, once per
 * showElimination flag.
 */
public class RewardAnimScript implements LookupTable, IScript {
	
	private ImageItem shengyuImage;
	private ImageItem taotaiImage;
	private ImageItem image3, image2;
	
	private Vector2 shengyuPos;
	private Vector2 taotaiPos;
	private Vector2 imagePos;
	
	private final void playAnimation() {
		// The flag is consumed on the first frame, so each request plays only once.
		if (GameApp.world.showElimination == false) {
			return;
		}

		GameApp.world.showElimination = false;
		
		final int connect = GameApp.world.remainingCount;
		
		taotaiImage.clearActions();
		taotaiImage.setVisible(true);
		// Slides in from 200 px left over 0.2 s, holds 0.5 s, then slides out 200 px right.
		taotaiImage.setPosition(taotaiPos.x - 200, taotaiPos.y);
		taotaiImage.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		taotaiImage.addAction(Actions.sequence(Actions.parallel(
				Actions.moveTo(taotaiPos.x, taotaiPos.y, 0.2f),
				Actions.alpha(1.0f, 0.2f)), Actions.delay(0.5f),
				Actions.parallel(Actions.moveTo(taotaiPos.x + 200, taotaiPos.y, 0.2f),Actions.alpha(0.0f, 0.2f))));

		shengyuImage.clearActions();
		shengyuImage.setVisible(true);
		shengyuImage.setPosition(shengyuPos.x - 200, shengyuPos.y);
		shengyuImage.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		// Waits 1.5 s so it follows the first banner, then holds 1.0 s.
		shengyuImage.addAction(Actions.sequence(Actions.delay(1.5f), Actions
				.parallel(
						Actions.moveTo(shengyuPos.x, shengyuPos.y, 0.2f),
						Actions.alpha(1.0f, 0.2f)), Actions.delay(1.0f), Actions
				.parallel(
						Actions.moveTo(shengyuPos.x + 200, shengyuPos.y, 0.2f),
						Actions.alpha(0.0f, 0.2f))));

		ImageItem image = image2;
		// A remaining count of exactly 3 uses the "3" image; every other value uses "2".
		if (connect == 3) {
			image = image3;
		}

		image.clearActions();
		image.setVisible(true);
		image.setPosition(imagePos.x, 100+imagePos.y);
		image.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		image.addAction(Actions.sequence(
				Actions.delay(1.5f), Actions.parallel(
				Actions.moveTo(imagePos.x, imagePos.y, 0.2f),
				Actions.alpha(1.0f, 0.2f)),
				Actions.delay(1.0f), Actions.parallel(
						Actions.moveTo(imagePos.x, 100+imagePos.y, 0.2f),
						Actions.alpha(0.0f, 0.2f)),
				
				new HideRewardAction(this)));
	}

	final void hideAll() {
		shengyuImage.setVisible(false);
		taotaiImage.setVisible(false);
		image2.setVisible(false);
		image3.setVisible(false);
	}

	public void reset() {
		hideAll();
	}

	@Override
	public void init(CompositeItem root) {

		shengyuImage = root.getImageById("shengyu");
		taotaiImage = root.getImageById("taotai");
		image3 = root.getImageById("3");
		image2 = root.getImageById("2");

		shengyuPos = new Vector2(shengyuImage.getX(), shengyuImage.getY());
		taotaiPos = new Vector2(taotaiImage.getX(), taotaiImage.getY());
		// Both number images share the position of "3".
		imagePos = new Vector2(image3.getX(), image3.getY());

		root.setTouchable(Touchable.disabled);
	}

	@Override
	public void act(float delta) {
		playAnimation();
	}

	@Override
	public void dispose() {

	}
}
