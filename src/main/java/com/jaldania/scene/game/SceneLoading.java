/*
 * Drives the loading dialog that builds a race before the Game scene is shown. show creates a
 * fresh GameWorld and resets the step counter. act then waits for the screen fade to finish and
 * runs one loading step per call, spinning the icon and showing a percentage. The steps build the
 * camera and scene root, read the track file, load the car parts and wheels, add the world model,
 * and prepare the race, then switch scenes. loadTrack fills the world's sections, spline, hit
 * bounds and object arrays, and buildObjects appends generated rows to those arrays before they
 * are copied. init must have supplied the labels and icon before act runs, because act uses them.
 */
package com.jaldania.scene.game;

import app.scene.AnimatedModelNode;
import app.scene.CameraNode;
import app.scene.NodeGroup;
import app.scene.SceneNode;
import app.scene.SceneRoot;
import app.scene.TextureSlot;
import app.scene.Transform;
import app.scene.Transformable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameWorld;
import com.jaldania.core.HitBounds;
import com.jaldania.core.LookupTable;
import com.jaldania.core.ModelUtil;
import com.jaldania.core.ScreenFade;
import com.jaldania.core.ScrollController;
import com.jaldania.a.scene.AssetCache;
import com.jaldania.a.scene.RangeTable;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.util.ArrayUtils;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FixedMath;
import com.jaldania.util.RandomUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

import java.io.DataInputStream;
import java.io.IOException;

public class SceneLoading extends BaseDialog implements LookupTable {
	/**
	 * These are the steps of act's loading sequence, run in ascending order, one per call. act's
	 * default case sends any other value, such as the -1 set by resetState, back to
	 * STATE_PRELOADING with progress 0.
	 */
	static final int STATE_PRELOADING = 0;
	static final int STATE_LOAD_CAMERA = 1;
	static final int STATE_LOAD_TRACK = 2;
	static final int STATE_LOAD_TRACK_TEST = 3;
	static final int STATE_LOAD_TRACK_SCROLL = 4;

	static final int STATE_LOAD_CAR = 5;
	static final int STATE_LOAD_CAR_SCROLL = 6;
	static final int STATE_LOAD_WHEEL = 7;
	static final int STATE_LOAD_WORLD = 8;
	static final int STATE_BUILD_WORLD = 9;
	static final int STATE_PREPARE_RACE = 10;
	static final int STATE_RACE_START = 11;
	static final int STATE_DONE = 12;


	/**
	 * This is a bit in GameWorld.trackFlags. When it is clear, computeTangents receives true and
	 * the race runs from 0 to the spline's full length. When it is set, the start and finish come
	 * from line objects.
	 */
	static final int TRACKFLAG_POINT_TO_POINT = 2;


	// Max size of temporary arrays for track objects.
	private final static int MAX_OBJECTS = 1024;


	private LabelItem tipLabel;

	/**
	 * Holds the current STATE_ step. It is -1 after resetState until act's default case restarts
	 * the sequence.
	 */
	private int state;
	private LabelItem progressLabel;

	private ImageItem iconImage;
	/**
	 * The icon's rotation in scene2d degrees. act lowers it by 10 on each call, so the icon turns
	 * clockwise by a fixed amount per frame whatever the delta is.
	 */
	private float iconAngle;

	/**
	 * The percentage shown in progressLabel. Each step sets a fixed value instead of adding to it.
	 */
	private int progress;


	/**
	 * Number of valid entries in the object arrays after buildObjects: the objects from the file
	 * plus any generated ones.
	 */
	private int objectCount;
	/**
	 * Number of objects read from the track file. Generated objects are appended starting at this
	 * index.
	 */
	private int numObjects;
	/**
	 * The following six arrays are parallel per-object arrays, indexed alike and sized
	 * MAX_OBJECTS. For objects from the file, worldXs and worldZs hold the two values written by
	 * findHeadingAt, which the log calls latPos and distance, not the raw coordinates.
	 */
	private int[] worldXs;
	private int[] worldZs;

	private short[] rotations;
	private short[] sections;

	private byte[] objectTypes;
	private boolean[] objectFlags;



	/**
	 * Builds the dialog from the scr_gameloading layout. It allocates the object arrays once, and
	 * every load reuses them.
	 */
	public SceneLoading() {
		create("scr_gameloading");
		worldXs = new int[MAX_OBJECTS];
		worldZs = new int[MAX_OBJECTS];
		rotations = new short[MAX_OBJECTS];
		sections = new short[MAX_OBJECTS];
		objectTypes = new byte[MAX_OBJECTS];
		objectFlags = new boolean[MAX_OBJECTS];
	}

	/**
	 * Reads the track file named by trackId and builds world data in the file's order: texture
	 * ids, then sections with their slices, guide samples and hit bounds, then objects. The stream
	 * is read strictly in sequence, so the reads must match the file layout exactly. Every id read
	 * from the file is mapped through table before use.
	 */
	private void loadTrack(short trackId) throws IOException {
		final GameWorld game = GameApp.world;
		// The spline is allocated before any guide node is added to it.
		game.spline.allocate();

		DebugLog.log("loading track: " + AssetCache.getResourceName(trackId));
		DebugLog.log("track flags: " + game.trackFlags);

		final AssetCache assets = GameApp.assets;
		DataInputStream in = new DataInputStream(assets.openStream(AssetCache.getResourceName(trackId)));


		// Only the last texture read is kept, and it is applied to every slice. The debug check
		// expects exactly one texture.
		TextureSlot trackTexture = null;
		byte trackTextureCount = in.readByte();
		DebugLog.log(trackTextureCount == 1, "more than one texture is not supported yet");
		for (byte i = 0; i < trackTextureCount; i++) {
			short textureId = table[in.readShort()];
			trackTexture = assets.loadTextureAsset(textureId);
		}

		int[] scratch = GameWorld.scratch;
		int[][] boundsBuffer = GameWorld.boundsBuffer;

		// Each per-section array below is sized by this single byte from the file.
		game.sectionCount = in.readByte();
		game.trackRoot = new NodeGroup();
		game.sectionNodes = new NodeGroup[game.sectionCount];
		game.sceneRoot.addChild(game.trackRoot);
		game.hitBounds = new HitBounds[game.sectionCount];
		// One shared scratch transform is reset with setIdentity for each section. The same
		// transform also places that section's guide samples and bounds corners.
		Transform tmpTransform = GameWorld.scratchTransform;

		for (int i = 0; i < game.sectionCount; i++) {
			int sectionX = in.readInt();
			int sectionZ = in.readInt();
			short sectionRotation = in.readShort();

			byte flags = in.readByte();
			// Bit 0 of the section flags mirrors the section. The whole flags byte is also passed
			// on to each spline node.
			boolean flip = (flags & 1) != 0;

			NodeGroup sectionNode = new NodeGroup();
			short sectionModel = table[in.readShort()];

			// The transform is composed in this order: translate to the section position, apply an
			// optional X mirror, then rotate about Y.
			tmpTransform.setIdentity();
			ModelUtil.translate(tmpTransform, sectionX, 0, sectionZ);
			if (flip) {
				ModelUtil.scale(tmpTransform, -FixedMath.ONE, FixedMath.ONE, FixedMath.ONE);
			}
			// The stored rotation is shifted left 16 bits to the same scale as 1 << 16 and then
			// negated.
			ModelUtil.rotate(tmpTransform, -(sectionRotation << 16), 0, FixedMath.ONE, 0);

			sectionNode.setTransform(tmpTransform);
			sectionNode.setEnabled(false);

			// The slice count byte counts down to zero, so a count of zero or less leaves the
			// section without slices.
			for (byte s = in.readByte(); s > 0; s--) {
				short sliceModel = table[in.readShort()];
				SceneNode sliceNode = assets.getModelInGroup(sliceModel);
				sliceNode.setScale(0.1f, 0.1f, 0.1f);
				// Mirrored slices get node flag 4, and every slice gets flag 2 and the track
				// texture.
				if (flip) {
					ModelUtil.prepareNodeFlags(sliceNode, 4);
				}
				ModelUtil.prepareNodeFlags(sliceNode, 2);
				ModelUtil.applyTexture(sliceNode, trackTexture);

				sectionNode.addChild(sliceNode);
			}
			game.trackRoot.addChild(sectionNode);
			game.sectionNodes[i] = sectionNode;

			// Each guide sample row holds x, y, z and a radius. The point is moved to world space
			// with w set to 1 << 16, the radius is negated for mirrored sections, and the result
			// is added to the spline tagged with section i.
			int[][] guideSamples = GameApp.sectionFrames.getFrames(sectionModel);

			for (int g = 0; g < guideSamples.length; g++) {
				System.arraycopy(guideSamples[g], 0, scratch, 0, 3);
				scratch[3] = 1 << 16;
				ModelUtil.transformPoints(tmpTransform, scratch);

				int radius = guideSamples[g][3];
				if (flip) {
					radius = -radius;
				}
				game.spline.addNode(scratch[0], scratch[1], scratch[2], radius, flags | 0, i);
			}
			// The rect holds minX, minZ, maxX and maxZ at indices 0 to 3. Its four corners at y 0
			// are transformed, and the axis-aligned box around them becomes this section's
			// HitBounds.
			int[] bounds = GameApp.sectionFrames.getRect(sectionModel);
			boundsBuffer[0][0] = bounds[0];
			boundsBuffer[0][1] = 0;
			boundsBuffer[0][2] = bounds[1];
			boundsBuffer[0][3] = 1 << 16;
			boundsBuffer[1][0] = bounds[0];
			boundsBuffer[1][1] = 0;
			boundsBuffer[1][2] = bounds[3];
			boundsBuffer[1][3] = 1 << 16;

			boundsBuffer[2][0] = bounds[2];
			boundsBuffer[2][1] = 0;
			boundsBuffer[2][2] = bounds[1];
			boundsBuffer[2][3] = 1 << 16;

			boundsBuffer[3][0] = bounds[2];
			boundsBuffer[3][1] = 0;
			boundsBuffer[3][2] = bounds[3];
			boundsBuffer[3][3] = 1 << 16;
			ModelUtil.transformPoints(tmpTransform, boundsBuffer[0]);
			ModelUtil.transformPoints(tmpTransform, boundsBuffer[1]);
			ModelUtil.transformPoints(tmpTransform, boundsBuffer[2]);
			ModelUtil.transformPoints(tmpTransform, boundsBuffer[3]);
			game.hitBounds[i] = new HitBounds();
			// After rotation the corners can land in any order, so the min and max are taken over
			// all four. For example, corner x values 10, -4, 7 and 3 give x1 = -4 and x2 = 10.
			int x1 = Math.min(Math.min(boundsBuffer[0][0], boundsBuffer[1][0]), Math.min(boundsBuffer[2][0], boundsBuffer[3][0]));
			int y1 = Math.min(Math.min(boundsBuffer[0][2], boundsBuffer[1][2]), Math.min(boundsBuffer[2][2], boundsBuffer[3][2]));
			int x2 = Math.max(Math.max(boundsBuffer[0][0], boundsBuffer[1][0]), Math.max(boundsBuffer[2][0], boundsBuffer[3][0]));
			int y2 = Math.max(Math.max(boundsBuffer[0][2], boundsBuffer[1][2]), Math.max(boundsBuffer[2][2], boundsBuffer[3][2]));

			game.hitBounds[i].setBounds(x1, y1, x2, y2);
		}

		assets.clearCache(4);
		assets.clearCache(3);

		// Tangents are computed only once every section's guide nodes are in the spline.
		game.spline.computeTangents((game.trackFlags & TRACKFLAG_POINT_TO_POINT) == 0);

		DebugLog.log("main spline distance: " + (game.spline.getTotalLength() / 65536.0f));

		numObjects = in.readShort();
		DebugLog.log("numObjects: " + numObjects);

		int[] objectOffsets = GameWorld.scratch;
		for (int i = 0; i < numObjects; i++) {
			int worldX = in.readInt();
			int worldZ = in.readInt();

			// For track id 40, the second object's Z is set to 0 before its section and heading
			// are looked up.
			if (trackId == 40 && i == 1) {
				worldZ = 0;
			}

			rotations[i] = in.readShort();

			objectTypes[i] = (byte)table[in.readShort()];
			// The section is found from the raw coordinates. findHeadingAt then turns them into
			// the two values stored in their place.
			byte section = game.sectionAt(worldX, worldZ);

			DebugLog.log("object: " + i + ", type= " + objectTypes[i] + ", worldXF=" + worldX + ", worldZF = "+ worldZ + ", section=" + section);
			sections[i] = section;
			game.spline.findHeadingAt(objectOffsets, worldX, worldZ, section);
			worldXs[i] = objectOffsets[0];
			worldZs[i] = objectOffsets[1];

			objectFlags[i] = false;
			DebugLog.log("LoadTrack: object: x=" + (worldX/65536.0f) + ", z=" + (worldZ/65536.0f) + ", rotation=" + rotations[i] + ", section=" + section + ", latPos=" + objectOffsets[0]/65536.0f + ", distance=" + objectOffsets[1]/65536.0f);
		}
		// Generated objects are appended first. Then only the first objectCount entries of each
		// array are copied into right-sized arrays on GameWorld.
		buildObjects();
		game.trackWorldXs = new int[objectCount];
		game.trackWorldZs = new int[objectCount];
		game.trackRotations = new short[objectCount];
		game.trackSections = new short[objectCount];
		game.trackObjectTypes = new byte[objectCount];
		game.trackObjectFlags = new boolean[objectCount];
		System.arraycopy(worldXs, 0, game.trackWorldXs, 0, objectCount);
		System.arraycopy(worldZs, 0, game.trackWorldZs, 0, objectCount);
		System.arraycopy(rotations, 0, game.trackRotations, 0, objectCount);
		System.arraycopy(sections, 0, game.trackSections, 0, objectCount);
		System.arraycopy(objectTypes, 0, game.trackObjectTypes, 0, objectCount);
		System.arraycopy(objectFlags, 0, game.trackObjectFlags, 0, objectCount);

		// By default the race runs over the whole spline.
		int trackStart = 0;
		int trackFinish = game.spline.getTotalLength();

		// Point-to-point tracks start at the first type-36 object and finish at the first type-37
		// object, using their stored distance values. The lap count is forced to 1.
		if ((game.trackFlags & TRACKFLAG_POINT_TO_POINT) != 0) {
			int startIndex = ArrayUtils.indexOf(36, game.trackObjectTypes);
			DebugLog.log(startIndex != -1, "no start line in point-to-point track");

			trackStart = game.trackWorldZs[startIndex];
			int finishIndex = ArrayUtils.indexOf(37, game.trackObjectTypes);
			DebugLog.log(finishIndex != -1, "no finish line in point-to-point track");
			trackFinish = game.trackWorldZs[finishIndex];

			DebugLog.log(game.lapCount == 1, "only one lap for point to points!");
			game.lapCount = 1;
		}
		game.startPos = trackStart;
		game.finishPos = trackFinish;

		// Game mode 5 collects the index of every type-39 object in array order, searching each
		// time from one past the last match. For example, types [39, 1, 39] give cameraIndices {0,
		// 2}. The two slot arrays get the same length.
		if (game.gameMode == 5) {
			int c = -1;
			int cameraCount = ArrayUtils.count(39, game.trackObjectTypes);
			DebugLog.log(cameraCount > 0, "argh! No cameras!");
			if (cameraCount > 0) {
				game.cameraIndices = new int[cameraCount];

				for (int j = 0; j < cameraCount; j++) {
					c++;
					c = ArrayUtils.indexOf(39, game.trackObjectTypes, c);
					DebugLog.log(c != -1, "argh! No cameras!");
					game.cameraIndices[j] = c;
				}
				game.cameraSlotA = new int[cameraCount];
				game.cameraSlotB = new int[cameraCount];
			}
		}
		ModelUtil.prepareNodeFlags(game.trackRoot, 8);

		// The scan covers the trimmed array including generated objects, but their types 41 to 43
		// never match 4 or 5.
		game.specialCount = 0;
		for (int i = 0; i < game.trackObjectTypes.length; i++) {
			if (game.trackObjectTypes[i] == 4 || game.trackObjectTypes[i] == 5) {
				game.specialCount ++;
			}
		}
	}

	/**
	 * Setting state to -1 makes act's next call fall into its default case. Clearing the camera,
	 * transforms, car scroll and scene root on GameApp.world means STATE_LOAD_CAMERA creates them
	 * again.
	 */
	private final void resetState() {
		final GameWorld game = GameApp.world;
		state = -1;
		progress = 0;
		game.camera = null;
		game.lookTransform = null;
		game.carTransform = null;
		game.carScroll = null;
		game.sceneRoot = null;
	}

	/**
	 * Resets the world, shows the Game scene, and logs an analytics event named level_ followed by
	 * the play level.
	 */
	private void startLevel() {
		GameApp.world.reset();
		GameApp.screens.showScene("Game");

		GameApp.analytics.logEvent("level_" + GameApp.store.getPlayLevel());
	}


	// Fills the middle sections with generated objects: rows of type 42,
	// every third and sixth row followed by a row of type 41 or 43, then one empty section.
	private void buildObjects() {
		GameWorld game = GameApp.world;
		GameApp.store.getPlayLevel();

		// Game modes 3 and 4 generate nothing and keep only the file's objects.
		if (game.gameMode == 3 || game.gameMode == 4) {
			objectCount = numObjects;
			return;
		}
		// Only sections 3 to sectionCount - 4 get content, leaving three sections free at each
		// end. With 10 sections that means sections 3 to 6.
		int startSection = 3;
		int endSection = game.sectionCount - 4;
		int c = numObjects;
		// This local state shadows the field of the same name, so the loading step is unaffected.
		// Its values are: 1 places a row of twenty type-42 objects, 2 places four type-41 objects,
		// 3 places four type-43 objects, and 0 skips one section.
		int state = 1;
		int pickupRows = 0;
		for (int i = startSection; i <= endSection; i++) {
			int r;
			int distance;
			switch (state) {
			case 0:
				state = 1;
				break;
			case 3:
				distance = RandomUtils.randomInRange(game.spline.getSectionStart(i), game.spline.getSectionStart(i + 1));
				for (int a = 0; a < 4; a++) {
					objectTypes[c] = 43;
					sections[c] = (short)i;
					// The four objects are spaced 0x9999 apart, which gives X values -58981,
					// -19660, 19661 and 58982, all at one random distance inside section i.
					worldXs[c] = -0xe665 + 0x9999 * a;
					worldZs[c] = distance;
					objectFlags[c] = false;

					c++;
				}
				state = 0;
				break;
			case 1:
				// A single lane is picked for the whole row, at (r - 2) * 0x6666. For example, r =
				// 0 gives -52428 and r = 2 gives 0.
				r = RandomUtils.randomInRange(0, 4);
				for (int a = 0; a < 20; a++) {
					objectTypes[c] = 42;
					sections[c] = (short)i;
					worldXs[c] = (r - 2) * 0x6666;
					// The twenty objects are spaced 32767.5 apart from the section start,
					// truncated to int. The object with a = 3 lands at start + 98302.
					worldZs[c] = (int)(game.spline.getSectionStart(i) + a * (0x7fff + 0.5f));
					objectFlags[c] = false;
					c++;
				}

				// The cycle repeats every ten sections: three rows, a type-41 section, three more
				// rows, a type-43 section, then an empty section.
				if (++pickupRows == 3) {
					state = 2;
				} else if (pickupRows == 6) {
					state = 3;
					pickupRows = 0;
				} else {
					state = 1;
				}
				break;
			case 2:
				distance = RandomUtils.randomInRange(game.spline.getSectionStart(i), game.spline.getSectionStart(i + 1));
				for (int a = 0; a < 4; a++) {
					objectTypes[c] = 41;
					sections[c] = (short)i;
					worldXs[c] = -0xe665 + 0x9999 * a;
					worldZs[c] = distance;
					objectFlags[c] = false;

					c++;
				}
				state = 1;
				break;
			}
		}


		objectCount = c;
	}

	/**
	 * While ScreenFade is fading, only the fade advances, with delta converted from seconds to
	 * milliseconds. Otherwise at most one loading step runs, so the icon and percentage redraw
	 * between steps.
	 */
	@Override
	public void act(float delta) {
		if (ScreenFade.isFading()) {
			ScreenFade.update((int) (delta * 1000.f));
		} else {
			iconImage.setRotation(iconAngle);
			iconAngle -= 0xa;
			progressLabel.setText(progress + "%");

			final GameWorld game = GameApp.world;

			DebugLog.log("SceneGame.loading: updateLoadingState: " + state + ",  " + progress);
			final AssetCache assets = GameApp.assets;
			final RangeTable ranges = GameApp.ranges;

			long tm = System.currentTimeMillis();

			switch (state) {
			default:
				state = 0;
				progress = 0;
				break;
			case STATE_PRELOADING:
				GameApp.world.setStage(0);
				progress = 3;
				state++;
				break;
			case STATE_LOAD_CAMERA:
				game.camera = new CameraNode();
				ModelUtil.setFrustum(game.camera, 4587520, 6553, 4915200);
				game.lookTransform = new Transform();
				game.carTransform = new Transform();

				// The camera is added twice: as a child node through addChild and as the scene's camera
				// through setCamera.
				game.sceneRoot = new SceneRoot();
				game.sceneRoot.addChild((SceneNode) game.camera);
				game.sceneRoot.setCamera(game.camera);

				// The car model is driven by its own cursor from the range table.
				game.carModel = (AnimatedModelNode)assets.createModel(0, 0);
				game.carScroll = ranges.cursor();
				game.carScroll.setListener(game.carModel);

				progress = 10;
				state++;
				break;
			case STATE_LOAD_TRACK:
				try {
					// The track id passed to loadTrack is what getFlags returns for the current
					// index. A read failure is rethrown unchecked before state++ runs, so loading
					// never moves past this step with partial track data.
					loadTrack(GameApp.tracks.getFlags(GameApp.store.getCurrentIndex()));
				} catch (IOException e) {
					e.printStackTrace();
					throw new RuntimeException("IOException loading track data.");
				}
				progress = 35;
				state++;
				break;
			case STATE_LOAD_TRACK_TEST:
				assets.getModelInGroup(1286);

				progress = 40;
				state++;
				break;

			case STATE_LOAD_TRACK_SCROLL:
				state++;
				break;
			case STATE_LOAD_CAR:
				// Hard mode takes its place cutoff from the store, and every other mode uses 1.
				if (GameApp.store.isHardMode()) {
					game.placeCutoff = GameApp.store.getPlaceCutoff();
				} else {
					game.placeCutoff = 1;
				}
				game.carUpgrade = GameApp.store.getItemLevel(1);

				progress = 75;
				state++;
				break;
			case STATE_LOAD_CAR_SCROLL:
				SceneNode carModel;
				// Each car part gets the showcase base texture, starts disabled, is driven by its
				// own range cursor, and is stored on the world.
				carModel = assets.getModelInGroup(1547);
				ModelUtil.applyTexture(carModel, GameApp.showcase.baseTexture);
				carModel.setEnabled(false);
				game.bodyScroll = ranges.cursor();
				game.bodyScroll.setListener(carModel);
				game.bodyNode = carModel;

				carModel = assets.getModelInGroup(1549);
				ModelUtil.applyTexture(carModel, GameApp.showcase.baseTexture);
				game.hoodScroll = ranges.cursor();
				game.hoodScroll.setListener(carModel);
				carModel.setEnabled(false);
				game.hoodNode = carModel;

				carModel = assets.getModelInGroup(1550);
				ModelUtil.applyTexture(carModel, GameApp.showcase.baseTexture);
				game.trunkScroll = ranges.cursor();
				game.trunkScroll.setListener(carModel);
				carModel.setEnabled(false);
				game.trunkNode = carModel;

				game.hoodNode.setScale(0.1f, 0.1f, 0.1f);
				game.trunkNode.setScale(0.1f, 0.1f, 0.1f);

				carModel = assets.getModelInGroup(1565);
				ModelUtil.applyTexture(carModel, GameApp.showcase.baseTexture);
				game.mirrorScroll = ranges.cursor();
				game.mirrorScroll.setListener(carModel);
				carModel.setEnabled(false);
				game.mirrorNode = carModel;
				carModel.setScale(0.1f, 0.1f, 0.1f);

				carModel = assets.getModelInGroup(1559);
				ModelUtil.applyTexture(carModel, GameApp.showcase.baseTexture);
				game.bumperScroll = ranges.cursor();
				game.bumperScroll.setListener(carModel);
				carModel.setEnabled(false);
				game.bumperNode = carModel;
				carModel.setScale(0.1f, 0.1f, 0.1f);

				carModel = assets.getModelInGroup(1541);
				// Five copies of model 1541 become exhausts, each with its own cursor. The source
				// model itself is not stored.
				int numExhausts = 5;

				game.exhaustNodes = new SceneNode[numExhausts];
				game.exhaustScrolls = new ScrollController[numExhausts];

				for (int i = 0; i < numExhausts; i++) {
					SceneNode exhaustModel = (SceneNode) carModel.copy();
					ModelUtil.applyTexture(exhaustModel, GameApp.showcase.baseTexture);

					ScrollController exhaustScroll = ranges.cursor();
					exhaustScroll.setListener(exhaustModel);
					game.exhaustScrolls[i] = exhaustScroll;
					game.exhaustNodes[i] = exhaustModel;
				}

				game.bodyNode.setScale(0.1f, 0.1f, 0.1f);

				for (int i = 0; i < game.exhaustNodes.length; i++)
					game.exhaustNodes[i].setScale(0.01f, 0.01f, 0.01f);
				progress = 80;
				state++;
				break;
			case STATE_LOAD_WHEEL:
				int carKey = GameApp.store.getCurrentCar();
				int offsetX = GameApp.cars.getOffsetWidth(carKey);
				int mirrorX = -GameApp.cars.getOffsetWidth(carKey);
				int angleY = GameApp.cars.getBand15(carKey);
				// Two wheel groups are built. i = 0 uses the car's offset width and i = 1 uses its
				// negation, so a width of 3000 places them at x 3000 and -3000.
				for (int i = 0; i < 2; i++) {
					if (i == 1) {
						offsetX = mirrorX;
					}
					SceneNode wheelModelA;
					SceneNode wheelModelB;

					wheelModelA = assets.getModelInGroup(1551);
					ModelUtil.applyTexture(wheelModelA, GameApp.showcase.baseTexture);
					wheelModelB = assets.getModelInGroup(1552);
					ModelUtil.applyTexture(wheelModelB, GameApp.showcase.baseTexture);
					game.wheelNodesA[i] = wheelModelA;
					wheelModelA.setEnabled(false);
					game.wheelNodesB[i] = wheelModelB;
					wheelModelB.setEnabled(false);
					game.wheelScrollsA[i] = ranges.cursor();
					game.wheelScrollsA[i].setListener(wheelModelA);
					game.wheelScrollsB[i] = ranges.cursor();
					game.wheelScrollsB[i].setListener(wheelModelB);

					ModelUtil.prepareNodeFlags(wheelModelA, 8);
					ModelUtil.prepareNodeFlags(wheelModelB, 8);
					wheelModelA.setScale(0.1f, 0.1f, 0.1f);
					wheelModelB.setScale(0.1f, 0.1f, 0.1f);

					int offsetZ = -GameApp.cars.getBand14(carKey);
					NodeGroup group = new NodeGroup();
					group.addChild(wheelModelA);
					group.addChild(wheelModelB);
					ModelUtil.setTranslation(group, offsetX, offsetZ, angleY);

					game.wheelGroups[i] = group;
				}
				progress = 85;
				state++;
				break;

			case STATE_LOAD_WORLD:
				// The world model comes from the track's start tile, and its texture from the end
				// tile.
				SceneNode trackModel = assets.getModelInGroup(GameApp.tracks.getStartTile(GameApp.store.getCurrentIndex()));
				TextureSlot tex;
				tex = assets.getTextureAsset(GameApp.tracks.getEndTile(GameApp.store.getCurrentIndex()));
				ModelUtil.applyTexture(trackModel, tex);
				ModelUtil.setUniformScaleInt((Transformable) trackModel, 0x0b333);
				trackModel.setScale(0.2f, 0.2f, 0.2f);
				ModelUtil.prepareNodeFlags(trackModel, 1);

				game.sceneRoot.addChild(trackModel);

				game.trackNode = trackModel;
				progress = 90;
				state++;
				break;
			// Track and scenery building runs only after the track data and world model from the
			// earlier steps are in place.
			case STATE_BUILD_WORLD:
				game.buildTrack();
				game.buildScenery();
				progress = 95;
				state++;
				break;

			case STATE_PREPARE_RACE:
				game.prepareRace();
				// The race music is selected here and resumed in the next step.
				GameApp.sounds.setCurrentSound(game.getRaceMusic());
				progress = 98;
				state++;
				break;

			case STATE_RACE_START:
				GameApp.sounds.resumeCurrentSound(0);
				progress = 99;
				state++;
				break;

			case STATE_DONE: {
				progress = 100;
				startLevel();
				break;
			}
			}

			tm = System.currentTimeMillis() - tm;
		}
	}

	/**
	 * Each show starts from a new GameWorld, so no state from the previous race carries over. act
	 * waits on the fade-in started here.
	 */
	@Override
	public void show() {
		GameApp.world = new GameWorld();
		resetState();
		ScreenFade.startFadeIn();
	}

	@Override
	public void dispose() {

	}

	/**
	 * Looks up widgets by id in the layout. The icon's origin is centred so that act's rotation
	 * spins it in place.
	 */
	@Override
	public void init(CompositeItem root) {

		ImageItem bg = root.getImageById("_bg");
		bg.setDrawable(new TextureRegionDrawable(GameApp.screens.loadingRegion));

		CompositeItem holder = root.getCompositeById("main");
		tipLabel = holder.getLabelById("lb_tip");
		tipLabel.setText("");
		progressLabel = holder.getLabelById("lb_progress");
		iconImage = holder.getImageById("icon");
		iconImage.setOrigin(Align.center);
	}

}
