/*
 * Runs a countdown that adds up elapsed milliseconds while the world is not paused and is in state
 * 5. As each threshold is crossed it shows images 3, 2 and 1, then go, each with a sound. act
 * turns each frame's delta into whole milliseconds and passes them to advance. advance compares
 * the new total with the previous one, so the 3, 2 and 1 images each fire only at their boundary.
 * showImage hides all four images and then pops the chosen one in and out. A ShowImageAction at
 * the end of that sequence hides it again. reset zeroes both counters for the next run.
 */
package com.jaldania.hud;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.core.LookupTable;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

public class CountdownScript implements LookupTable, IScript {
	private ImageItem imageGo;
	private ImageItem image1;
	private ImageItem image2;
	private ImageItem image3;

	public int total;
	public int previous;

	private void advance(int milis) {
		previous = total;
		total += milis;

		// Unlike the checks below, this one does not look at previous, so it runs on every call
		// once total is past 3000.
		if (total > 3000) {
			GameApp.sounds.playSound(29);
			showImage(imageGo);

			GameApp.world.setState(6);
		}
		// For example, previous 1990 and total 2010 cross the 2000 boundary and show image1. On
		// the next frame previous is 2010, so nothing repeats.
		if (total > 2000) {
			if (previous <= 2000) {
				GameApp.sounds.playSound(28);
				showImage(image1);
			}
		} else if (total > 1000) {
			if (previous <= 1000) {
				GameApp.sounds.playSound(27);
				showImage(image2);
			}
		} else {
			// Right after reset, previous is 0, so the first call shows image3 and plays its
			// sound.
			if (previous <= 0) {
				GameApp.sounds.playSound(26);
				showImage(image3);
			}
		}
	}

	public void reset() {
		previous = total = 0;
	}

	public void showImage(ImageItem image) {

		image3.setVisible(false);
		image2.setVisible(false);
		image1.setVisible(false);
		imageGo.setVisible(false);

		if (image != null) {
			// Clearing the actions drops any unfinished pop of the same image before the new one
			// starts.
			image.clearActions();
			image.setVisible(true);
			image.setScale(3);
			image.setColor(1, 1, 1, 0);
			// The image shrinks from scale 3 to 1 with an elastic ease while fading in over 0.2 s.
			// It then grows back to 3 while fading out over 0.2 s, and a ShowImageAction finally
			// hides it.
			image.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1,
					0.2f, Interpolation.elasticOut), Actions.alpha(1.0f, 0.2f)),
					Actions.parallel(Actions.scaleTo(3f, 3f, 0.2f),
							Actions.alpha(0.0f, 0.2f)), new ShowImageAction(this,
									image)));
		}
	}
	
	@Override
	public void init(CompositeItem root) {
		image3 = root.getImageById("3");
		image2 = root.getImageById("2");
		image1 = root.getImageById("1");
		imageGo = root.getImageById("go");

		// Alignment 1 is the center, so scaling keeps each image centered on its spot.
		image3.setOrigin(1);
		image2.setOrigin(1);
		image1.setOrigin(1);
		imageGo.setOrigin(1);
		image3.setVisible(false);
		image2.setVisible(false);
		image1.setVisible(false);
		imageGo.setVisible(false);

	}

	

	@Override
	public void act(float delta) {
		if (!GameApp.world.paused && GameApp.world.state == 5) {
			// Delta in seconds is truncated to whole milliseconds. For example, 0.0167 s becomes
			// 16.
			advance((int) (delta*1000));
		}
	}

	@Override
	public void dispose() {

	}

}
