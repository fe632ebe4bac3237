/*
 * Prepares car models for display and moves a camera around them. loadNextItem preloads one car's
 * textures per call. createParts then builds a texture set for each car, applies the shared base
 * texture to the common meshes, and has buildPart assemble each car's four mesh parts into a rig.
 * initState must run before updateAnimation, because it allocates the camera pose arrays and
 * rootTransform. Each frame updateAnimation either blends fromPose into toPose or orbits preset 5,
 * then writes the pose into rootTransform through lookAtTransform.
 */
package com.jaldania.core;

import app.scene.CameraNode;
import app.scene.ModelNode;
import app.scene.SceneNode;
import app.scene.TextureSlot;
import app.scene.Transform;
import com.jaldania.a.scene.AssetCache;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FixedMath;

public class LogoAnimator implements LookupTable {
	public TextureSlot[][] partTextures;
	public TextureSlot baseTexture;
	public SceneNode mesh1538;
	public SceneNode mesh1539;
	public SceneNode mesh1536;
	public SceneNode mesh1540;
	public SceneNode rigMesh;
	public SceneNode nitroMesh;
	public SceneNode exhaustLeft;
	public SceneNode exhaustRight;
	public CameraNode bodyTransformA;
	public CameraNode bodyTransformB;
	public Transform rootTransform;
	public Transform rotateTransform;
	private int orbitAngle;
	public SceneNode[] selectedRig;
	public SceneNode activeNode;
	public SceneNode[][] partNodes;
	public boolean[] partFlags;
	public SceneNode[][] rigs;
	private int counter;
	private int[] cameraPose;
	private int[] poseBuffer;
	private int[] fromPose;
	private int[] toPose;
	private boolean enabled = false;
	/**
	 * Static scratch output for FixedMath.rotate, shared by all instances.
	 */
	private static final int[] TMP_POINT = new int[2];
	private boolean transitioning;
	private int transitionTime;
	// Camera presets: eye x, y, z and target x, y, z in fixed point
	private static final int[][] CAMERA_PRESETS = {
			{ -10092, 16384, 50462, 0, 0, 0 }, 
			{ -62259, 6553, 0, 0, 4587, 0 }, 
			{ -30015, 7864, 22937, 16384, -3932, 6553 }, 
			{ -23592, 7864, -32768, -6553, 4587, -24248 }, 
			{ -32768, 7864, -39321, 6553, 0, 0 }, 
			{ -47185, 16384, 73400, -13107, 6553, 0 }, 
			{ 32768, 16384, 0, 65536, 16384, 0 }, 
			{ -22937, 6553, 39321, -6553, 3276, 0 }
	};

	/**
	 * The four part mesh ids are the car's mesh id ORed with 0..3; a base id of 1024 gives 1024 to
	 * 1027. Part 2 gets blend mode 2. The rig takes the parts in the order 0, 3, 1, 2 with the
	 * shared rig and exhaust meshes, so createParts must set those first.
	 */
	private final void buildPart(int id, TextureSlot[] textures) {
	    int vmeshId = GameApp.cars.getMeshId(id);
	    
		for(int i = 0; i < 4; i++) {
			
			int currId = vmeshId | i;
			SceneNode tmpSceneNode = GameApp.assets.getModelInGroup(currId);
			
			ModelUtil.applyTexture(tmpSceneNode, textures[i]);
			if(i == 2)
				((ModelNode)tmpSceneNode).setBlendMode(2);
			
			partNodes[id][i] = tmpSceneNode;
		}
		partFlags[id] = false;
		
		rigs[id] = RigBuilder.buildRig(
			id,
			partNodes[id][0],
			partNodes[id][3],
			partNodes[id][1],
			partNodes[id][2],
			null,
			null,
			null,
			rigMesh,
			exhaustLeft,
			exhaustRight,
			false
		);
	}
	
	/**
	 * Stops any blend and copies preset 5 into cameraPose.
	 */
	private void resetPose() {
		transitioning = false;
		System.arraycopy(CAMERA_PRESETS[5], 0, cameraPose, 0, cameraPose.length);
	}
	
	/**
	 * Cars below index 8 get four textures: their own id, id + 1, the shared 112 and id + 2. Later
	 * cars get only slot 0, which is reused for slot 3, leaving slots 1 and 2 null.
	 */
	public final void createParts() {
		
		GameWorld vehicle = GameApp.world;
		
		AssetCache assets = GameApp.assets;
		
		int partCount = GameApp.cars.getCarCount();
		
		partTextures = new TextureSlot[partCount][4];
		TextureSlot base = assets.getTextureAsset(9);
		baseTexture = base;
		
		for(int id = 0; id < partCount; id++) {
			
			int textureId = GameApp.cars.getTextureId(id);
			
			if(partTextures[id][0] == null) {
				partTextures[id][0] = assets.getTextureAsset(textureId);
				if(id < 8) {
					partTextures[id][1] = assets.getTextureAsset(textureId + 1);
					partTextures[id][2] = assets.getTextureAsset(112);
					partTextures[id][3] = assets.getTextureAsset(textureId + 2);
				} else {
					partTextures[id][3] = partTextures[id][0];
				}
			}
		}

        rigMesh = assets.getModelInGroup(1548);
        ModelUtil.applyTexture(rigMesh, base);
        SceneNode nitro = assets.getModelInGroup(1546);
        DebugLog.log(nitro != null, "Nitro mesh was null");
        ModelUtil.applyTexture(nitro, base);
        nitroMesh = nitro;
        exhaustLeft = assets.getModelInGroup(1565);
        ModelUtil.applyTexture(exhaustLeft, base);
        // Both exhaust meshes are shrunk to a tenth on every axis.
        exhaustLeft.setScale(0.1f, 0.1f, 0.1f);
        exhaustRight = assets.getModelInGroup(1564);
        ModelUtil.applyTexture(exhaustRight, base);
        exhaustRight.setScale(0.1f, 0.1f, 0.1f);
        mesh1538 = assets.getModelInGroup(1538);
        ModelUtil.applyTexture(mesh1538, base);
        mesh1539 = assets.getModelInGroup(1539);
        ModelUtil.applyTexture(mesh1539, base);
        mesh1536 = assets.getModelInGroup(1536);
        ModelUtil.applyTexture(mesh1536, base);
        mesh1540 = assets.getModelInGroup(1540);
        ModelUtil.applyTexture(mesh1540, base);
        for(int id = 0; id < partCount; id++) {
        	TextureSlot[] textures = partTextures[id];
        	if(textures != null)
        		buildPart(id, textures);
        }
	}
	
	/**
	 * Loads the textures of the next part into the asset cache, where createParts finds them.
	 */
	public void loadNextItem() {
		int textureId = GameApp.cars.getTextureId(counter);
		GameApp.assets.getTextureAsset(textureId);
		if (counter < 8) {
			GameApp.assets.getTextureAsset(textureId + 1);
			GameApp.assets.getTextureAsset(112);
			GameApp.assets.getTextureAsset(textureId + 2);
		}
		counter++;
	}

	/**
	 * While transitioning, the smoothstep weight over 0..400 ms blends each component as toPose
	 * times the weight plus fromPose times one minus it, ending once 400 ms have passed. Otherwise
	 * orbitAngle advances with elapsed time shifted left by 6, and preset 5's eye and target are
	 * turned around the vertical axis with y kept. Coordinates are multiplied by 8 through the
	 * shift before lookAtTransform.
	 */
	public void updateAnimation(int byMilliseconds) {
		if(transitioning) {
			transitionTime += byMilliseconds;
			int dt = FixedMath.smoothstep(0, 400, transitionTime);
			int inverse = FixedMath.ONE - dt;
			int length = cameraPose.length;
			// Blend from the previous pose to the target pose
			for(int k = 0; k < length; k++) {
				cameraPose[k] = FixedMath.mul(toPose[k], dt) + FixedMath.mul(fromPose[k], inverse);
			}
			
			if(transitionTime >= 400) {
				transitioning = false;
			}
		} else {
			int rpm = 19660;

			orbitAngle = FixedMath.wrapRadians(orbitAngle + FixedMath.mul(rpm, byMilliseconds << 6));

			// Orbit the eye and target around the vertical axis
			int[] preset = CAMERA_PRESETS[5];
			int[] pos = TMP_POINT;
			FixedMath.rotate(preset[0], preset[2], pos, orbitAngle);
			cameraPose[0] = pos[0];
			cameraPose[1] = preset[1];
			cameraPose[2] = pos[1];

			FixedMath.rotate(preset[3], preset[5], pos, orbitAngle);
			cameraPose[3] = pos[0];
			cameraPose[4] = preset[4];
			cameraPose[5] = pos[1];
		}

		ModelUtil.lookAtTransform(
			rootTransform, 
			cameraPose[0] << 3, cameraPose[1] << 3, cameraPose[2] << 3, 
			cameraPose[3] << 3, cameraPose[4] << 3, cameraPose[5] << 3);
    }
	
	/**
	 * resetPose copies into cameraPose by its length, so cameraPose must be allocated first.
	 */
	public void initState() {
		FixedMath.divide(51200 * 1024, 30720 * 1024);
		
		bodyTransformA = new CameraNode();
		ModelUtil.setFrustum(bodyTransformA, 0x230000, 0x001999, 0x4b0000);
		bodyTransformB = new CameraNode();
		ModelUtil.setFrustum(bodyTransformB, 0x230000, 0x001999, 0x4b0000);

		orbitAngle = 0;

        rootTransform = new Transform();
        rotateTransform = new Transform();

		counter = 0;
        cameraPose = new int[6];
        poseBuffer = new int[6];
        resetPose();
        
        fromPose = new int[6];
        toPose = new int[6];
        
        transitionTime = 0;
	}
	
	/**
	 * Resets element 1 of the chosen rig to unit scale.
	 */
	public void selectPart(int partId) {
        selectedRig = rigs[partId];
        selectedRig[1].setScale( 1f, 1f, 1f );
	}

	/**
	 * Stops a fixed set of sound ids.
	 */
	public final void pause() {
		GameApp.sounds.stopSound( 0 );
		GameApp.sounds.stopSound( 6 );
		GameApp.sounds.stopSound( 7 );
		GameApp.sounds.stopSound( 14 );
		GameApp.sounds.stopSound( 15 );
		GameApp.sounds.stopSound( 16 );
		GameApp.sounds.stopSound( 17 );
		GameApp.sounds.stopSound( 19 );
		GameApp.sounds.stopSound( 20 );
		GameApp.sounds.stopSound( 21 );
		GameApp.sounds.stopSound( 33 );
		GameApp.sounds.stopSound( 34 );
		GameApp.sounds.stopSound( 40 );
		GameApp.sounds.stopSound( 41 );
	}
}
