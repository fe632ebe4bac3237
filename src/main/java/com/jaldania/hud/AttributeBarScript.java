/*
 * Drives one attribute row made of a name label, a value label, a blinking add-on label and a
 * progress bar controlled by a VipProgressScript that init creates and attaches. init must run
 * before reset or show, because both use the looked-up labels and the progress script. show writes
 * the text and sets the bar at once, and it cancels any sweep in progress. reset starts a 0.2 s
 * sweep that act advances each frame by lerping from previous to current.
 */
package com.jaldania.hud;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class AttributeBarScript implements IScript {
	private LabelItem nameLabel;
	private LabelItem valueLabel;
	private LabelItem addonLabel;
	private VipProgressScript progressScript;

	private int previous;
	private int current;
	
	private int displayed;
	private boolean animating;
	private float elapsed;
	private float duration;

	public void reset() {
		displayed = 0;
		animating = true;
		elapsed = 0;
		duration = 0.2f;

		progressScript.setValue(displayed);
	}

	public void show(String name, int value, int add, int progress, int max) {
		animating = false;

		nameLabel.setText(name);
		valueLabel.setText("" + value);
		if (add > 0) {
			addonLabel.setVisible(true);
			addonLabel.setText("+" + add);
		} else {
			addonLabel.setVisible(false);
		}

		// previous keeps the old progress value so that a later reset can sweep from it to the new
		// value.
		previous = current;
		current = progress;
		progressScript.setValue(current);

		progressScript.setMax(max);
		
		// Each show makes the value label dip to transparent in 0.1 s and then return to full
		// opacity over 0.3 s.
		valueLabel.addAction(Actions.sequence(Actions.alpha(0, 0.1f),Actions.alpha(1, 0.3f)));
	}

	@Override
	public void init(CompositeItem root) {
		nameLabel = root.getLabelById("lb_name");
		valueLabel = root.getLabelById("lb_value");
		addonLabel = root.getLabelById("lb_addon");

		CompositeItem progressActor = root.getCompositeById("progress");
		progressScript = new VipProgressScript();
		progressActor.addScript(progressScript);

		// The add-on label pulses for as long as it exists, fading out and back in over 0.6 s each
		// way, whether or not it is visible.
		addonLabel.addAction(Actions.forever(Actions.sequence(Actions.alpha(0, 0.6f),Actions.alpha(1, 0.6f))));

	}

	@Override
	public void act(float delta) {
		if (animating) {
			if (elapsed < duration) {
				// Clamping elapsed to duration makes the last step land exactly on current. For
				// example, with previous 10 and current 50, at 0.1 of 0.2 s the bar shows 30.
				elapsed = Math.min(elapsed + delta, duration);
				if(displayed > current){
					displayed = current;
				}
				displayed = (int) MathUtils.lerp(previous, current, elapsed
						/ duration);
				progressScript.setValue(displayed);
			} else {
				// The sweep turns off on the frame after elapsed has reached duration.
				animating = false;
			}
		}

	}

	@Override
	public void dispose() {

	}

}
