/*
 * Counts the displayed score toward GameApp.world.score and shows the current level target each
 * frame. When the world score differs from the last value seen, update starts a one-second lerp
 * from the old value, flashes a "+difference" label that rises and fades, and records the new
 * value. On frames with no change, animate moves the lerp forward and the score label is
 * rewritten. reset zeroes the counters and the label so that a new run starts at 0.
 */
package com.jaldania.hud;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.core.LookupTable;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class ScoreCounterScript implements LookupTable, IScript {
	private LabelItem targetLabel;
	private LabelItem scoreLabel;
	private LabelItem addLabel;

	private int current;
	private int previous;
	private int target;
	private boolean animating;

	private int start;
	private float duration;
	private float elapsed;
	private Vector2 startPosition;

	private boolean pending;

	private void update(float delta) {
		target = GameApp.world.score;
		// A world score back at zero is treated as a new start. For example, with previous 500 and
		// target 0, the label would otherwise show "+-500".
		if (target == 0 && previous != 0) {
			previous = 0;
		}

		// On the frame a change is seen, the score label is left alone and counting starts on the
		// next frame. For example, going from 100 to 150 shows "+50" and reaches 125 at 0.5 s.
		if (target != previous) {
			// This must run before previous is overwritten below, because startAnimation copies
			// previous as the lerp start.
			startAnimation();
			addLabel.setText("+" + (target - previous));
			showAddLabel();
			previous = target;
		} else {
			animate(delta);
			scoreLabel.setText(String.valueOf(current));

		}

		int anim = GameApp.levels.getCurrentTarget();
		targetLabel.setText(String.valueOf(anim));
	}

	private void startAnimation() {
		animating = true;
		start = previous;
		elapsed = 0;
		duration = 1.0f;
	}

	private void animate(float delta) {
		if (animating) {
			if (elapsed < duration) {
				// Clamping elapsed to duration makes the final step land exactly on target.
				elapsed = Math.min(elapsed + delta, duration);
				if (current > target) {
					current = target;
				}
				current = (int) MathUtils.lerp(start, target, elapsed / duration);
			} else {
				animating = false;
			}
		}
	}

	private void showAddLabel() {
		addLabel.clearActions();
		addLabel.setVisible(true);
		addLabel.setColor(1, 1, 1, 0);
		addLabel.setPosition(startPosition.x, startPosition.y);
		// The label fades in over 0.3 s and holds for 0.5 s. It then rises 100 over 0.5 s while
		// fading out in 0.3 s.
		addLabel.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1.0f, 0.3f)), Actions.delay(0.5f),
				Actions.parallel(Actions.moveTo(startPosition.x, 100 + startPosition.y, 0.5f),
						Actions.alpha(0.0f, 0.3f))));
	}

	public void reset() {
		pending = true;
		target = previous = current = 0;
		scoreLabel.setText("0");
	}

	@Override
	public void init(CompositeItem root) {
		targetLabel = root.getLabelById("lb_target");
		scoreLabel = root.getLabelById("lb_score");
		addLabel = root.getLabelById("lb_add");

		// The label's layout position is kept so that each flash starts from the same spot.
		startPosition = new Vector2(addLabel.getX(), addLabel.getY());
		addLabel.setVisible(false);

		targetLabel.dataVO.style = "font3";
		targetLabel.renew();
		scoreLabel.dataVO.style = "font2";
		scoreLabel.renew();
		addLabel.dataVO.style = "font1";
		addLabel.renew();

		root.setTouchable(Touchable.disabled);
	}

	@Override
	public void act(float delta) {
		update(delta);
	}

	@Override
	public void dispose() {

	}
}
