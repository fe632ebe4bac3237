/*
 * Runs the race screen: each frame it turns held buttons or phone tilt into the world's steer and
 * brake inputs, advances the world by the frame's whole milliseconds, draws the map, and keeps the
 * health pips and the gap bar's rival in step. The input listeners and act share the buttonsHeld
 * array. show resets the HUD scripts and chooses which panels appear for the world's mode, rivals
 * and special count. init must run before show or act, because it creates every script and panel
 * they use.
 */
package com.jaldania.scene.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;
import com.jaldania.core.LookupTable;
import com.jaldania.core.Renderer;
import com.jaldania.core.TrackObject;
import com.jaldania.hud.CountdownScript;
import com.jaldania.hud.DistanceScript;
import com.jaldania.hud.HealthBarScript;
import com.jaldania.hud.IconLabelScript;
import com.jaldania.hud.RewardAnimScript;
import com.jaldania.hud.ScoreCounterScript;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * The race screen: the 3D race under the race HUD, the prop buttons, pause and the control option.
 * Steering: the left and right buttons or tilt; the brake button brakes.
 */
public class GameScreen extends BaseDialog implements LookupTable {
	private CountdownScript countdown;
	private DistanceScript distance;
	private ScoreCounterScript scoreCounter;
	private RewardAnimScript reward;
	private HealthBarScript health;
	private CompositeItem distancePanel;
	private CompositeItem scorePanel;
	private CompositeItem healthPanel;
	private final IconLabelScript[] propCounts = new IconLabelScript[3];
	private LabelItem optionLabel;
	/**
	 * Indexed by the GameWorld key constants, so each of them must be below 4; HoldTouchListener
	 * writes it on touch down and up, and act reads it every frame.
	 */
	private final boolean[] buttonsHeld = new boolean[4];
	/**
	 * Compared by identity, so the gap bar is marked dirty only when a different racer takes slot
	 * 1.
	 */
	private GameWorld.Racer shownRival;

	public GameScreen() {
		create("scr_game");
	}

	/** Shows the count left of the prop on button index after one was used. */
	public void useProp(int index) {
		// The index is both the button slot and the store's item id, so it must be 0 to 2.
		propCounts[index].setValue(GameApp.store.getItemCount(index));
	}

	/** Shows the prop bought in the race shop. */
	public void setSelectedProp(int propId) {
		// The prop id is used directly as the button slot.
		useProp(propId);
	}

	/** Shows the control scheme chosen with the option button. */
	public void refreshOptions() {
		optionLabel.setText(Strings.get(GameApp.store.getControlMode() == 0 ? 15 : 16));
	}

	@Override
	public void show() {
		countdown.reset();
		scoreCounter.reset();
		reward.reset();
		distance.markDirty();
		for (int i = 0; i < propCounts.length; i++) useProp(i);
		int mode = GameApp.world.getMode();
		// Only modes 4 and 5 show the score panel.
		scorePanel.setVisible(mode == 4 || mode == 5);
		// The gap bar measures to racers[1]: it is on the screen only while there is a rival.
		if (GameApp.world.racers.length > 1) getActor().addActor(distancePanel);
		// The health panel is shown only when the world has a special count above zero.
		healthPanel.setVisible(GameApp.world.specialCount > 0);
		refreshOptions();
	}

	@Override
	public void act(float delta) {
		GameWorld world = GameApp.world;
		boolean tilt = GameApp.store.getControlMode() == 1;
		float tiltX = Gdx.input.getAccelerometerY();
		// Button or tilt can each steer: in tilt mode an accelerometer Y of -3 turns left on even
		// with no button held, while -1.5 does nothing.
		world.setInput(GameWorld.KEY_LEFT, buttonsHeld[GameWorld.KEY_LEFT] || tilt && tiltX < -2);
		world.setInput(GameWorld.KEY_RIGHT, buttonsHeld[GameWorld.KEY_RIGHT] || tilt && tiltX > 2);
		world.setInput(GameWorld.KEY_BRAKE, buttonsHeld[GameWorld.KEY_BRAKE]);
		// Seconds become truncated milliseconds: a delta of 0.0167 gives 16.
		world.update((int) (delta * 1000));
		// show adds the panel only when there is a rival, and this removes it once fewer than two
		// racers remain.
		if (world.racers.length < 2) distancePanel.remove();
		Renderer renderer = Renderer.getInstance();
		// Drawing comes after update, so each frame shows the state just computed.
		renderer.begin();
		world.drawMap(renderer);
		renderer.end();
		TrackObject cop = world.getCop();
		// The pips show bumps left: with a maximum of 4 and 1 taken, 3 are shown.
		if (cop != null) health.setHealth(cop.getMaxBumps() - cop.getBumpCount());
		// The gap bar's rival picture follows the car it measures to.
		if (world.racers.length > 1 && world.racers[1] != shownRival) {
			shownRival = world.racers[1];
			distance.markDirty();
		}
	}

	@Override
	public void dispose() {
	}

	private void holdWhileTouched(CompositeItem button, int key) {
		button.addScript(new SimpleButtonScript());
		button.addListener(new HoldTouchListener(buttonsHeld, key));
	}

	@Override
	public void init(CompositeItem root) {
		root.getImageById("_bg").setVisible(false);
		countdown = new CountdownScript();
		root.getCompositeById("countdown").addScript(countdown);
		distancePanel = root.getCompositeById("gap");
		distance = new DistanceScript();
		distancePanel.addScript(distance);
		scorePanel = root.getCompositeById("score");
		scoreCounter = new ScoreCounterScript();
		scorePanel.addScript(scoreCounter);
		reward = new RewardAnimScript();
		root.getCompositeById("reward").addScript(reward);
		healthPanel = root.getCompositeById("health");
		health = new HealthBarScript();
		healthPanel.addScript(health);

		// The order matches the loop below, so listener i goes on "btn_prop" + i and on
		// propCounts[i].
		ClickListener[] propListeners = { new PropZeroClickListener(this), new PropOneClickListener(this),
				new PropTwoClickListener(this) };
		for (int i = 0; i < propCounts.length; i++) {
			CompositeItem button = root.getCompositeById("btn_prop" + i);
			propCounts[i] = new IconLabelScript();
			button.addScript(propCounts[i]);
			button.addScript(new SimpleButtonScript());
			button.addListener(propListeners[i]);
		}
		CompositeItem option = root.getCompositeById("btn_option");
		optionLabel = option.getLabelById("text");
		option.addScript(new SimpleButtonScript());
		option.addListener(new OptionToggleClickListener(this));
		CompositeItem pause = root.getCompositeById("btn_pause");
		pause.addScript(new SimpleButtonScript());
		pause.addListener(new PauseClickListener());
		holdWhileTouched(root.getCompositeById("btn_left"), GameWorld.KEY_LEFT);
		holdWhileTouched(root.getCompositeById("btn_right"), GameWorld.KEY_RIGHT);
		holdWhileTouched(root.getCompositeById("btn_brake"), GameWorld.KEY_BRAKE);
	}
}
