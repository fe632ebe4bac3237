/*
 * Shows the gap between the racers each frame, using two avatar images placed either side of x =
 * 120 and a panel of labels that describe the gap. act calls refresh every frame. When markDirty
 * has been called, act first reloads both avatar textures through updateAvatars. refresh reads the
 * distance of racers[1] and converts it to whole units. It starts or stops a pulse on the panel at
 * a threshold of -40, and it replays a pop animation on a copy label when the shown number
 * changes.
 */
package com.jaldania.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.LookupTable;
import com.jaldania.core.GameApp;
import com.jaldania.codec.Strings;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

public class DistanceScript implements LookupTable, IScript {

	private ImageItem self;
	private ImageItem opp;
	private ImageItem line;
	private CompositeItem distancePanel;
	private LabelItem distanceLabel;
	private LabelItem distanceShadow;
	private LabelItem distanceLabel2;

	private StringBuffer textBuffer = new StringBuffer();
	private int lastValue;
	private boolean dirty;

	private final void refresh() {
		textBuffer.setLength(0);

		int val = GameApp.world.racers[1].getDistance();
		final float d = val;
		final float max = 3276800f;
		final float ratio = d / max;
		final float lineWidth = 200;
		// dw is half the line width scaled by the ratio. For example, a distance of 3276800 gives
		// a ratio of 1 and a dw of 100, which places self at x 220 and opp at x 20.
		final float dw = lineWidth * ratio/ 2;

		self.setPosition(120 + dw, 440);
		opp.setPosition(120 - dw, 440);

		// the distance is stored with 16 fractional bits
		int diff = val >> (8 + 8);
		// The arithmetic shift rounds toward negative infinity. For example, -2700000 becomes -42,
		// which starts the pulse.
		if (diff < -40) {
			// Checking the action count adds the forever action only once, instead of stacking a
			// new one every frame.
			if (distancePanel.getActions().size == 0) {
				distancePanel.addAction(Actions.forever(Actions.sequence(
						Actions.scaleTo(1.3f, 1.3f, 0.3f),
						Actions.scaleTo(1.0f, 1.0f, 0.2f))));
			}
		} else {
			// The scale is reset to 1 first because clearing the actions alone would leave the
			// panel at whatever size the pulse had reached.
			if (distancePanel.getActions().size != 0) {
				distancePanel.setScale(1);
				distancePanel.clearActions();
			}
		}

		// The copy label takes the text from the previous refresh, because the main labels are
		// only rewritten further down.
		distanceLabel2.setText(distanceLabel.getText());

		if(diff > 0){
			distanceLabel.setVisible(false);
			distanceShadow.setVisible(false);
			distanceLabel2.setVisible(false);
		}else{
			distanceLabel.setVisible(true);
			distanceShadow.setVisible(true);
			distanceLabel2.setVisible(true);
			
			if (diff > 0) {
				distanceLabel.setText(Strings.format(95, diff));
				distanceShadow.setText(Strings.format(95, diff));
			} else {
				// The gap is negated so that the formatted number is positive. For example, -12
				// becomes 12.
				diff = -diff;
				distanceLabel.setText(Strings.format(96,diff));
				distanceShadow.setText(Strings.format(96,diff));
			}
		}

		// lastValue holds the gap after sign flipping, so the pop animation replays only when the
		// shown number changes, and only while the gap labels are shown.
		if (lastValue != diff && distanceLabel.isVisible()) {
			// The copy label's scale and color are reset so that each pop starts at normal size
			// and full opacity. It then grows to 1.5 over 0.6 s while fading out in 0.3 s.
			distanceLabel2.clearActions();
			distanceLabel2.setVisible(true);
			distanceLabel2.setScale(1.0f, 1.0f);
			distanceLabel2.setColor(Color.WHITE);
			distanceLabel2.addAction(Actions.parallel(Actions.scaleTo(1.5f,
					1.5f, 0.6f), Actions.alpha(0.0f, 0.3f)));

			lastValue = diff;
		}
	}

	public void markDirty() {
		dirty = true;
	}

	@Override
	public void act(float delta) {
		if (dirty) {
			updateAvatars();
		}

		refresh();
	}

	/**
	 * With no player racer this returns early and leaves dirty set, so act tries again on the next
	 * frame.
	 */
	public void updateAvatars() {
		if (GameApp.world.getPlayerRacer() == null) {
			return;
		}

		String name0 = GameApp.items.getName(GameApp.world.getPlayerRacer()
				.getType() + 5);
		self.setDrawable(GameApp.screens.getTextureDrawable(name0));

		String name1 = GameApp.items
				.getName(GameApp.world.racers[1].getType() + 5);
		opp.setDrawable(GameApp.screens.getTextureDrawable(name1));

		dirty = false;
	}

	@Override
	public void init(CompositeItem root) {
		self = root.getImageById("self");
		opp = root.getImageById("opp");
		line = root.getImageById("line");
		distancePanel = root.getCompositeById("distance");
		distanceLabel = distancePanel.getLabelById("lb_distance");
		distanceShadow = distancePanel.getLabelById("lb_distance_shadow");
		distanceLabel2 = distancePanel.getLabelById("lb_distance2");

		// A center origin makes the pulse scale around the middle of the panel.
		distancePanel.setOrigin(Align.center);

		// Disabling touch on the root means neither it nor its children take touch input.
		root.setTouchable(Touchable.disabled);
	}

	@Override
	public void dispose() {

	}

}
