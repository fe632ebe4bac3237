package com.jaldania.core;

import app.scene.AnimatedModelNode;
import app.scene.CameraNode;
import app.scene.NodeGroup;
import app.scene.SceneNode;
import app.scene.SceneRenderer;
import app.scene.SceneRoot;
import app.scene.Transform;
import com.jaldania.scene.Matrix3;
import com.jaldania.util.FixedMath;
import com.jaldania.util.RandomUtils;

import java.util.ArrayList;

/**
 * The race (GameApp.world): the chosen level's track, cars and rules. SceneLoading fills the track
 * fields, GameScreen advances it every frame and feeds it the player's input.
 */
public class GameWorld {
	/** Scratch space shared by the track loader and the car renderer. */
	public static final Transform tempTransform = new Transform();
	/**
	 * This is the same object as tempTransform, so the two names must not be used for different
	 * values at once.
	 */
	public static final Transform scratchTransform = tempTransform;
	public static final int[] scratch = new int[4];
	public static final int[][] boundsBuffer = new int[4][4];
	/** The prop offered in the in-race shop. */
	public static int selectedPropId;
	/** A speed-up prop was spent on this race: it starts with a boost. */
	public static boolean resumed;

	/**
	 * Only STATE_RACING advances the race. The other states only draw it.
	 */
	public static final int STATE_COUNTDOWN = 5;
	public static final int STATE_RACING = 6;
	public static final int STATE_FINISHED = 7;

	/**
	 * These are indexes into keys. Index 0 is never used, and a key outside 0 to 3 throws in
	 * setInput.
	 */
	public static final int KEY_LEFT = 1;
	public static final int KEY_RIGHT = 2;
	public static final int KEY_BRAKE = 3;

	/** A car in the race, as the HUD sees it. */
	public class Racer {
		public final TrackObject car;
		private int lap;
		private int lastPosition;
		private int shieldTime;

		Racer(TrackObject car) {
			this.car = car;
			// The first lap check starts from the car's current position, so standing on the start
			// line counts no lap.
			lastPosition = car.getRawTrackHeading();
		}

		/** The car's picture index, 0 to 7. */
		public int getType() {
			return car.getAppearance();
		}

		/** The gap between the player and this car in 16.16 units, positive while the player leads. */
		public int getDistance() {
			// For the player itself the gap is 0.
			return getProgress(racers[0]) - getProgress(this);
		}

		public int getLap() {
			return lap;
		}

		/** Shields the car for the given number of seconds. */
		public void applyValue(int seconds) {
			// The shield is kept in milliseconds. update counts it down to 0 and never below.
			shieldTime = seconds * 1000;
		}
	}

	public int state;
	public boolean paused;
	public int score;
	public int coins;
	public int coinCount;
	public int driftCount;
	public int totalScore;
	public int totalLaps;
	public int lastLapTime;
	public int remainingCount;
	public boolean showElimination;
	public Racer[] racers = new Racer[0];
	public Racer lapCounter;
	public Racer propTarget;
	public int scaleLimit;
	public int propMode;
	public int propValue;

	public TrackPath spline = new TrackPath();
	public int trackFlags;
	public int sectionCount;
	public NodeGroup trackRoot;
	public NodeGroup[] sectionNodes;
	public SceneRoot sceneRoot;
	public HitBounds[] hitBounds;
	public int[] trackWorldXs;
	public int[] trackWorldZs;
	public short[] trackRotations;
	public short[] trackSections;
	public byte[] trackObjectTypes;
	public boolean[] trackObjectFlags;
	public int lapCount;
	public int startPos;
	public int finishPos;
	public int gameMode;
	public int[] cameraIndices;
	public int[] cameraSlotA;
	public int[] cameraSlotB;
	public int specialCount;
	public CameraNode camera;
	public Transform lookTransform;
	public Transform carTransform;
	public AnimatedModelNode carModel;
	public ScrollController carScroll;
	public int placeCutoff;
	public int carUpgrade;
	public SceneNode bodyNode;
	public SceneNode hoodNode;
	public SceneNode trunkNode;
	public SceneNode mirrorNode;
	public SceneNode bumperNode;
	public ScrollController bodyScroll;
	public ScrollController hoodScroll;
	public ScrollController trunkScroll;
	public ScrollController mirrorScroll;
	public ScrollController bumperScroll;
	public SceneNode[] exhaustNodes;
	public ScrollController[] exhaustScrolls;
	public SceneNode[] wheelNodesA = new SceneNode[2];
	public SceneNode[] wheelNodesB = new SceneNode[2];
	public ScrollController[] wheelScrollsA = new ScrollController[2];
	public ScrollController[] wheelScrollsB = new ScrollController[2];
	public NodeGroup[] wheelGroups = new NodeGroup[2];
	public SceneNode trackNode;

	private final com.jaldania.scene.SceneNode map = new com.jaldania.scene.SceneNode();
	private final Matrix3 mapTransform = new Matrix3();
	private final boolean[] keys = new boolean[4];
	private final ArrayList<TrackObject> cars = new ArrayList<>();
	private TrackObject player;
	private int raceTime;
	private int lapStartTime;
	private int civilianCount;
	private int nextTraffic;
	/**
	 * In milliseconds: the first elimination comes at 50 s, and each later one 50 s after the
	 * previous.
	 */
	private int nextElimination = 50000;
	private int bestLap;
	private TrackObject lastNear;
	private ScrollController[] pickupAnimators;
	/** Cars off the list that other cars steer around (a chasing cop); they still drive and collide. */
	private final ArrayList<TrackObject> unlisted = new ArrayList<>();

	public GameWorld() {
		gameMode = GameApp.levels.getCurrentMode();
		trackFlags = GameApp.levels.getCurrentTrackFlags();
		// Point-to-point races run once; a circuit takes the laps its track record gives.
		lapCount = (trackFlags & 2) != 0 ? 1 : GameApp.tracks.getLength(GameApp.store.getCurrentIndex());
	}

	public void setStage(int stage) {
		state = stage;
	}

	public void setState(int state) {
		this.state = state;
		// Only setState restarts the lap timer. setStage changes the state without touching it.
		if (state == STATE_RACING) lapStartTime = raceTime;
	}

	/** The first section whose bounds hold the point, or -1. */
	public byte sectionAt(int x, int z) {
		// Bounds are tested in section order, so where they overlap the lowest index wins.
		for (int i = 0; i < sectionCount; i++)
			if (hitBounds[i].contains(x, z)) return (byte) i;
		return -1;
	}

	/** Shows the track's sections and draws its outline on the minimap, a point every 2 units. */
	public void buildTrack() {
		for (NodeGroup section : sectionNodes) section.setEnabled(true);
		int length = spline.getTotalLength();
		// 131072 is 2.0 in 16.16. For example, a 10-unit track (655360) gives 655360 / 131072 + 2
		// = 7 points, and the extra points are clamped to the track's end.
		short[] outline = new short[2 * (length / 131072 + 2)];
		int[] point = new int[3];
		for (int i = 0; i < outline.length / 2; i++) {
			spline.evaluateAtDistance(Math.min(i * 131072, length - 1), point, null, null);
			// The fraction is dropped and whole units are stored as shorts, so track coordinates
			// must stay within ±32767 units.
			outline[2 * i] = (short) (point[0] >> 16);
			outline[2 * i + 1] = (short) (point[2] >> 16);
		}
		map.setFrames(new short[][]{outline}, new int[]{0xFFFFFF});
		// The outline is placed on the 800x480 stage and mirrored left-right.
		mapTransform.translate(720 << 16, 330 << 16);
		mapTransform.scale(-FixedMath.ONE, FixedMath.ONE);
	}

	/** The minimap: the track and the rivals' markers. */
	public void drawMap(Renderer renderer) {
		for (TrackObject car : cars) car.updateHud();
		map.render(renderer, mapTransform);
	}

	/** Places the track's scenery: the objects with a model in the unit table, other than the pick-ups. */
	public void buildScenery() {
		for (int i = 0; i < trackObjectTypes.length; i++)
			if (trackObjectTypes[i] >= 11 && trackObjectTypes[i] < 40 && GameApp.unitStats.getTypeId(trackObjectTypes[i]) != -1)
				addObject(i).renderCar();
	}

	/** The object's model placed on the track by a TrackObject. */
	private TrackObject addObject(int i) {
		TrackObject object = new TrackObject(this);
		object.initForType(trackObjectTypes[i]);
		SceneNode look = GameApp.assets.getModelInGroup(GameApp.unitStats.getTypeId(trackObjectTypes[i]));
		ModelUtil.applyTexture(look, GameApp.showcase.baseTexture);
		look.setScale(0.04f, 0.04f, 0.04f);
		NodeGroup body = new NodeGroup();
		body.addChild(look);
		object.setModels(new SceneNode[]{body, body, look, look});
		sceneRoot.addChild(body);
		// Z is the distance along the track and X the sideways offset, the same way round as
		// addCar's position and lateral.
		object.setPositionTo(trackWorldZs[i], trackWorldXs[i]);
		object.updateTrackRender();
		return object;
	}

	/** Puts the player's car and its rivals on the start line. */
	public void prepareRace() {
		player = addCar(0, GameApp.store.getCurrentCar(), 0, startPos);
		int[] rivals = GameApp.levels.getCurrentRivals();
		racers = new Racer[1 + rivals.length];
		racers[0] = new Racer(player);
		// The rivals' difficulty runs from the level's first value, for the first rival, to its second.
		int first = GameApp.levels.getCurrentFirstRivalDifficulty(), last = GameApp.levels.getCurrentLastRivalDifficulty();
		for (int i = 0; i < rivals.length; i++) {
			// 45875 is about 0.7 units: even-numbered rivals start on the left, odd-numbered ones
			// on the right.
			TrackObject rival = addCar(3, rivals[i], (i % 2 == 0 ? -1 : 1) * 45875, startPos);
			// The difficulty is linear and integer. For example, first 2, last 8 and 4 rivals give
			// 2, 4, 6, 8. A single rival takes first, which avoids a division by zero.
			rival.setDifficulty(rivals.length == 1 ? first : first + (last - first) * i / (rivals.length - 1));
			racers[i + 1] = new Racer(rival);
		}
		// The track's own pick-ups, cops (4, 5) and civilian cars (6 to 9).
		for (int i = 0; i < trackObjectTypes.length; i++)
			if (trackObjectTypes[i] >= 41 && trackObjectTypes[i] <= 43) cars.add(addObject(i));
			else if (trackObjectTypes[i] >= 4 && trackObjectTypes[i] <= 9)
				addCar(trackObjectTypes[i], -1, trackWorldXs[i], trackWorldZs[i]);
		// The first TrackObject made the shared pick-up animators.
		pickupAnimators = new ScrollController[]{TrackObject.boostSound, TrackObject.skidSound,
				TrackObject.crashSound, TrackObject.bumpSound};
		// collide checks the shield of propTarget, which starts as the player.
		lapCounter = propTarget = racers[0];
		totalLaps = lapCount;
		remainingCount = racers.length;
		if (resumed) player.setFiring(true);
	}

	private TrackObject addCar(int type, int appearance, int lateral, int position) {
		TrackObject car = new TrackObject(this);
		car.initForType(type);
		// -1: the appearance the type gives itself.
		if (appearance < 0) appearance = car.getAppearance();
		car.setAppearance(appearance);
		car.setLaneCount(GameApp.cars.getShift(appearance));
		// The player's car takes its tables from the store, where the upgrades are kept. Every
		// other car takes them from the car table by appearance.
		car.setLanePositions(type == 0 ? GameApp.store.getTimeTable() : GameApp.cars.getScale(appearance));
		car.setLaneMinSpeeds(type == 0 ? GameApp.store.getLevelTable() : GameApp.cars.getGain(appearance));
		car.setLaneMaxSpeeds(type == 0 ? GameApp.store.getScoreTable() : GameApp.cars.getThreshold(appearance));
		LogoAnimator showcase = GameApp.showcase;
		SceneNode[] rig = RigBuilder.buildRig(appearance, showcase.partNodes[appearance][0], showcase.partNodes[appearance][3],
				showcase.partNodes[appearance][1], showcase.partNodes[appearance][2], null, null, showcase.nitroMesh, showcase.rigMesh,
				showcase.exhaustLeft, showcase.exhaustRight, true);
		car.setModels(rig);
		car.getGauge().setSize(4);
		map.addChild(car.getGauge());
		sceneRoot.addChild(rig[0]);
		if (type == 0) {
			// In 16.16, 32768 is 0.5 and 3277 is about 0.05.
			car.setSteerLimit(32768);
			car.setSteerGain(3277);
		}
		car.setPositionTo(position, lateral);
		car.updateTrackRender();
		// This is the same state steerPlayer sets while the brake key is up.
		car.setBraking(true);
		cars.add(car);
		return car;
	}

	/**
	 * Traffic: a civilian car 16 units ahead, in sight and within the 19 that TrackObject keeps, every
	 * 3 seconds, as many at once as the level's weight column.
	 */
	private void spawnTraffic() {
		if (raceTime < nextTraffic || civilianCount >= GameApp.levels.getCurrentTrafficLimit()) return;
		// nextTraffic starts at 0, so the first civilian may appear on the first racing frame.
		nextTraffic = raceTime + 3000;
		// The new car goes 16 units ahead of the player, wrapped past the end of the track.
		addCar(6, TrackObject.randomAppearance(), RandomUtils.randomInRange(-1, 1) * 45875,
				spline.wrapPosition(player.getRawTrackHeading() + 16 * FixedMath.ONE));
	}

	/** The race music: one of the four race tracks, by the level's district. */
	public int getRaceMusic() {
		// This yields 1 to 4. For example, region 5 gives track 2.
		return 1 + GameApp.levels.getCurrentRegion() % 4;
	}

	/** Starts the countdown. */
	public void reset() {
		state = STATE_COUNTDOWN;
		paused = false;
		raceTime = 0;
		score = 0;
	}

	/** Advances the race by ms milliseconds and draws it. */
	public void update(int ms) {
		if (!paused && state == STATE_RACING) {
			raceTime += ms;
			steerPlayer(ms);
			spawnTraffic();
			for (ScrollController pickups : pickupAnimators) pickups.scrollBy(ms);
			// The indexed loop reads the size again each time, so cars added during an update are
			// still reached. A for-each would throw ConcurrentModificationException.
			for (int i = 0; i < cars.size(); i++) cars.get(i).update(ms);
			collide();
			for (Racer racer : racers) racer.shieldTime = Math.max(0, racer.shieldTime - ms);
			// collide may already have ended the race.
			if (state == STATE_RACING) countLaps();
		}
		// Drawing runs every frame, even while paused or before the start.
		for (TrackObject car : cars) car.renderCar();
		followPlayer();
		SceneRenderer.getInstance().renderScene(sceneRoot);
	}

	/** Throttle unless braking; the steering angle TrackObject derives from the keys moves the car sideways. */
	private void steerPlayer(int ms) {
		player.setDecelerating(keys[KEY_BRAKE]);
		player.setBraking(!keys[KEY_BRAKE]);
		// The result is 16.16 units. For example, angle 0.5 and speed 2.0 give 65536, times 16 ms
		// is 1048576, shifted right by 10 is 1024 (1/64 unit). The product must stay within int
		// range.
		int sideways = FixedMath.mul(player.getSteerAngle(), player.getSpeed()) * ms >> 10;
		player.setLateralPos(player.getLateralPos() - sideways);
	}

	/** The player bumps into cars and scenery, and collects the pick-ups it touches. */
	private void collide() {
		// The loop runs over a copy, because destroy and onCollide may change the car list.
		for (TrackObject other : cars.toArray(new TrackObject[0])) {
			// Only cars within 1 unit along the track and 0.7 units across are touched.
			if (other == player || Math.abs(player.trackDistance(other)) >= 65536
					|| Math.abs(player.lateralDelta(other)) >= 45875) continue;
			if (other.getType() >= 41 && other.getType() <= 43) {
				collect(other.getType());
				other.destroy();
			} else {
				// One cut and push a bump: the other car's cooldown makes one long contact one bump.
				boolean bump = other.getAvoidCooldown() == 0;
				if (bump && propTarget.shieldTime == 0) player.setSpeed(player.getSpeed() / 2);
				// A cop on its ram run that catches the player tries to wreck it.
				if (other.getType() == 4 && other.getState() == 4) other.enterWreckState();
				other.onCollide(player);
				other.playBumpAnim(1, player.lateralDelta(other) > 0 ? 1 : 0);
				// The player is pushed 0.2 units away from the other car.
				if (bump) player.setLateralPos(player.getLateralPos() + (player.lateralDelta(other) > 0 ? -13107 : 13107));
				// A distance level ends at the first crash.
				if (gameMode == 5) {
					finish(false);
					// Return so that no further contact is handled after the race has ended.
					return;
				}
			}
		}
	}

	/** Pick-ups: 41 an arrow that boosts, 42 a coin, 43 a box holding a prop. */
	private void collect(int type) {
		if (type == 41) {
			player.setFiring(true);
			GameApp.sounds.playSound(31);
		} else if (type == 42) {
			coinCount++;
			GameApp.sounds.playSound(22);
		} else {
			GameApp.store.addItemCount(RandomUtils.randomInRange(0, 3), 1);
			GameApp.sounds.playSound(30);
		}
	}

	/**
	 * Counts laps and ends the race. Score (4) and distance (5) levels are won when the score reaches
	 * the level's target, a distance level is lost at the first crash and a score level at the finish.
	 * Elimination (6) drops the last car every 50 s. Every other mode ends after its laps or at the
	 * finish line, won by a place within the level's cut-off (placeCutoff).
	 */
	private void countLaps() {
		int length = spline.getTotalLength();
		for (Racer racer : racers) {
			int position = racer.car.getRawTrackHeading();
			// A drop of more than half the track length means the car wrapped past the line. For
			// example, on a 100-unit track 98 then 1 counts a lap.
			if (position < racer.lastPosition - length / 2) {
				racer.lap++;
				if (racer.car == player) {
					lastLapTime = raceTime - lapStartTime;
					bestLap = bestLap == 0 ? lastLapTime : Math.min(bestLap, lastLapTime);
					lapStartTime = raceTime;
					if (racer.lap < lapCount && gameMode != 6) GameApp.screens.showLapTime(racer.lap, 2000);
				}
			}
			racer.lastPosition = position;
		}
		updateCarIndex(player);
		// This holds the furthest whole units reached, so the score never drops when the car falls
		// back.
		if (gameMode != 4) score = Math.max(score, getProgress(racers[0]) >> 16);
		boolean finished = (trackFlags & 2) != 0 ? player.getRawTrackHeading() >= finishPos : racers[0].lap >= lapCount;
		if (gameMode == 4 || gameMode == 5) {
			if (score >= GameApp.levels.getCurrentTarget()) finish(true);
			else if (finished && gameMode == 4) finish(false);
		} else if (gameMode == 6) {
			if (raceTime >= nextElimination) {
				nextElimination += 50000;
				eliminateLast();
			}
		} else if (finished) {
			// The player wins when fewer rivals than the cut-off are ahead. For example, a cut-off
			// of 3 wins places 1 to 3.
			finish(rivalsAhead() < placeCutoff);
		}
	}

	private int rivalsAhead() {
		int ahead = 0;
		for (int i = 1; i < racers.length; i++)
			if (racers[i].getDistance() < 0) ahead++;
		return ahead;
	}

	/** Elimination: the last car leaves; the race is lost if that is the player, won when it is alone. */
	private void eliminateLast() {
		// With no rivals left this also holds (0 == 0), so racers[1] below always exists.
		if (rivalsAhead() == racers.length - 1) {
			finish(false);
			return;
		}
		Racer last = racers[1];
		for (int i = 2; i < racers.length; i++)
			if (racers[i].getDistance() > last.getDistance()) last = racers[i];
		last.car.destroy();
		Racer[] left = new Racer[racers.length - 1];
		for (int i = 0, j = 0; i < racers.length; i++)
			if (racers[i] != last) left[j++] = racers[i];
		racers = left;
		remainingCount = racers.length;
		showElimination = true;
		if (racers.length == 1) finish(true);
	}

	/** Distance driven since the start, 16.16. */
	private int getProgress(Racer racer) {
		// This is an int in 16.16, so the total distance must stay under 32768 units. For example,
		// lap 2 on a 100-unit track at 30 with start 10 gives 220 units.
		return racer.lap * spline.getTotalLength() + racer.car.getRawTrackHeading() - startPos;
	}

	/**
	 * Ends the race: the player keeps the coins picked up, plus the level's prize on a win, and the
	 * records the level select shows for this mode are kept under the level's record index.
	 */
	private void finish(boolean won) {
		state = STATE_FINISHED;
		// A circuit's last lap was timed when it was counted.
		if (raceTime > lapStartTime) lastLapTime = raceTime - lapStartTime;
		int level = GameApp.store.getPlayLevel();
		totalScore = score;
		// coins and coinCount both end up holding the total paid out.
		coinCount = coins = coinCount + (won ? GameApp.levels.getPrize(level) : 0);
		GameApp.sounds.stopCurrentSound();
		GameApp.store.addCoins(coins);
		if (gameMode == 4 || gameMode == 5) {
			GameApp.store.updateBestScore(score);
		} else if (won) {
			// A won race stores its race time in milliseconds as the best score.
			GameApp.store.setBestScore(raceTime);
			if (gameMode == 0 || gameMode == 2)
				GameApp.store.setBestTime(bestLap == 0 ? lastLapTime : Math.min(bestLap, lastLapTime));
		}
		GameApp.store.updateBestCount(driftCount);
		// There is no level to open after the last one.
		if (won && level + 1 < GameApp.levels.getRowCount()) GameApp.store.openLevel(level + 1);
		GameApp.store.saveGameData();
		if (won) {
			GameApp.sounds.playSound(5);
			GameApp.screens.showDialog("Win");
		} else {
			GameApp.screens.showDialog("Fail");
		}
	}

	/** The chase camera: 2 units behind the player's car and above it, looking ahead. */
	private void followPlayer() {
		float length = (float) Math.hypot(player.getOrientX(), player.getOrientZ());
		int dx = (int) (player.getOrientX() / length * 65536), dz = (int) (player.getOrientZ() / length * 65536);
		int x = player.getPosX(), y = player.getPosY(), z = player.getPosZ();
		// The eye is 2 units behind and 0.8 up. The target is 2 units ahead and 0.2 up.
		ModelUtil.lookAtTransform(lookTransform, x - 2 * dx, y + 52429, z - 2 * dz, x + 2 * dx, y + 13107, z + 2 * dz);
		camera.setTransform(lookTransform);
		// The sky dome travels with the camera.
		trackNode.setTranslation(FixedMath.toFloat(x), 0, FixedMath.toFloat(z));
	}

	public void setInput(int key, boolean held) {
		keys[key] = held;
	}

	public boolean isInputHeld(int key) {
		return keys[key];
	}

	public Racer getPlayerRacer() {
		// This is null before prepareRace has run.
		return racers.length > 0 ? racers[0] : null;
	}

	/** Fires a missile at the nearest car ahead of the shooter. */
	public void applyPropEffect(Racer shooter, int power) {
		Racer target = null;
		for (Racer racer : racers)
			if (racer != shooter && getProgress(racer) > getProgress(shooter)
					&& (target == null || getProgress(racer) < getProgress(target))) target = racer;
		GameApp.sounds.playSound(35);
		if (target != null && target.shieldTime == 0) {
			// power must not be -1. For example, power 2 cuts the target's speed to a third.
			target.car.setSpeed(target.car.getSpeed() / (1 + power));
			target.car.triggerBumpAnim(0);
		}
	}

	/** Prop 1 (nitro): the player boosts. */
	public void applyProp(int prop, int target) {
		player.setFiring(true);
		GameApp.sounds.playSound(23);
	}

	public void resume() {
		paused = false;
	}

	/** The race waits while the in-race shop is open. */
	public void openShop() {
		paused = true;
	}

	public void resumeRun() {
		paused = false;
	}

	/** Leaves the race for the level select over the garage. */
	public void quitLevel() {
		GameApp.sounds.stopCurrentSound();
		GameApp.sounds.setCurrentSound(0);
		GameApp.screens.showScene("Garage");
		GameApp.screens.showDialog("Lv");
	}

	/** Starts the same level again. */
	public void retry() {
		GameApp.screens.showScene("GameLoading");
	}

	public TrackPath getTrackPath() {
		return spline;
	}

	public int getMode() {
		return gameMode;
	}

	public int getBoostSoundId() {
		// This returns the race time in milliseconds.
		return raceTime;
	}

	public boolean isAutoDrive() {
		// A resumed race drives itself for its first 3 s.
		return resumed && raceTime < 3000;
	}

	public boolean hasPlayerCar() {
		return player != null;
	}

	/** The player is steering. */
	public boolean isTurning() {
		return keys[KEY_LEFT] || keys[KEY_RIGHT];
	}

	/** The player's car scrapes along while it is off the road. */
	public void onPlayerOffRoad() {
		player.playBumpAnim(0, player.getLateralPos() > 0 ? 1 : 0);
	}

	/** A cop's wreck attempt ended without wrecking the player: it counts as a near miss. */
	public void onCopFinished() {
		driftCount++;
	}

	public boolean isPlayerNear() {
		return specialCount > 0;
	}

	/** The cars that other cars steer around. */
	public TrackObject[] getCars() {
		// This is a copy: cars that were taken off the list are left out, but they stay in cars,
		// where they still update and collide.
		ArrayList<TrackObject> listed = new ArrayList<>(cars);
		listed.removeAll(unlisted);
		return listed.toArray(new TrackObject[0]);
	}

	/** The race's cop, or null. */
	public TrackObject getCop() {
		for (TrackObject car : cars)
			if (car.getType() == 4) return car;
		return null;
	}

	public void registerCar(TrackObject car) {
		unlisted.remove(car);
		// A car is never listed twice.
		if (!cars.contains(car)) cars.add(car);
	}

	public void unregisterCar(TrackObject car) {
		if (!unlisted.contains(car)) unlisted.add(car);
	}

	/** Keeps the rivals in race order, so racers[1], the car the gap bar measures to, leads them. */
	public void updateCarIndex(TrackObject car) {
		// This is an insertion sort by progress from index 2. The player stays at index 0.
		for (int i = 2; i < racers.length; i++)
			for (int j = i; j > 1 && getProgress(racers[j]) > getProgress(racers[j - 1]); j--) {
				Racer ahead = racers[j];
				racers[j] = racers[j - 1];
				racers[j - 1] = ahead;
			}
	}

	public void removeCar(TrackObject car) {
		cars.remove(car);
		unlisted.remove(car);
		// models[0] is the node that addCar attached to sceneRoot.
		if (car.getModels() != null) ModelUtil.unlink(car.getModels()[0]);
	}

	public void resetBoostEffects() {
		GameApp.sounds.playSound(25);
	}

	public int getCameraFlags() {
		return trackFlags;
	}

	/** The player's steering turns its hit box. */
	public int getLaneBias() {
		return player.getSteerAngle();
	}

	public void incCivilianCount() {
		civilianCount++;
	}

	public void decCivilianCount() {
		civilianCount--;
	}

	public void incIntersectionCount() {
	}

	public void decIntersectionCount() {
	}

	public void incPlayerCount() {
	}

	public void decPlayerCount() {
	}

	/** A car rammed in a score level: its type's points from the unit table. */
	public void onCopHit(int type) {
		score += GameApp.unitStats.getCost(type);
	}

	public TrackObject getPlayerCarRef() {
		return player;
	}

	/** A near miss: counted once for each car that passes close to the player. */
	public void onNearPlayer(TrackObject car) {
		// Reports in a row from the same car count once. For example, cars A, B, A count 3.
		if (car != lastNear) driftCount++;
		lastNear = car;
	}
}
