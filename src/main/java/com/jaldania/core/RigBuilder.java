/*
 * Assembles a car's scene graph from template models and per-car placement values read from
 * GameApp.cars, and returns a 27-slot node array whose fixed indices the other static methods rely
 * on. buildRig must run first. It creates the group hierarchy and fills slot 4 with the body group
 * before the helper methods attach paired parts to it. It also places four wheel copies under
 * their own mount groups. The public offset methods then reach parts only by slot index, scaling
 * the side pairs or rotating wheels and mounts, so changing a slot assignment in buildRig means
 * changing every method that reads that slot.
 */
package com.jaldania.core;

import app.scene.NodeGroup;
import app.scene.SceneNode;
import app.scene.Transformable;
import com.jaldania.util.FixedMath;

public class RigBuilder implements LookupTable
{
    
    /**
     * Both values are scaled by a tenth and truncated, so 1237 becomes 123. Only the first slot of
     * each pair is null-checked because addSidePair and addLowerSidePair always fill both slots of
     * their pair together.
     */
    public static final void applyScrollOffsets(int lowerValue, int sideValue, final SceneNode[] nodes) {
        final int lowerScale = (int)(lowerValue * 0.1f);
        final int sideScale = (int)(sideValue * 0.1f);
        final SceneNode lowerPart = nodes[18];
        if (lowerPart != null) {
            final SceneNode lowerMirror = nodes[19];
            ModelUtil.setUniformScaleInt((Transformable)lowerPart, lowerScale);
            ModelUtil.setUniformScaleInt((Transformable)lowerMirror, lowerScale);
        }
        final SceneNode sidePart = nodes[16];
        if (sidePart != null) {
            final SceneNode sideMirror = nodes[17];
            ModelUtil.setUniformScaleInt((Transformable)sidePart, sideScale);
            ModelUtil.setUniformScaleInt((Transformable)sideMirror, sideScale);
        }
    }
    
    /**
     * Turns only the first axle's mounts about the Y axis. Slot 23 keeps the 180-degree base turn
     * that buildRig gave it, so both sides hold their mirrored facing while moving by the same
     * angle.
     */
    public static final void applyLayerOffsets(final int angle, final SceneNode[] nodes) {
        ModelUtil.setRotationAxis(nodes[22], angle, 0, FixedMath.ONE, 0);
        ModelUtil.setRotationAxis(nodes[23], FixedMath.ONE_EIGHTY + angle, 0, FixedMath.ONE, 0);
    }
    
    /**
     * Spins the four wheel copies about their X axis. The right wheels sit in mounts turned 180
     * degrees about Y, so they get the negated angle and both sides rotate the same way in car
     * space.
     */
    public static final void shiftLayers(final int angle, final SceneNode[] nodes) {
        ModelUtil.setRotationAxis(nodes[11], angle, FixedMath.ONE, 0, 0);
        ModelUtil.setRotationAxis(nodes[10], -angle, FixedMath.ONE, 0, 0);
        ModelUtil.setRotationAxis(nodes[8], angle, FixedMath.ONE, 0, 0);
        ModelUtil.setRotationAxis(nodes[9], -angle, FixedMath.ONE, 0, 0);
    }
    
    /**
     * Places one copy of the part at the band 1-3 offset and a second copy at the same offset with
     * x negated, giving a left-right mirrored pair in slots 16 and 17. Slot 4 must already hold
     * the body group.
     */
    private static void addSidePair(final SceneNode[] nodes, final int carIndex, final SceneNode part) {
        final int x = GameApp.cars.getBand1(carIndex);
        final int y = GameApp.cars.getBand2(carIndex);
        final int z = GameApp.cars.getBand3(carIndex);
        final NodeGroup bodyGroup = (NodeGroup)nodes[4];
        nodes[16] = ModelUtil.copyNode(part);
        bodyGroup.addChild(nodes[16]);
        ModelUtil.setTranslation(nodes[16], x, y, z);
        nodes[17] = ModelUtil.copyNode(nodes[16]);
        bodyGroup.addChild(nodes[17]);
        ModelUtil.setTranslation(nodes[17], -x, y, z);
    }
    
    /**
     * Uses the same mirrored-pair scheme as addSidePair, with bands 4 to 6 and slots 18 and 19.
     */
    private static void addLowerSidePair(final SceneNode[] nodes, final int carIndex, final SceneNode part) {
        final int x = GameApp.cars.getBand4(carIndex);
        final int y = GameApp.cars.getBand5(carIndex);
        final int z = GameApp.cars.getBand6(carIndex);
        final NodeGroup bodyGroup = (NodeGroup)nodes[4];
        nodes[18] = ModelUtil.copyNode(part);
        bodyGroup.addChild(nodes[18]);
        ModelUtil.setTranslation(nodes[18], x, y, z);
        nodes[19] = ModelUtil.copyNode(nodes[18]);
        bodyGroup.addChild(nodes[19]);
        ModelUtil.setTranslation(nodes[19], -x, y, z);
    }
    
    /**
     * Unlike the other pairs, this one sits inside its own group in slot 13, so the pair in slots
     * 14 and 15 shares one parent node under the body group.
     */
    private static void addCenterPiece(final SceneNode[] nodes, final int carIndex, final SceneNode part) {
        final NodeGroup centerGroup = new NodeGroup();
        final NodeGroup bodyGroup = (NodeGroup)nodes[4];
        bodyGroup.addChild(centerGroup);
        nodes[13] = centerGroup;
        final int x = GameApp.cars.getBand13(carIndex);
        final int y = GameApp.cars.getBand14(carIndex);
        final int z = GameApp.cars.getBand15(carIndex);
        nodes[14] = ModelUtil.copyNode(part);
        centerGroup.addChild(nodes[14]);
        ModelUtil.setTranslation(nodes[14], x, y, z);
        nodes[15] = ModelUtil.copyNode(nodes[14]);
        centerGroup.addChild(nodes[15]);
        ModelUtil.setTranslation(nodes[15], -x, y, z);
    }
    
    /**
     * Attaches a copy to the body group switched off, so it stays in the graph but disabled until
     * slot 26 is enabled.
     */
    private static void addHiddenPiece(final SceneNode[] nodes, final int carIndex, final SceneNode part) {
        nodes[26] = ModelUtil.copyNode(part);
        final NodeGroup bodyGroup = (NodeGroup)nodes[4];
        bodyGroup.addChild(nodes[26]);
        nodes[26].setEnabled(false);
    }
    
    /**
     * Works like addHiddenPiece, but fills slot 25.
     */
    private static void addHiddenPieceLower(final SceneNode[] nodes, final int carIndex, final SceneNode part) {
        nodes[25] = ModelUtil.copyNode(part);
        final NodeGroup bodyGroup = (NodeGroup)nodes[4];
        bodyGroup.addChild(nodes[25]);
        nodes[25].setEnabled(false);
    }
    
    /**
     * Template parts are copied rather than attached, so one set of templates can feed several
     * rigs. Any optional part passed as null leaves its slots null.
     */
    public static SceneNode[] buildRig(final int carIndex, final SceneNode body, final SceneNode wheel, final SceneNode bodyOverlay, final SceneNode bodyExtra, final SceneNode sidePart, final SceneNode lowerSidePart, final SceneNode centerPart, final SceneNode groundPart, final SceneNode hiddenPart, final SceneNode lowerHiddenPart, final boolean withPlatform) {
        final SceneNode[] nodes = new SceneNode[27];
        final int bodyOffset = GameApp.cars.getBand0(carIndex);
        final NodeGroup root = new NodeGroup();
        nodes[0] = root;
        final NodeGroup scaleGroup = new NodeGroup();
        nodes[1] = scaleGroup;
        root.addChild(scaleGroup);
        final NodeGroup carGroup = new NodeGroup();
        nodes[3] = carGroup;
        // With a platform, the platform model joins the scale group ahead of the car group.
        // Without one, the car group is added alone and the ground copy is attached later instead.
        if (withPlatform) {
            final SceneNode platform = GameApp.assets.getModelAsset(1);
            nodes[24] = platform;
            ModelUtil.setUniformScaleInt((Transformable)platform, 8388);
            scaleGroup.addChild(platform);
            scaleGroup.addChild(carGroup);
        }
        else {
            scaleGroup.addChild(carGroup);
        }
        final NodeGroup bodyGroup = new NodeGroup();
        carGroup.addChild(bodyGroup);
        nodes[4] = bodyGroup;
        // The body group is raised by the band 0 value. For car indices below 8, the body, overlay
        // and extra copies are lowered by the same amount, so their net height is zero while the
        // other parts under the body group keep the raise.
        ModelUtil.setTranslation(bodyGroup, 0, bodyOffset, 0);
        final SceneNode bodyCopy = ModelUtil.copyNode(body);
        bodyGroup.addChild(bodyCopy);
        nodes[5] = bodyCopy;
        if (carIndex < 8) {
            ModelUtil.setTranslation(bodyCopy, 0, -bodyOffset, 0);
        }
        if (bodyOverlay != null) {
            final SceneNode overlayCopy = ModelUtil.copyNode(bodyOverlay);
            bodyGroup.addChild(overlayCopy);
            nodes[6] = overlayCopy;
            if (carIndex < 8) {
                ModelUtil.setTranslation(overlayCopy, 0, -bodyOffset, 0);
            }
        }
        if (bodyExtra != null) {
            final SceneNode extraCopy = ModelUtil.copyNode(bodyExtra);
            bodyGroup.addChild(extraCopy);
            nodes[2] = extraCopy;
            if (carIndex < 8) {
                ModelUtil.setTranslation(extraCopy, 0, -bodyOffset, 0);
            }
        }
        if (sidePart != null) {
            addSidePair(nodes, carIndex, sidePart);
        }
        if (lowerSidePart != null) {
            addLowerSidePair(nodes, carIndex, lowerSidePart);
        }
        if (centerPart != null) {
            addCenterPiece(nodes, carIndex, centerPart);
        }
        if (hiddenPart != null) {
            addHiddenPiece(nodes, carIndex, hiddenPart);
        }
        if (lowerHiddenPart != null) {
            addHiddenPieceLower(nodes, carIndex, lowerHiddenPart);
        }
        final NodeGroup wheelGroup = new NodeGroup();
        carGroup.addChild(wheelGroup);
        nodes[7] = wheelGroup;
        ModelUtil.setTranslation(wheelGroup, 0, bodyOffset, 0);
        final int firstAxleX = GameApp.cars.getBand7(carIndex);
        final int firstAxleY = GameApp.cars.getBand8(carIndex);
        // The z values of both axles are offset by -5000 before use.
        final int firstAxleZ = GameApp.cars.getBand9(carIndex) - 5000;
        final int secondAxleX = GameApp.cars.getBand10(carIndex);
        final int secondAxleY = GameApp.cars.getBand11(carIndex);
        final int secondAxleZ = GameApp.cars.getBand12(carIndex) - 5000;
        final SceneNode firstRightWheel = ModelUtil.copyNode(wheel);
        nodes[10] = firstRightWheel;
        final NodeGroup firstRightMount = new NodeGroup();
        // Right-side mounts are turned 180 degrees about Y, so their wheel copies face opposite to
        // the left ones. applyLayerOffsets and shiftLayers both build on this turn.
        ModelUtil.setRotationAxis(firstRightMount, FixedMath.ONE_EIGHTY, 0, FixedMath.ONE, 0);
        ModelUtil.setTranslation(firstRightMount, firstAxleX, firstAxleY, firstAxleZ);
        nodes[23] = firstRightMount;
        firstRightMount.addChild(firstRightWheel);
        wheelGroup.addChild(firstRightMount);
        final SceneNode firstLeftWheel = ModelUtil.copyNode(wheel);
        nodes[11] = firstLeftWheel;
        final NodeGroup firstLeftMount = new NodeGroup();
        ModelUtil.setTranslation(firstLeftMount, -firstAxleX, firstAxleY, firstAxleZ);
        ModelUtil.setRotationAxis(firstLeftMount, 0, 0, FixedMath.ONE, 0);
        nodes[22] = firstLeftMount;
        firstLeftMount.addChild(firstLeftWheel);
        wheelGroup.addChild(firstLeftMount);
        final SceneNode secondRightWheel = ModelUtil.copyNode(wheel);
        nodes[9] = secondRightWheel;
        final NodeGroup secondRightMount = new NodeGroup();
        ModelUtil.setTranslation(secondRightMount, secondAxleX, secondAxleY, secondAxleZ);
        ModelUtil.setRotationAxis(secondRightMount, FixedMath.ONE_EIGHTY, 0, FixedMath.ONE, 0);
        nodes[21] = secondRightMount;
        secondRightMount.addChild(secondRightWheel);
        wheelGroup.addChild(secondRightMount);
        final SceneNode secondLeftWheel = ModelUtil.copyNode(wheel);
        nodes[8] = secondLeftWheel;
        final NodeGroup secondLeftMount = new NodeGroup();
        ModelUtil.setTranslation(secondLeftMount, -secondAxleX, secondAxleY, secondAxleZ);
        ModelUtil.setRotationAxis(secondLeftMount, 0, 0, FixedMath.ONE, 0);
        nodes[20] = secondLeftMount;
        secondLeftMount.addChild(secondLeftWheel);
        wheelGroup.addChild(secondLeftMount);
        // The ground copy always fills slot 12 but only joins the graph when there is no platform.
        // It is still scaled below in either case.
        final SceneNode groundCopy = ModelUtil.copyNode(groundPart);
        nodes[12] = groundCopy;
        if (!withPlatform) {
            scaleGroup.addChild(groundCopy);
        }
        // In the final scaling, the whole rig shrinks to 0.128 through slot 1 and the copied parts
        // get their scale reset. The ground copy uses a larger factor when a platform is present.
        ModelUtil.setUniformScale(nodes[1], 0.128f);
        ModelUtil.resetScale((Transformable)nodes[5]);
        ModelUtil.resetScale((Transformable)nodes[11]);
        ModelUtil.resetScale((Transformable)nodes[10]);
        ModelUtil.resetScale((Transformable)nodes[8]);
        ModelUtil.resetScale((Transformable)nodes[9]);
        ModelUtil.resetScale((Transformable)nodes[2]);
        ModelUtil.resetScale((Transformable)nodes[16]);
        ModelUtil.resetScale((Transformable)nodes[17]);
        ModelUtil.resetScale((Transformable)nodes[18]);
        ModelUtil.resetScale((Transformable)nodes[19]);
        ModelUtil.resetScale((Transformable)nodes[14]);
        ModelUtil.resetScale((Transformable)nodes[15]);
        ModelUtil.setUniformScale(nodes[12], withPlatform ? 0.7812485f : 0.1f);
        ModelUtil.resetScale((Transformable)nodes[6]);
        ModelUtil.resetScale((Transformable)nodes[24]);
        resetPose(0, nodes);
        return nodes;
    }
    
    public static final void resetPose(final int pose, final SceneNode[] nodes) {
    }
}
