/*
 * Plays a reward sequence whenever the world sets showElimination. An eliminated banner slides in
 * and out. After a delay, a remaining banner and a number image follow together: image3 when
 * remainingCount is 3, image2 for any other count. act polls the flag every frame. playAnimation
 * clears the flag at once, so each time it is set the sequence plays once. Resting positions are
 * taken in init, and every animation starts offset from them. The number image's sequence ends
 * with a HideRewardAction that hides all four images.
 */
package com.jaldania.hud;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.core.LookupTable;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

public class RewardAnimScript implements LookupTable, IScript {
	
	private ImageItem remainingImage;
	private ImageItem eliminatedImage;
	private ImageItem image3, image2;
	
	private Vector2 remainingPos;
	private Vector2 eliminatedPos;
	private Vector2 imagePos;
	
	private final void playAnimation() {
		if (GameApp.world.showElimination == false) {
			return;
		}

		// The flag is cleared before animating. Otherwise the next frame would clear the actions
		// and restart every image from its offset.
		GameApp.world.showElimination = false;
		
		final int connect = GameApp.world.remainingCount;
		
		eliminatedImage.clearActions();
		eliminatedImage.setVisible(true);
		// The eliminated banner starts 200 to the left and transparent. It slides in over 0.2 s,
		// holds for 0.5 s, then moves 200 to the right while fading, finishing at 0.9 s.
		eliminatedImage.setPosition(eliminatedPos.x - 200, eliminatedPos.y);
		eliminatedImage.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		eliminatedImage.addAction(Actions.sequence(Actions.parallel(
				Actions.moveTo(eliminatedPos.x, eliminatedPos.y, 0.2f),
				Actions.alpha(1.0f, 0.2f)), Actions.delay(0.5f),
				Actions.parallel(Actions.moveTo(eliminatedPos.x + 200, eliminatedPos.y, 0.2f),Actions.alpha(0.0f, 0.2f))));

		remainingImage.clearActions();
		remainingImage.setVisible(true);
		remainingImage.setPosition(remainingPos.x - 200, remainingPos.y);
		remainingImage.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		// The 1.5 s delay starts this banner after the eliminated one is gone. With 0.2 s in, a
		// 1.0 s hold and 0.2 s out, it ends at 2.9 s.
		remainingImage.addAction(Actions.sequence(Actions.delay(1.5f), Actions
				.parallel(
						Actions.moveTo(remainingPos.x, remainingPos.y, 0.2f),
						Actions.alpha(1.0f, 0.2f)), Actions.delay(1.0f), Actions
				.parallel(
						Actions.moveTo(remainingPos.x + 200, remainingPos.y, 0.2f),
						Actions.alpha(0.0f, 0.2f))));

		ImageItem image = image2;
		if (connect == 3) {
			image = image3;
		}

		image.clearActions();
		image.setVisible(true);
		// The number image drops from 100 above its spot on the same timing as the remaining
		// banner, then rises back out.
		image.setPosition(imagePos.x, 100+imagePos.y);
		image.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		// The HideRewardAction sits at the end of this 2.9 s sequence, so hideAll runs only after
		// all three images have finished moving.
		image.addAction(Actions.sequence(
				Actions.delay(1.5f), Actions.parallel(
				Actions.moveTo(imagePos.x, imagePos.y, 0.2f),
				Actions.alpha(1.0f, 0.2f)),
				Actions.delay(1.0f), Actions.parallel(
						Actions.moveTo(imagePos.x, 100+imagePos.y, 0.2f),
						Actions.alpha(0.0f, 0.2f)),
				
				new HideRewardAction(this)));
	}

	/**
	 * Called both by reset and by HideRewardAction at the end of a sequence.
	 */
	final void hideAll() {
		remainingImage.setVisible(false);
		eliminatedImage.setVisible(false);
		image2.setVisible(false);
		image3.setVisible(false);
	}

	public void reset() {
		hideAll();
	}

	@Override
	public void init(CompositeItem root) {

		remainingImage = root.getImageById("shengyu");
		eliminatedImage = root.getImageById("taotai");
		image3 = root.getImageById("3");
		image2 = root.getImageById("2");

		// Positions are copied once here so that every run returns to the layout's original spots.
		// image3's spot is used for both number images.
		remainingPos = new Vector2(remainingImage.getX(), remainingImage.getY());
		eliminatedPos = new Vector2(eliminatedImage.getX(), eliminatedImage.getY());
		imagePos = new Vector2(image3.getX(), image3.getY());

		// Disabling touch on the root means neither it nor its children take touch input.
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
