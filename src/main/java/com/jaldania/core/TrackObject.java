/*
 * Simulates one track object (player car, enemy car, cop, civilian, crossing traffic, obstacle,
 * sparks, missile or trigger), choosing its behaviour from objectType and one shared int of bit
 * flags. A caller runs initForType, then supplies models and the three speed-band arrays, then
 * calls update(dt) each tick. update measures the track gap to the player, advances skeletal
 * animation and track position, and runs the type's AI to set throttle, lateralTarget and flag
 * bits. It then applies speed, lateral motion, collision keyframes and recentering. Neighbours set
 * through setLeadCar and setTrailCar last one tick, because update clears them at its end; destroy
 * marks the object dead with type -1 and initForType can reuse it.
 */
package com.jaldania.core;

import app.scene.AnimatedModelNode;
import app.scene.NodeGroup;
import app.scene.SceneNode;
import app.scene.Transform;

import com.badlogic.gdx.math.Vector3;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FixedMath;
import com.jaldania.util.Haptics;
import com.jaldania.util.RandomUtils;

/**
 * Autonomous track object - handles AI, physics, collisions, and animation.
 * Each object type (player car, enemy car, cop, civilian, etc.) has its own
 * initialization parameters and update behavior.
 */
public final class TrackObject implements LookupTable {

    // Shared looping animation controllers for trigger objects
    public static ScrollController skidSound;
    /**
     * Each shared controller stays null until the first initForType call, which takes one from
     * GameApp.ranges and jumps it to a looping entry. Every instance then shares them, and update
     * for trigger types 41, 42 and 43 feeds their positions into model 2 or 3.
     */
    public static ScrollController crashSound;
    public static ScrollController bumpSound;
    public static ScrollController boostSound;

    /**
     * Indexed by state value in changeState's transition logs, so the current state and every
     * state passed to changeState must lie in 0..7 or the log line itself throws.
     */
    private static final String[] stateNames = {
        "STATE_NONE", "STATE_COP_IDLE", "STATE_COP_CRUISING", "STATE_COP_GETINFRONT",
        "STATE_COP_BRAKING", "STATE_COP_STOP", "STATE_DYING", "STATE_DEAD"
    };

    /**
     * Static work buffers that updateTrackRender fills with the tangent's XZ part and its
     * perpendicular. Every instance writes the same two arrays, so their contents hold only within
     * one updateTrackRender call.
     */
    private static final int[] scratchA = new int[4];
    private static final int[] scratchB = new int[4];

    /** Appearance IDs for traffic cars. */
    private static final int[] appearanceIds = {
        13, 11, 10, 12
    };

    /** Speed adjustment factors indexed by curve severity. */
    private static final int[] steerRates = {
        2621, 5242, 7864, 9830
    };

    /**
     * Debug names for the thirteen animation ids. playBumpAnim reads this array with the same
     * index it uses for animTables, so both arrays must keep the same order and length.
     */
    private static final String[] bumpAnimNames = {
        "BUMPANIM_GRIND", "BUMPANIM_BUMP", "BUMPANIM_SLIDE", "BUMPANIM_SPINOUT_LEFT",
        "BUMPANIM_SPINOUT_RIGHT", "BUMPANIM_HEADON", "BUMPANIM_FRONT", "BUMPANIM_REAR", "BUMPANIM_REARBUMP",
        "BUMPANIM_REARBANG", "BUMPANIM_HITOBSTACLE", "BUMPANIM_FLIP_01", "BUMPANIM_FLIP_02"
    };

    // Collision animation tables. Each keyframe is six values:
    // duration, wheel angle, heading, spin rate, lateral push, spark alpha.
    // A table with a single entry names a skeletal animation instead.
    private static final int[][] animTables;

    static {
        // Indexed by animId. startCollisionAnim treats a one-entry table as a skeletal animation
        // position and any other table as six-value keyframes, so each keyframe table length must
        // be a multiple of six.
        int[][] tables = new int[13][];
        // Durations add up: this table runs 9096 + 4096 + 9000 + 9000 + 10000 = 41192 units of
        // animTime. updateTimers adds dt << 6 per tick, so it lasts about 644 dt units.
        tables[0] = new int[] {
             9096, 0,  -8000, -8000, -10000, 0,
             4096, 0,  -8000, -8000, -10000, 0,
             9000, 0,  -4000,     0,      0, 0,
             9000, 0,      0,  4000,      0, 0,
            10000, 0,      0,     0,      0, 0
        };
        tables[1] = new int[] {
             9096, 0, -28000, -12000, -100000, 0,
             4096, 0, -28000, -12000,  -50000, 0,
             9000, 0, -14000,      0,       0, 0,
             9000, 0,      0,   8000,       0, 0,
            10000, 0,      0,      0,       0, 0
        };
        // Heading keyframes go from -38000 through -2000 to a peak of 48000 and back to 0, so this
        // slide turns the car one way and then past straight the other way before ending straight.
        tables[2] = new int[] {
            10096, 0, -38000, -10000, -100000, 0,
            10096, 0, -38000,      0, -100000, 0,
            15192, 0,  -2000,      0,       0, 0,
            13768, 0,  40000,  10000,  -50000, 0,
            15768, 0,  48000,  10000,       0, 0,
            12096, 0,  40000,  10000,       0, 0,
            28000, 0,      0, -10000,       0, 0,
            10000, 0,      0,      0,       0, 0
        };
        // A single value here is an animator position passed to animator.jumpTo. Tables 3, 4, 11
        // and 12 use this form, and updateAnim destroys a flag-4 object when the animation at 16
        // or 18 finishes.
        tables[3] = new int[] {21};
        tables[4] = new int[] {20};
        // This table ends at heading -100000 rather than zero, so updateCollisionAnim holds that
        // heading when it finishes and updateRecenter must turn the car back. Table 10 does the
        // same with -50000.
        tables[5] = new int[] {
             4096, 9000,  -28000, 0,       0, 0,
             9096, 9000,  -56000, 0,  -90000, 0,
             5000,    0,  -70000, 0,  -70000, 0,
            14096,    0, -100000, 0,  -40000, 0,
             5000,    0, -100000, 0,  -30000, 0,
            50000,    0, -100000, 0,  -20000, 0
        };
        // Tables 6 to 9 set the wheel column (4000 or 5000) only in their first two frames. Tables
        // 6 and 7 leave heading and push at zero, so they pose the car without moving it sideways.
        tables[6] = new int[] {
             5096, 5000, 0, 0, 0, 0,
             5096, 5000, 0, 0, 0, 0,
            10000,    0, 0, 0, 0, 0
        };
        tables[7] = new int[] {
             4096, 4000, 0, 0, 0, 0,
             9096, 4000, 0, 0, 0, 0,
             5000,    0, 0, 0, 0, 0,
            14096,    0, 0, 0, 0, 0,
             5000,    0, 0, 0, 0, 0,
            20000,    0, 0, 0, 0, 0
        };
        tables[8] = new int[] {
             4096, 4000, -28000, 0,      0, 0,
             9096, 4000, -30000, 0, -10000, 0,
             5000,    0, -30000, 0, -10000, 0,
            14096,    0, -30000, 0, -10000, 0,
             5000,    0, -30000, 0, -10000, 0,
            20000,    0,      0, 0,      0, 0
        };
        tables[9] = new int[] {
              4096, 4000, -28000, 0,      0, 0,
              9096, 4000, -56000, 0, -10000, 0,
              5000,    0, -60000, 0, -10000, 0,
             14096,    0, -60000, 0, -10000, 0,
              5000,    0, -30000, 0, -10000, 0,
            100000,    0,      0, 0,      0, 0
        };
        // Played by triggerBumpAnim, and the only table with a non-zero last column. sparkAlpha
        // rises from 0 to 25000 over the first 20000 units, holds for 1000, then falls back to 0.
        // renderCar adds that column to the chassis height.
        tables[10] = new int[] {
            20000, 100000, -50000, 0,      0, 25000,
             1000, 100000, -50000, 0, -20000, 25000,
            20000, 100000, -50000, 0, -20000,     0
        };
        tables[11] = new int[] {16};
        tables[12] = new int[] {18};
        animTables = tables;
    }

    /**
     * Set to 1080 after a spin-out or skid; update counts it down and toggles visibility from it.
     */
    private int spinTimer;              // Ticks remaining for flashing after a spin-out
    private int yaw;                    // Cumulative yaw angle for 3D model rotation
    private int speed;        // Current speed
    /**
     * For AI types this is the target speed that updateSpeedControl moves toward. The player
     * branch ignores it and uses the current band's maxSpeed instead.
     */
    private int throttle;     // Commanded speed
    private int accel;        // Acceleration rate
    private int accelLimit;   // Initial braking deceleration
    private int accelRate;    // Braking deceleration ramp
    /**
     * The value -1 tells updateSpeedControl that braking has just begun, so it seeds from
     * accelLimit. Each braking tick then adds accelRate × ft, so deceleration keeps rising until
     * braking stops and the value returns to -1.
     */
    private int brakeDecel;   // Current braking deceleration (-1 = not braking)
    /**
     * Cop state 4 copies rampMin and rampMax into accelLimit and accelRate. initForType lerps them
     * at t = 0, which leaves them at the first endpoints, 19660 and 0.
     */
    private int rampMin;
    private int rampMax;
    private int boostFuel;        // Boost remaining
    /**
     * Set by setLaneMaxSpeeds to ONE divided by the top band's max speed, so getScaledSpeed
     * reports speed as a fraction of that top speed.
     */
    private int steerScale;
    /**
     * Code reads it as follows: 1 reverses travel along the track and mirrors sideways pushes, 3
     * makes crossing traffic drift toward positive lateral, and getLaneHalfWidth maps 0 to 4 to a
     * body heading. updateDimensions swaps width and length for every value except 0 and 1.
     */
    private int direction;
    private int rawHeading;           // Track position saved before moving
    /**
     * The road surface spans ±72089, and updateLaneChange clears both off-road flags inside it.
     * Beyond ±91749 counts as the outer band. The hard clamps are ±91749 for the player and
     * ±111409 for others.
     */
    private int lateralPos;  // Lateral position (signed, centered at 0)
    private int lateralTarget;       // Target lateral offset
    private int lateralVel;
    /**
     * Top lateral speed for updateLaneChange and the divisor in updateTargetAngle, so it must not
     * be zero while either runs.
     */
    private int lateralRate;
    private int lateralAccel; // Lateral impulse, decays to zero
    private int laneMin;   // Lateral bounds
    private int laneMax;
    private int lastLateral;      // Lateral position saved before moving
    private TrackObject prevLane;     // Car avoided on the previous check
    private TrackObject waypointCar;  // Car currently being overtaken
    /**
     * Only flag-4 objects (cops) count bumps, in playBumpAnim. When bumpCount reaches maxBumps (4
     * for cops), the next bump becomes a flip animation, and drawHud draws one bar per allowed
     * bump.
     */
    private int bumpCount;
    private int maxBumps;
    private int turnDir;
    private int avoidCooldown; // Cooldown before bumps count again
    /**
     * Index into animTables for the running collision animation, -1 when none. playBumpAnim
     * compares it with the requested id to refuse restarting most animations.
     */
    private int animId;
    /**
     * Collision yaw offset taken from the keyframe heading column. renderCar adds it to the body
     * yaw, getRenderWidth and getHitDimension check it, and updateRecenter turns it back to zero.
     */
    private int heading;
    /**
     * Keyframe column 1. getSpinPhase returns it and renderCar uses it as the chassis X rotation.
     */
    private int wheelRateA;
    /**
     * Keyframe column 3. renderCar adds it to the steering angle as the Z rotation, and decaySpin
     * pulls it toward zero once no collision animation runs.
     */
    private int spinRate;
    /**
     * Keyframe column 5. renderCar adds it to the chassis Y translation, and sparks objects hold
     * it at 6553.
     */
    private int sparkAlpha;
    private int animTime;           // Collision animation timer
    private int bumpDecel;   // Deceleration during collision
    /**
     * animStart and animEnd bound the speed fade in updateCollisionAnim. An animEnd of -1 turns
     * the fade off, and updateTimers also treats -1 as letting a reversing car drop straight into
     * recentering.
     */
    private int animStart;
    private int animEnd;
    private int animMirror;            // Collision animation mirror flag
    /**
     * Added to heading only while flag 16777216 is set (civilian and crossing types); see
     * getRelativeHeading.
     */
    private int headingOffset;  // Oscillation offset
    private int oscillationVel;     // Oscillation velocity
    /**
     * steerOffset, steerGain and steerLimit tune the player's steering in updateSteeringAngle. The
     * first two shape the curve-following angle, and steerLimit is what left or right input adds.
     */
    private int steerOffset;
    private int steerGain;
    private int steerLimit;
    private int steerAngle;
    /**
     * targetAngle and angleSmooth form the body lean. updateTargetAngle sets the first from
     * lateral speed and eases the second toward it, and renderCar adds angleSmooth to the yaw.
     */
    private int targetAngle;
    private int angleSmooth;
    /**
     * How far past the player the cop aims; computeTarget adds it to the forward distance.
     */
    private int lateralAim;
    private short collisionPhase;
    private int wanderSteer; // Random lateral target while wandering
    private int prevLaneIndex;
    private int laneIndex;
    /**
     * A lane here is a speed band. lanePositions, laneMinSpeeds and laneMaxSpeeds are parallel
     * arrays indexed by laneIndex, and selectLane copies the chosen entries into accel, minSpeed
     * and maxSpeed.
     */
    private int laneCount;
    private int[] lanePositions;
    private int[] laneMinSpeeds;
    private int[] laneMaxSpeeds;
    private int minSpeed;
    private int maxSpeed;
    /**
     * Gathers ft while the car is held at its band's maxSpeed. updateSpeedControl moves up a band
     * once it reaches 16384, or 3276 while boosting.
     */
    private int laneTimer;
    /**
     * updatePlayer adds dt to it while flag 65536 (set by setHonking) is clear.
     */
    private int pathTime;
    private int frozenTime;
    private int fixCount;
    private int pathScale;
    private byte statusFlags;
    /**
     * getForwardSpeed returns its negation, and the AI code reasons in that negated form. update
     * computes it first each tick and keeps it at 0 for the player.
     */
    private int relSpeed;  // Track distance from the player car
    private int stateTimer;
    /**
     * Starts at -1. update decrements it only while it is above -1, flag 512 is set and no
     * collision or recentering runs, so wander and cop timers kept here pause during collisions.
     */
    private int actionTimer;
    /**
     * Clamped to 0..ONE by setDifficulty and used as the lerp parameter for every tune value.
     */
    private int difficulty;
    /**
     * For the enemy car it counts down in updateAiSteering and clears flag 1024 at zero. That ends
     * the tuneBumpA acceleration scale the flag applies.
     */
    private int switchTimer;
    /**
     * While positive, updateAiSteering keeps the current lateral target. onCollide sets it to 500
     * for enemy cars.
     */
    private int turnTimer;
    private int avoidSide;  // Avoidance side (0=none, 1=left, 2=right)
    /**
     * bumpStreak counts 300-unit periods after a cop bump. drawHud blinks the newest bar while
     * bumpStreakTimer is positive.
     */
    private int bumpStreak;
    private int bumpStreakTimer;
    /**
     * Neighbours supplied each tick through setLeadCar and setTrailCar, which also set flag
     * 131072. update clears both fields and the flag at its end.
     */
    private TrackObject leadCar;
    private TrackObject trailCar;
    private int cornerHeading;
    /**
     * Difficulty-scaled AI tuning rebuilt by recomputeSteerLimits; each field lerps between a
     * fixed easy value and a fixed hard value.
     */
    private int tuneSteerA;
    private int tuneSteerB;
    private int tuneBrakeA;
    private int tuneBrakeB;
    private int tuneThrottleA;
    private int tuneThrottleB;
    private int tuneAvoidA;
    private int tuneAvoidB;
    private int tuneCornerA;
    private int tuneCornerB;
    private int tuneBumpA;
    private int tuneBumpB;
    private int tuneLaneA;
    private int tuneLaneB;
    private int tuneHeadingLimit;
    /**
     * boostCooldown (10000 after a boost ends) and boostRetry (3000 after a failed roll) pace the
     * enemy's boost attempts in updateBoost.
     */
    private int boostCooldown;
    private int boostRetry;
    /**
     * Created only by setModels for controlled, player or flag-4 objects. startCollisionAnim with
     * a one-entry table, playAnim and playBumpAnim's cop branch all call it, so those need
     * setModels first.
     */
    private ScrollController animator;
    private int pendingState = -1;
    /**
     * Counts down in updateCopState and restarts at 300 once below zero. updateHud shows the cop
     * marker in one colour below 150 and another above.
     */
    private int flashTimer;
    public ScrollController startupSound;
    /**
     * siren and sirenOn drive the siren cycle at the end of update once flag 536870912 is set.
     */
    public ScrollController siren;
    public boolean sirenOn;
    /**
     * The world's player car, or this object itself for type 0, so relative code can call
     * playerCar the same way for every type.
     */
    private TrackObject playerCar;
    /**
     * Bit set that drives most behaviour. setFlags ORs bits in, clearFlags masks them out, and
     * changeState(7) zeroes it all.
     */
    private int flags;
    /**
     * Across-track and along-track extents from the appearance; updateDimensions swaps them for
     * crossing directions.
     */
    private int carWidth;
    private int carLength;
    /**
     * The value -1 means no appearance, and updateDimensions then keeps the zeroed sizes.
     */
    private int appearance;
    /**
     * Map marker that updateHud positions and colours.
     */
    private com.jaldania.scene.SceneNode gauge = new com.jaldania.scene.SceneNode();
    private int objectId = 0;
    private GameWorld world;
    private int objectType;
    /**
     * Cop and crash state, 0..7, named in stateNames. Apart from initForType and destroy, only
     * changeState sets it, because changeState performs the exit and entry steps.
     */
    private short state;
    /**
     * Time since the last changeState; cop states 5 and 7 time themselves from it.
     */
    private int stateElapsed;
    /**
     * Time since initForType. Crossing traffic is destroyed once it passes 2500, and missiles once
     * it passes 5000.
     */
    private int totalTime;
    private ScrollController effect;
    private SceneNode[] models;
    private TrackPath track;
    /**
     * Handle into the shared TrackPath, allocated once in the constructor and kept across
     * initForType calls. The track position itself lives in TrackPath.
     */
    private int trackId;
    /**
     * World position and tangent, rebuilt by updateTrackRender.
     */
    private int[] position;
    private int[] orientation;

    /**
     * objectType -1 makes isAlive false until initForType runs. The tracking id is allocated here
     * once and reused by every later initForType.
     */
    public TrackObject(GameWorld world) {
        this.world = world;
        objectType = -1;
        state = 0;
        stateElapsed = 0;
        totalTime = 0;
        effect = null;
        models = null;
        track = world.getTrackPath();
        trackId = track.allocateTrackingId();
        position = new int[3];
        orientation = new int[3];
    }

    /**
     * Each tick moves the same step out of oscillationVel and into headingOffset, so their sum
     * stays fixed until the clamp. The step is proportional to the remaining velocity, so the
     * offset eases toward its start value plus the start velocity. The velocity stops at zero
     * instead of reversing.
     */
    private final void updateOscillation(int dt) {
        int la = FixedMath.mul(FixedMath.mul(823550, FixedMath.divide(oscillationVel, FixedMath.TWO_PI)), dt << 6);
        headingOffset += la;
        if (oscillationVel > 0) {
            oscillationVel -= la;
            if (oscillationVel < 0) {
                oscillationVel = 0;
            }
        } else {
            oscillationVel -= la;
            if (oscillationVel > 0) {
                oscillationVel = 0;
            }
        }
    }

    /**
     * The lean target is -12868 times lateral speed (velocity plus impulse) over lateralRate.
     * Sliding at the full lateralRate leans by about 12868, and at half that speed by about 6434.
     * angleSmooth then approaches the target by 32768 × ft per tick and never passes it.
     */
    private final void updateTargetAngle(int dt) {
        targetAngle = -FixedMath.mul(12868, FixedMath.divide(lateralVel + lateralAccel, lateralRate));
        int speed = FixedMath.mul(32768, dt << 6);
        if (targetAngle < angleSmooth) {
            angleSmooth -= speed;
            if (angleSmooth < targetAngle) {
                angleSmooth = targetAngle;
            }
        } else {
            angleSmooth = speed + angleSmooth;
            if (angleSmooth > targetAngle) {
                angleSmooth = targetAngle;
            }
        }
    }

    /**
     * Yaw grows in proportion to speed, scaled by dt << 16 rather than the dt << 6 used elsewhere.
     * FixedMath.wrapDegrees wraps it before RigBuilder.shiftLayers applies it to the models, so a
     * stopped car leaves it unchanged.
     */
    private void updateYaw(int dt) {
        yaw = FixedMath.wrapDegrees(yaw + FixedMath.mul(FixedMath.mul(getSpeed(), 13107), dt << 16));
        RigBuilder.shiftLayers(yaw, models);
    }

    /** Updates steering angle toward target based on track curve and input */
    private final void updateSteeringAngle(int dt) {
        int dtScaled = dt << 6;
        int maxAngle = steerLimit;

        // Determine target angle
        int targetAngle;
        int trackHeading = getTrackHeading();
        boolean leftHeld = world.isInputHeld(1);
        boolean rightHeld = world.isInputHeld(2);

        int speed = steerAngle;
        // Only a moving car steers. On a curve the target grows with the curve kind's magnitude
        // times steerGain plus steerOffset, scaled by getScaledSpeed, and its sign is flipped for
        // negative kinds. Input then adds or subtracts steerLimit. When stopped the target is 0.
        if (this.speed > 0) {
            if (trackHeading != 0) {
                targetAngle = FixedMath.mul(-(FixedMath.mul(Math.abs(trackHeading) << 16, steerGain) + steerOffset), getScaledSpeed());
                int max = targetAngle + maxAngle;
                if (trackHeading < 0) {
                    targetAngle = -targetAngle;
                    max = -max;
                }
            } else {
                targetAngle = 0;
            }

            // Left input wins when both are held, because the right branch is only an else.
            if (leftHeld) {
                targetAngle += maxAngle;
            } else if (rightHeld) {
                targetAngle -= maxAngle;
            }
        } else {
            targetAngle = 0;
        }

        // Determine rate
        int rate;
        // Sitting past the target on its own side, or returning to zero, uses the slow 6553 rate.
        // Moving out toward a non-zero target uses 19660.
        if ((targetAngle > 0 && speed > targetAngle) || (targetAngle < 0 && speed < targetAngle)) {
            rate = 6553; // return to center
        } else if (targetAngle != 0) {
            rate = 19660;
        } else {
            rate = 6553;
        }

        // At dt 16 the step is mul(rate, 1024), so the outward rate moves three times as far per
        // tick as the return rate.
        int offset = FixedMath.mul(rate, dtScaled);

        if (targetAngle > speed) {
            speed += offset;
        } else if (targetAngle < speed) {
            speed -= offset;
        }

        // Clamp to target angle
        if (rate != 6553 && ((targetAngle > 0 && speed > targetAngle) || (targetAngle < 0 && speed < targetAngle))) {
            speed = targetAngle;
        }

        // When returning to centre, a step that carries the angle across zero snaps it to 0, so
        // the wheel settles instead of swinging to the other side.
        if (rate == 6553 && targetAngle == 0 && ((speed > 0 && steerAngle < 0) || (speed < 0 && steerAngle > 0))) {
            speed = 0;
        }

        steerAngle = speed;
    }

    /**
     * forward is getForwardSpeed. condition marks the close range: positive forward below
     * tuneAvoidA, negative forward closer than tuneBrakeA, or any negative forward in world mode
     * 6. Outside that range, slow runs from 0 at the near edge to ONE at the far edge of the
     * matching band.
     */
    private final void updateAiSteering(int dt) {
        int laneOffset = 0;
        int forward = getForwardSpeed();
        int absForward = Math.abs(forward);
        boolean condition = false;
        if (forward > 0 && absForward < tuneAvoidA
                || forward < 0 && absForward < tuneBrakeA
                || world.getMode() == 6 && forward < 0) {
            condition = true;
        }
        int slow;
        if (condition) {
            slow = 0;
        } else if (forward > 0) {
            // At difficulty 0, tuneAvoidA is 393216 and tuneAvoidB is 1966080, so a forward of
            // 1179648 sits halfway and slow is half of ONE.
            slow = FixedMath.inverseLerp(tuneAvoidA, tuneAvoidB, absForward);
        } else {
            slow = FixedMath.inverseLerp(tuneBrakeA, tuneBrakeB, absForward);
        }
        int lateralToPlayer = Math.abs(getLateralOffsetToPlayer());
        // The base target speed is tuneHeadingLimit: 516096 at difficulty 0 and 786432 at ONE.
        throttle = tuneHeadingLimit;

        if (switchTimer > 0) {
            switchTimer -= dt;
            if (switchTimer <= 0) {
                clearFlags(1024);
            }
        }

        // Throttle logic
        if (!condition) {
            // Away from the close range, the base is multiplied by a factor lerped by slow, from
            // the corner pair when forward is positive or from the throttle pair when it is
            // negative.
            throttle = FixedMath.mul(throttle, forward > 0
                    ? FixedMath.lerp(tuneCornerA, tuneCornerB, slow)
                    : FixedMath.lerp(tuneThrottleA, tuneThrottleB, slow));
        } else if (forward > 0 && !playerCar.isBoosting() && difficulty >= 6553 && isFlagClear(131072)
                && lateralToPlayer > 32768) {
            throttle = FixedMath.mul(throttle, tuneBumpB);
        }

        // While turnTimer runs, the lateral target from earlier ticks stays as it was.
        if (turnTimer > 0) {
            turnTimer -= dt;
        } else {
            // Lane centering/steering
            int curve = getTrackHeading();
            if (curve != 0) {
                // Shift binds looser than minus, so this is A plus half of (B − A). At difficulty
                // 0 that is 52428 + (39322 >> 1) = 72089, so with slow at 0 on a curve,
                // lateralTarget becomes 72089 − 72089 = 0.
                int mid = tuneLaneA + (tuneLaneB - tuneLaneA >> 1);
                if (forward < 0) {
                    laneOffset = FixedMath.lerp(mid, tuneLaneB, slow);
                } else {
                    laneOffset = FixedMath.lerp(mid, tuneLaneA, slow);
                }
            }

            // On a curve the car aims toward the edge matching the curve's sign, pulled in by
            // laneOffset. Clearing flag 67108864 makes the next straight pick a fresh wander
            // target.
            if (curve > 0) {
                clearFlags(67108864);
                lateralTarget = 72089 - laneOffset;
            } else if (curve < 0) {
                clearFlags(67108864);
                lateralTarget = -72089 + laneOffset;
            } else {
                // On a straight, a random target within ±39321 is chosen once. It is chosen again
                // whenever actionTimer, set to 1000..4000 and decremented in update, goes
                // negative.
                if (!hasFlag(67108864) || actionTimer < 0) {
                    wanderSteer = RandomUtils.randomInRange(-39321, 39321);
                    setFlags(67108864);
                    actionTimer = RandomUtils.randomInRange(1000, 4000);
                }
                lateralTarget = wanderSteer;
            }

            // Each steering pass resets the lateral rate to tuneSteerA and drops the braking flag
            // 4096 left from last tick, so only avoidance below can brake again.
            lateralRate = tuneSteerA;
            clearFlags(4096);

            // Avoidance only overrides the target when it moves it further toward the chosen side:
            // side 1 takes the lower value, side 2 the higher, and side 0 never overrides.
            // Overriding also switches to the faster tuneSteerB.
            if (hasFlag(131072) && forward < 196608) {
                int avoidTarget = computeAvoidTarget(dt);
                if (avoidSide == 1 && lateralTarget > avoidTarget || avoidSide == 2 && lateralTarget < avoidTarget) {
                    lateralTarget = avoidTarget;
                    lateralRate = tuneSteerB;
                }
            }
        }
    }

    /**
     * While a boost is active, models 14 and 15 follow the world boost level and boostFuel (4000
     * from startBoostAnim) burns by dt; endBoost then starts a 10000 cooldown. After the cooldown,
     * with forward positive or between -262144 and 0, each roll has a 10% chance. A miss waits
     * 3000, so a boost comes on average after about nine misses, roughly 27000 dt units.
     */
    private final void updateBoost(int dt) {
        if (hasFlag(32768)) {
            int level = world.getBoostSoundId();
            models[14].advance(level);
            models[15].advance(level);

            boostFuel -= dt;

            if (boostFuel <= 0) {
                logBoost("Turning boost off");
                endBoost();
            }
        } else if (boostCooldown <= 0) {
            // Negating relSpeed gives the forward distance, the same value getForwardSpeed
            // returns.
            int speedToCar = -this.relSpeed;
            if (speedToCar < 0 && speedToCar > -262144 || speedToCar > 0) {
                if (boostRetry <= 0) {
                    if (RandomUtils.randomInRange(0, 99) < 10) {
                        logBoost("Successful boost attempt");
                        startBoostAnim();
                    } else {
                        logBoost("Failed boost attempt");
                        boostRetry = 3000;
                    }
                } else {
                    boostRetry -= dt;
                }
            }
        } else {
            boostCooldown -= dt;
        }
    }

    /**
     * Outside state 6, picks the first speed band whose max exceeds the current speed, then sets
     * throttle from the player's speed and the gap. In state 6 it drops back instead and removes
     * itself once the forward distance passes 196608.
     */
    private final void updateFollowPath(int dt) {
        int playerSpeed = playerCar.getSpeed();
        if (state != 6) {
            int lane;
            for (lane = 0; lane < laneCount; lane++) {
                if (getLaneMaxSpeed(lane) > getSpeed()) {
                    selectLane(lane);
                    break;
                }
            }

            // The loop only reaches laneCount when no band broke out, so this covers a speed at or
            // above every band max.
            if (lane == laneCount) {
                selectLane(laneCount - 1);
            }

            // A forward of -196608 gives 65536, halfway to the 131072 cap, so throttle is the
            // player's speed + 20480. At the cap or above it is +40960; at -262144 or below it is
            // the player's speed − 40960.
            int gapSpeedProgress = 262144 + getForwardSpeed();
            if (gapSpeedProgress > 0) {
                throttle = FixedMath.lerp(playerSpeed, playerSpeed + 40960,
                        FixedMath.divide(Math.min(gapSpeedProgress, 131072), 131072));
            } else {
                throttle = playerSpeed - 40960;
            }

            // Capped at 634880 whatever the player's speed.
            throttle = Math.min(throttle, 634880);
        } else {
            throttle = playerSpeed - 81920;
            if (getForwardSpeed() > 196608) {
                destroy();
                return;
            }
        }

        // The lateral target is fixed at 19661 unless avoidance pushes it further to one side.
        // With no neighbour, the side resets to 0 so the next encounter chooses afresh.
        lateralTarget = 19661;
        clearFlags(4096);

        if (hasFlag(131072)) {
            int avoidTarget = computeAvoidTarget(dt);
            if (avoidSide == 1 && lateralTarget > avoidTarget || avoidSide == 2 && lateralTarget < avoidTarget) {
                lateralTarget = avoidTarget;
            }
        } else {
            avoidSide = 0;
        }
    }

    /**
     * Called only while bumpStreakTimer > 0. From playBumpAnim's 300 with streak 0, expiries at
     * 300, 600, 900 and 1200 raise the streak to 4. The last expiry is not re-armed, so the timer
     * stays non-positive and drawHud stops blinking.
     */
    private final void updateBumpStreak(int dt) {
        bumpStreakTimer -= dt;
        if (bumpStreakTimer <= 0) {
            ++bumpStreak;
            if (bumpStreak < 4) {
                bumpStreakTimer += 300;
            }
        }
    }

    /**
     * Crossing traffic gets a zero track step in updateTrackPosition. It only slides sideways at
     * the lateralVel set in initForType and is destroyed once totalTime passes 2500.
     */
    private final void updateLateralDrift(int dt) {
        dt <<= 6;
        if (direction == 3) {
            lateralPos = FixedMath.mul(lateralVel, dt) + lateralPos;
        } else {
            lateralPos -= FixedMath.mul(lateralVel, dt);
        }

        if (totalTime > 2500) {
            destroy();
        }
    }

    /**
     * Only flag-1 objects run speed and lateral physics, and crossing traffic skips them because
     * updateLateralDrift moves it.
     */
    private void updateMotion(int dt) {
        if (hasFlag(1) && objectType != 10) {
            updateSpeedControl(dt);
            updateLateralLimits(dt);
        }
    }

    /** Updates speed and lane selection */
    private void updateSpeedControl(int dt) {
        int ft = dt << 6;

        // The player's ceiling is its current band's maxSpeed, not throttle. A boost, or
        // world.hasPlayerCar, scales both acceleration and ceiling.
        if (isPlayer()) {
            int scaleDown = accel;
            int speedFinal = this.maxSpeed;

            // Boost speed modifiers
            if (hasFlag(32768)) {
                if (world.isAutoDrive()) {
                    // The auto-drive boost sets the world's scaleLimit and applies the same
                    // 196608/78643 pair as the non-boost hasPlayerCar branch below.
                    GameApp.world.scaleLimit = 3276800;
                    scaleDown = FixedMath.mul(accel, 196608);
                    speedFinal = FixedMath.mul(speedFinal, 78643);
                } else {
                    // Manual boost scales the player's limit by the nitro upgrade value, which must
                    // not be 0.
                    GameApp.world.scaleLimit = 6553500 / GameApp.items.getLevelValue(1, GameApp.world.carUpgrade);
                    // The store's boost scale multiplies both factors, so a larger scale raises
                    // acceleration and ceiling together.
                    int speedLevel = GameApp.store.getBoostScale();
                    int level = FixedMath.mul(196608, speedLevel);
                    scaleDown = FixedMath.mul(accel, level);
                    speedFinal = FixedMath.mul(speedFinal, FixedMath.mul(78643, speedLevel));
                }
            } else if (world.hasPlayerCar()) {
                scaleDown = FixedMath.mul(accel, 196608);
                speedFinal = FixedMath.mul(speedFinal, 78643);
            }

            // Apply acceleration/deceleration
            if (hasFlag(4096)) {
                // Braking ramps up. The first tick seeds brakeDecel from accelLimit, and each tick
                // adds accelRate × ft before removing brakeDecel × ft from speed, floored at 0.
                // After n ticks the deceleration is accelLimit plus n such steps.
                if (brakeDecel == -1) {
                    brakeDecel = accelLimit;
                }
                brakeDecel += FixedMath.mul(accelRate, ft);
                speed -= FixedMath.mul(brakeDecel, ft);
                if (speed < 0) {
                    speed = 0;
                }
            } else if (hasFlag(2048) && speed < speedFinal) {
                int speedFinalVar = speed;
                speed = FixedMath.mul(scaleDown, ft) + speedFinalVar;
                if (speed > speedFinal) {
                    speed = speedFinal;
                }
            }

            // Resetting to -1 whenever not braking makes the next brake press start again from
            // accelLimit.
            if (!hasFlag(4096)) {
                brakeDecel = -1;
            }

            // Off-road slowdown
            if (hasFlag(8192) && getSpeed() > 327680) {
                speed -= FixedMath.mul(131072, ft);
                if (speed < 327680) {
                    speed = 327680;
                }
            }

            // Collision deceleration
            if (hasFlag(1048576)) {
                speed -= FixedMath.mul(bumpDecel, ft);
                if (speed < 0) {
                    speed = 0;
                }
            }

            // Above the ceiling, for example after a boost ends, speed coasts down by ft per tick
            // rather than snapping, and it is not clamped to speedFinal.
            if (speed > speedFinal) {
                speed -= FixedMath.mul(FixedMath.ONE, ft);
            }
        } else {
            int scaleDown = accel;
            int speedFinal = throttle;

            // The AI ceiling is throttle. Flag 1024 scales acceleration by tuneBumpA; otherwise an
            // active boost scales the ceiling by 72089 and acceleration by 131072.
            if (hasFlag(1024)) {
                scaleDown = FixedMath.mul(accel, tuneBumpA);
            } else if (hasFlag(32768)) {
                speedFinal = FixedMath.mul(throttle, 72089);
                scaleDown = FixedMath.mul(accel, 131072);
            }

            // Apply acceleration/deceleration
            if (hasFlag(4096)) {
                if (brakeDecel == -1) {
                    brakeDecel = accelLimit;
                }
                brakeDecel += FixedMath.mul(accelRate, ft);
                // AI braking pulls speed toward zero from either sign, so a negative speed is also
                // stopped without crossing zero.
                if (speed > 0) {
                    speed -= FixedMath.mul(brakeDecel, ft);
                    if (speed < 0) {
                        speed = 0;
                    }
                } else {
                    speed += FixedMath.mul(brakeDecel, ft);
                    if (speed > 0) {
                        speed = 0;
                    }
                }
            } else if (speed > speedFinal) {
                speed -= FixedMath.mul(accel, ft);
                if (speed < speedFinal) {
                    speed = speedFinal;
                }
            } else {
                int speedFinalVar = speed;
                speed = FixedMath.mul(scaleDown, ft) + speedFinalVar;
                if (speed > speedFinal) {
                    speed = speedFinal;
                }
            }

            if (!hasFlag(4096)) {
                brakeDecel = -1;
            }

            // Off-road slowdown
            if (hasFlag(24576) && speed > 163840) {
                int decelRate = hasFlag(16384) ? 262144 : 131072;
                speed -= FixedMath.mul(decelRate, ft);
                if (speed < 163840) {
                    speed = 163840;
                }
            }

            // Collision deceleration
            if (hasFlag(1048576)) {
                if (speed > 0) {
                    speed -= FixedMath.mul(bumpDecel, ft);
                    if (speed < 0) {
                        speed = 0;
                    }
                } else {
                    speed += FixedMath.mul(bumpDecel, ft);
                    if (speed > 0) {
                        speed = 0;
                    }
                }
            }
        }

        // Lane switching
        if (state != 6 && !hasFlag(2)) {
            if (speed >= this.maxSpeed && laneIndex < laneCount - 1) {
                int laneSwitchTime = isBoosting() ? 3276 : 16384;
                if (laneTimer >= laneSwitchTime) {
                    advanceLane();
                    laneTimer = 0;
                } else {
                    speed = this.maxSpeed;
                    laneTimer += ft;
                }
            } else if (speed < minSpeed && laneIndex > 0) {
                retreatLane();
            }
        }
    }

    /**
     * Player boost burns boostFuel by ft, so a full 655360 lasts 10240 dt units. resetBoost then
     * refills it and ends the boost.
     */
    private void updateBoostTimer(int dt) {
        int ft = dt << 6;
        if (hasFlag(32768)) {
            boostFuel -= ft;
            if (boostFuel <= 0) {
                boostFuel = 655360;
                resetBoost();
            }
        }
    }

    /** Updates lateral position and limits. */
    private void updateLateralLimits(int dt) {
        int ft = dt << 6;

        // Non-player cars are kept inside laneMin..laneMax. Passing either bound puts the bounds
        // back to ±111409, so a narrowed corridor holds only until the car reaches its edge.
        if (!isPlayer()) {
            if (lateralPos < laneMin) {
                lateralPos = laneMin;
                resetLaneBounds();
            } else if (lateralPos > laneMax) {
                lateralPos = laneMax;
                resetLaneBounds();
            }
        }

        // Steering toward lateralTarget needs flag 512, no collision or recentering, and no
        // pending impulse. The player is created without 512, so its lateral position comes from
        // setLateralPos and setLateralAccel.
        if (hasFlag(512) && isSpinningOut() && lateralAccel == 0) {
            updateLaneChange(dt);
        }

        // Lateral impulse integration and damping
        lateralPos += FixedMath.mul(lateralAccel, ft);
        if (lateralAccel != 0) {
            if (lateralAccel > 0) {
                lateralAccel -= FixedMath.mul(524288, ft);
                if (lateralAccel < 0) {
                    lateralAccel = 0;
                }
            } else {
                int accelVar = lateralAccel;
                lateralAccel = FixedMath.mul(524288, ft) + accelVar;
                if (lateralAccel > 0) {
                    lateralAccel = 0;
                }
            }
        }

        // Lateral clamping
        if (isFlagClear(524288)) {
            int hardRange;
            if (isPlayer()) {
                hardRange = 91749;
            } else {
                hardRange = 111409;
            }

            if (lateralPos < -hardRange) {
                lateralPos = -hardRange;
            } else if (lateralPos > hardRange) {
                lateralPos = hardRange;
            }
        }
    }

    /**
     * Player bookkeeping only; the motion itself runs later in update through updateMotion.
     */
    private void updatePlayer(int dt) {
        GameWorld world = this.world;

        if (isFlagClear(65536)) {
            pathTime += dt;
        }

        // Requests a 250 vibration on every tick that the skid flag stays set.
        if (isSkidding()) {
            Haptics.vibrate(250);
        }

        updateBoostTimer(dt);

        // Beyond the ±72089 road edge the world is told, but only while it is turning or has a
        // player car.
        if ((lateralPos < -72089 || lateralPos > 72089) && (world.isTurning() || world.hasPlayerCar())) {
            world.onPlayerOffRoad();
        }
    }

    /**
     * Each tick first drops the ramming flag 33554432 and resets lateralRate to 91750, so ramming
     * lasts only while state 4 keeps setting it. The default case returns before flashTimer is
     * updated.
     */
    private final void updateCopState(int dt) {
        TrackObject player = this.playerCar;
        clearFlags(33554432);
        lateralRate = 91750;

        switch (state) {
            // State 1 holds the cop still, then falls into state 2's cruising logic in the same
            // tick.
            case 1:
                speed = 0;
                if (isPlayerNearby()) {
                    changeState((short) 3);
                }
                // fall through
            case 2:
                // Cruising accelerates below 409600 when there is no neighbour, and brakes above
                // that speed or beside a neighbour. At exactly 409600 with no neighbour, neither
                // flag changes.
                if (speed <= 409600 && !hasFlag(131072)) {
                    if (speed < 409600 && isFlagClear(131072)) {
                        setFlags(2048);
                        clearFlags(4096);
                    }
                } else {
                    clearFlags(2048);
                    setFlags(4096);
                }
                if (isPlayerNearby()) {
                    changeState((short) 3);
                }
                break;
            // State 3 aims at the player's lateral position while steering clear of cars behind
            // the player, and sets throttle for a point lateralAim beyond the player.
            case 3:
                computeAvoidOffset();
                // lateralAim grows with the player's speed: 0 gives 45875, 368640 or more gives
                // 131072, and 184320 gives about 88473.
                lateralAim = FixedMath.lerp(45875, 131072, Math.min(FixedMath.divide(player.getSpeed(), 368640), FixedMath.ONE));
                computeTarget(dt, 131072);
                if (hasFlag(131072)) {
                    int avoidTarget = computeAvoidTarget(dt);
                    if (avoidSide == 1 && lateralTarget > avoidTarget || avoidSide == 2 && lateralTarget < avoidTarget) {
                        lateralTarget = avoidTarget;
                    }
                }
                // With negative forward distance, speed is capped at 204800 over the player's, and
                // the cop moves to state 4 when the world has a player car. Otherwise actionTimer
                // is reset to 3500 every tick.
                if (getForwardSpeed() < 0) {
                    if (speed > 204800 + player.getSpeed()) {
                        speed = player.getSpeed() + 204800;
                    }
                    if (world.hasPlayerCar()) {
                        changeState((short) 4);
                    }
                    break;
                }
                actionTimer = 3500;
                break;
            // State 4 brakes on the rampMin/rampMax ramp while relSpeed is positive.
            // changeState(4) set stateTimer to 5000 and actionTimer to 4000. When stateTimer goes
            // negative the cop rams toward the player's lateral position at rate 52428, and
            // onCollide sets stateTimer back to 5000 on a hit while ramming. actionTimer going
            // negative returns the cop to state 3.
            case 4:
                if (relSpeed > 0) {
                    accelLimit = rampMin;
                    accelRate = rampMax;
                    setFlags(4096);
                }
                if (hasFlag(131072)) {
                    int avoidTarget = computeAvoidTarget(dt);
                    if (avoidSide == 1 && lateralTarget > avoidTarget || avoidSide == 2 && lateralTarget < avoidTarget) {
                        lateralTarget = avoidTarget;
                    }
                }
                stateTimer -= dt;
                if (stateTimer < 0) {
                    setFlags(33554432);
                    lateralTarget = player.getLateralPos();
                    lateralRate = 52428;
                }
                if (actionTimer < 0) {
                    changeState((short) 3);
                }
                break;
            // State 5 aims at the player while lateralAim shrinks from 131072 to 0 over its first
            // 2000 units. While the player carries flag 8192, stateTimer stays at 2000. The state
            // ends into 3, calling world.onCopFinished, once stateTimer runs out or the forward
            // distance turns positive.
            case 5:
                lateralTarget = player.getLateralPos();
                computeAvoidOffset();
                lateralAim = FixedMath.lerp(131072, 0, Math.min(FixedMath.divide(stateElapsed, 2000), FixedMath.ONE));
                computeTarget(dt, 131072);
                if (hasFlag(131072)) {
                    int avoidTarget = computeAvoidTarget(dt);
                    if (avoidSide == 1 && lateralTarget > avoidTarget || avoidSide == 2 && lateralTarget < avoidTarget) {
                        lateralTarget = avoidTarget;
                    }
                }
                if (player.hasFlag(8192)) {
                    stateTimer = 2000;
                    break;
                }
                stateTimer -= dt;
                if (stateTimer >= 0 && getForwardSpeed() <= 0) {
                    break;
                }
                changeState((short) 3);
                world.onCopFinished();
                break;
            // State 6 waits for the collision animation flag to clear, then state 7 removes the
            // cop 2000 units later.
            case 6:
                if (isFlagClear(1048576)) {
                    changeState((short) 7);
                }
                break;
            case 7:
                if (stateElapsed >= 2000) {
                    logCop("removing");
                    destroy();
                }
                break;
            default:
                logCop("Unknown state");
                return;
        }

        // updateHud reads this countdown to blink the cop marker.
        flashTimer -= dt;
        if (flashTimer < 0) {
            flashTimer = 300;
        }
    }

    /**
     * Picks a side to pass the nearest car and returns the lateral target for it.
     */
    private final int computeAvoidTarget(int dt) {
        // Takes the nearer of the two neighbours by distance and keeps the other to check the far
        // side. Callers only get here with flag 131072 set.
        TrackObject near = nearestLeadCar();
        TrackObject other;
        if (near == leadCar) {
            other = trailCar;
        } else {
            other = leadCar;
        }

        // A new nearest car clears the remembered side, so a fresh choice is made.
        if (near != prevLane) {
            this.avoidSide = 0;
        }

        prevLane = near;
        int trackGap = trackDistance(near);
        int nearLateralDelta = lateralDelta(near);
        int absNearDelta = Math.abs(nearLateralDelta);
        int farLateralDelta;
        if (other != null) {
            farLateralDelta = lateralDelta(other);
        } else {
            farLateralDelta = 0;
        }
        int nearSpeedDiff = near.getSpeed() - getSpeed();
        // Addition binds before shift, so clearance is half the sum of both widths.
        int clearance = carWidth + near.getRenderWidth() >> 1;
        int modifiedAvoidSide = this.avoidSide;
        int previousTarget = lateralTarget;
        // A same-direction car that is at least as fast and more than 196608 away along the track
        // needs no side. The side stays 0 and callers then ignore the target.
        boolean pullingAway = near.getDirection() == 0 && nearSpeedDiff >= 0 && trackGap > 196608;
        boolean farOrderReversed;
        if (modifiedAvoidSide == 0 && !pullingAway) {
            // Crossing traffic is passed on a side set by its direction. A car within 19660
            // laterally gets a coin flip. Otherwise the side away from the car's offset is picked,
            // so a car at lower lateral sends this one to side 2.
            if (near.getType() == 10) {
                if (near.getDirection() == 2) {
                    logAvoid("prox is heading left");
                    modifiedAvoidSide = 2;
                } else {
                    logAvoid("prox is heading right");
                    modifiedAvoidSide = 1;
                }
                logAvoid("Avoiding lateral traffic on side " + modifiedAvoidSide);
            } else if (absNearDelta < 19660) {
                if (RandomUtils.randomPercent() < 50) {
                    modifiedAvoidSide = 1;
                    logAvoid("Random pick left");
                } else {
                    modifiedAvoidSide = 2;
                    logAvoid("Random pick right");
                }
            } else if (nearLateralDelta < 0) {
                modifiedAvoidSide = 2;
                logAvoid("Already on right. pick");
            } else {
                modifiedAvoidSide = 1;
                logAvoid("Already on left. pick");
            }

            // If the second car sits on the chosen side, the choice flips to avoid steering into
            // it. farOrderReversed marks that flip.
            if (other != null && (farLateralDelta < 0 && modifiedAvoidSide == 1 || farLateralDelta > 0 && modifiedAvoidSide == 2)) {
                modifiedAvoidSide = otherSide(modifiedAvoidSide);
                farOrderReversed = true;
            } else {
                farOrderReversed = false;
            }
        } else {
            farOrderReversed = false;
        }

        // The side target is checked against ±52428: a car at lateral 0 with render width 26214
        // gives −52428 for side 1 and 52428 for side 2, both still inside. If it falls outside and
        // the side was flipped for the far car, this car matches the near car's speed and brakes.
        // With more than 131072 of gap it swaps sides if the other side stays inside; otherwise it
        // slows to the near car's speed scaled by 45875.
        if (near.getType() != 10) {
            int sideTarget = lateralForLane(near, modifiedAvoidSide);
            if (sideTarget < -52428 || sideTarget > 52428) {
                if (farOrderReversed) {
                    throttle = near.getSpeed();
                    setFlags(4096);
                } else if (trackGap > 131072) {
                    int swapSide = otherSide(modifiedAvoidSide);
                    int altLateral = lateralForLane(near, swapSide);
                    if (altLateral < -52428 || altLateral > 52428) {
                        logAvoid("Tried to swap to offtrack");
                    } else {
                        logAvoid("Safe to swap");
                        modifiedAvoidSide = swapSide;
                    }
                } else {
                    throttle = FixedMath.mul(near.getSpeed(), 45875);
                }
            }
        }

        int speed = getSpeed();
        // Panic braking applies above speed 204800 when the cars overlap sideways. Closing speed
        // is this car's speed minus the near car's, or plus it when they travel in different
        // directions. If gap over closing speed is below 32768, flag 4096 is set.
        if (speed > 204800 && Math.abs(nearLateralDelta) < clearance) {
            int distToNear = speed - (differentDirection(this, near) ? -near.getSpeed() : near.getSpeed());
            if (distToNear > 0 && FixedMath.divide(trackGap, distToNear) < 32768) {
                logAvoid("Panic!! Braking...");
                setFlags(4096);
            }
        }

        // The target is recomputed from the final side and the side is stored, so later calls keep
        // it while the same car stays nearest.
        int targetPos = lateralForLane(near, modifiedAvoidSide);
        avoidSide = modifiedAvoidSide;
        return targetPos;
    }

    /**
     * Maps 2 to 1 and every other value, including 0, to 2.
     */
    private final int otherSide(int side) {
        int value = 2;
        if (side == 2) {
            value = 1;
        }

        return value;
    }

    /**
     * Handles types 6 and 7; state 6 only brakes. Otherwise type 6 cruises at 409600 and type 7 at
     * 20480, and both rise to 409600 when the player is below 163840.
     */
    private void updateCivilian(int dt) {
        if (state == 6) {
            setFlags(4096);
        } else {
            throttle = objectType == 6 ? 409600 : 20480;

            if (playerCar.getSpeed() < 163840) {
                throttle = 409600;
            }
            clearFlags(4096);
            // Track flag 2 on the segment forces braking instead of steering. The gentlest ramp
            // (accelLimit 0, accelRate 131) applies to a type 7 moving at 20480.
            if ((getTrackFlags() & 2) != 0) {
                if (objectType == 6) {
                    accelLimit = 327680;
                    accelRate = 524288;
                } else if (throttle == 409600) {
                    accelLimit = 196608;
                    accelRate = 131072;
                } else {
                    accelLimit = 0;
                    accelRate = 131;
                }
                setFlags(4096);
            } else {
                accelLimit = 327680;
                accelRate = 524288;
                stateTimer -= dt;

                if (objectType == 6) {
                    // Type 6 passes a slower player car that is its nearest neighbour. It aims at
                    // 19661 if that car's low side has room for its own render width after a 19661
                    // margin, or at 72089 if the high side up to 72089 has room. It records the
                    // car in waypointCar, which skips the wander below.
                    if (hasFlag(131072)) {
                        TrackObject nearLead = nearestLeadCar();
                        if (nearLead.getType() == 0 && nearLead.getSpeed() < speed) {
                            int lateral = nearLead.getLateralPos();
                            int leftEdge = lateral - (nearLead.getRenderWidth() >> 1);
                            int rightEdge = lateral + (nearLead.getRenderWidth() >> 1);
                            if (objectType == 6 && nearLead.getDirection() == 0) {
                                leftEdge -= 19661;
                                if (leftEdge > getRenderWidth()) {
                                    lateralTarget = 19661;
                                    waypointCar = nearLead;
                                    lateralRate = 52428;
                                } else if (72089 - rightEdge > getRenderWidth()) {
                                    lateralTarget = 72089;
                                    waypointCar = nearLead;
                                    lateralRate = 52428;
                                }
                            }
                        } else if (nearLead.getLateralPos() > 0) {
                            // Any other nearest car at positive lateral makes type 6 brake; type 7
                            // brakes for one at negative lateral.
                            setFlags(4096);
                        }
                    }
                } else if (hasFlag(131072) && nearestLeadCar().getLateralPos() < 0) {
                    setFlags(4096);
                }

                // Every 3000 units without a waypoint, the wander target is re-rolled within 52428
                // of the edge: type 6 lands in 19661..72089 and type 7 in −72089..−19661.
                if (stateTimer <= 0 && waypointCar == null) {
                    int wander = RandomUtils.randomInRange(0, 52428);
                    lateralTarget = objectType == 6 ? 72089 - wander : objectType == 7 ? wander - 72089 : 72089;
                    stateTimer = 3000;
                }

                // The pass ends when the tracked car falls behind along the track or speeds past
                // this one, and the lateral rate drops back to 13107.
                if (waypointCar != null && (trackDistance(waypointCar) < 0 || waypointCar.getSpeed() > speed)) {
                    waypointCar = null;
                    lateralRate = 13107;
                }
            }
        }
    }

    /**
     * Picks one of the four traffic appearance ids through randomInRange(0, length − 1).
     */
    public static final int randomAppearance() {
        int idx = RandomUtils.randomInRange(0, appearanceIds.length - 1);
        return appearanceIds[idx];
    }

    /**
     * Drives lateralPos toward lateralTarget at a rate that eases near the target, then updates
     * the off-road band flags. Below speed 16384 nothing moves and the flags stay as they were.
     */
    private void updateLaneChange(int dt) {
        int limit = FixedMath.ONE;
        int ft = dt << 6;
        int distanceToTarget = Math.abs(this.lateralTarget - this.lateralPos);
        if (this.getSpeed() >= 16384) {
            if (this.lateralPos < this.lateralTarget) {
                // A velocity pointing away from the target is zeroed for one tick, so a change of
                // direction starts from rest.
                if (this.lateralVel < 0) {
                    this.lateralVel = 0;
                } else {
                    // The factor is distance × 187250, capped at ONE, so the car slides at the
                    // full lateralRate until it gets close and then slows in proportion to the
                    // remaining distance.
                    int scaled = FixedMath.mul(distanceToTarget, 187250);
                    int factor = scaled > FixedMath.ONE ? FixedMath.ONE : scaled;
                    this.lateralVel = FixedMath.mul(this.lateralRate, factor);
                    // While skidding, a drift of 1966 × ft opposes the motion on either side.
                    if (this.hasFlag(524288)) {
                        this.lateralVel -= FixedMath.mul(1966, ft);
                    }
                }

                // Lane lock (flag 262144) freezes the position but still updates lateralVel, which
                // updateTargetAngle reads for the lean.
                if (this.isFlagClear(262144)) {
                    this.lateralPos += FixedMath.mul(this.lateralVel, ft);
                    // Clamping at the target prevents overshoot.
                    if (this.lateralPos > this.lateralTarget) {
                        this.lateralPos = this.lateralTarget;
                    }
                }
            } else if (this.lateralPos > this.lateralTarget) {
                if (this.lateralVel > 0) {
                    this.lateralVel = 0;
                } else {
                    int scaled = FixedMath.mul(distanceToTarget, 187250);
                    int factor = scaled <= FixedMath.ONE ? scaled : limit;
                    this.lateralVel = -FixedMath.mul(this.lateralRate, factor);
                    if (this.hasFlag(524288)) {
                        this.lateralVel += FixedMath.mul(1966, ft);
                    }
                }

                if (this.isFlagClear(262144)) {
                    this.lateralPos += FixedMath.mul(this.lateralVel, ft);
                    if (this.lateralPos < this.lateralTarget) {
                        this.lateralPos = this.lateralTarget;
                    }
                }
            }

            // Inside ±72089 both band flags clear; up to ±91749 sets 8192; beyond that sets 16384
            // and leaves 8192 as it was.
            if (this.lateralPos >= -72089 && this.lateralPos <= 72089) {
                this.clearFlags(24576);
            } else if (this.lateralPos >= -91749 && this.lateralPos <= 91749) {
                this.setFlags(8192);
            } else {
                this.setFlags(16384);
            }
        }
    }

    /**
     * There is no bounds check: callers pass 0..laneCount − 1, and all three band arrays must be
     * set. accel comes from lanePositions.
     */
    private void selectLane(int lane) {
        minSpeed = laneMinSpeeds[lane];
        maxSpeed = laneMaxSpeeds[lane];
        accel = lanePositions[lane];
        laneIndex = lane;
    }

    /** Plays the keyframed or skeletal collision animation. */
    private final void updateCollisionAnim(int dt) {
        int segmentStart = 0;
        int timeCounter = 0;
        int prevHeading = 0;
        int prevWheel = 0;
        int prevSpin = 0;
        int prevSpark = 0;
        // dt here is already ft, as updateTimers passes it. Frames whose cumulative end is at or
        // before animTime become the previous pose. The first frame ending later is interpolated
        // from that pose, so frame 0 interpolates from zeros.
        if (!hasFlag(134217728)) {
            int[] anim = animTables[animId];
            int frame = 0;
            while (frame < anim.length) {
                timeCounter += anim[frame];
                if (timeCounter <= animTime) {
                    prevHeading = anim[frame + 2];
                    prevWheel = anim[frame + 1];
                    prevSpin = anim[frame + 3];
                    prevSpark = anim[frame + 5];
                    frame += 6;
                    segmentStart = timeCounter;
                    continue;
                }
                int nextHeading = anim[frame + 2];
                int nextWheel = anim[frame + 1];
                int nextSpin = anim[frame + 3];
                int lateralPush = anim[frame + 4];
                int nextSpark = anim[frame + 5];
                // animMirror 0 flips heading, spin and push, giving the mirrored form of the same
                // animation.
                if (animMirror == 0) {
                    nextHeading *= -1;
                    nextSpin *= -1;
                    prevHeading *= -1;
                    prevSpin *= -1;
                    lateralPush *= -1;
                }
                // Example with table 0, animMirror non-zero and animTime 20000: frames end at
                // 9096, 13192 and 22192, so the third frame plays. Progress is (20000 − 13192) /
                // 9000 ≈ 0.76, and heading lerps from −8000 toward −4000, giving about −4975.
                int progress = FixedMath.divide(animTime - segmentStart, anim[frame + 0]);
                heading = FixedMath.lerp(prevHeading, nextHeading, progress);
                wheelRateA = FixedMath.lerp(prevWheel, nextWheel, progress);
                spinRate = FixedMath.lerp(prevSpin, nextSpin, progress);
                sparkAlpha = FixedMath.lerp(prevSpark, nextSpark, progress);
                // The push is scaled by this tick's time and reversed for direction 1.
                int push = FixedMath.mul(lateralPush, dt);
                lateralPos = (direction == 1 ? push * -1 : push) + lateralPos;
                break;
            }
            // Running off the end destroys obstacles (flag 16). Any other object holds the last
            // keyframe, clears the collision flag and starts recentering. animId returns to -1
            // either way.
            if (frame == anim.length) {
                logCollision("Finished collision animation");
                if (hasFlag(16)) {
                    destroy();
                } else {
                    int last = anim.length - 6;
                    heading = anim[last + 2];
                    wheelRateA = anim[last + 1];
                    spinRate = anim[last + 3];
                    sparkAlpha = anim[last + 5];
                    if (animMirror == 0) {
                        heading *= -1;
                        wheelRateA *= -1;
                        spinRate *= -1;
                    }
                    clearFlags(1048576);
                    startRecenter();
                }
                animId = -1;
                return;
            }
        } else if (!animator.isScrollEnabled()) {
            logCollision("Finished collision animation");
            clearFlags(1048576);
            startRecenter();
            if (isPlayer() && (animId == 3 || animId == 4)) {
                spinTimer = 1080;
            }
            if ((animId == 11 || animId == 12) && hasFlag(4)) {
                changeState((short) 6);
            }
            animId = -1;
            clearFlags(134217728);
            return;
        }

        // After animStart, if animEnd is set and speed is positive, each tick removes speed × dt /
        // (animEnd − animTime), which brings speed to zero at animEnd in a straight line.
        // Spin-outs fade over 0..98304. For flips (start 131072, end 1800) the end has already
        // passed, so speed drops to 0 at once.
        if (animTime > animStart && animEnd != -1 && speed > 0) {
            int timeUntilEnd = animEnd - animTime;
            if (timeUntilEnd > 0) {
                speed -= FixedMath.mul(speed, FixedMath.divide(dt, timeUntilEnd));
                if (speed < 0) {
                    speed = 0;
                }
            } else {
                speed = 0;
            }
        }
    }

    /**
     * Returns lateral position for passing the given car on a side.
     */
    private final int lateralForLane(TrackObject prox, int targetTrack) {
        // Side 1 targets the car's lateral minus its full render width minus 26214, and side 2
        // adds the same amounts. Any other side returns the current lateral, which leaves the car
        // where it is.
        int proxTrack = prox.getLateralPos();
        int HALF_CAR_OFFSET = prox.getRenderWidth();
        int result;
        switch (targetTrack) {
            case 1:
                result = proxTrack - HALF_CAR_OFFSET - 26214;
                break;
            case 2:
                result = proxTrack + HALF_CAR_OFFSET + 26214;
                break;
            default:
                result = this.lateralPos;
                break;
        }
        return result;
    }

    private final void logInit(String str) {
        DebugLog.log("INIT: " + str);
    }

    /**
     * Compares the raw direction codes, so crossing directions 2, 3 and 4 also count as different
     * from 0.
     */
    public static boolean differentDirection(TrackObject trackObject, TrackObject near) {
        return trackObject.direction != near.direction;
    }

    /** Updates car width and length based on current direction */
    private final void updateDimensions() {
        // Directions 0 and 1 take length from the height offset and width from the width offset;
        // every other direction swaps them. With appearance -1 the sizes stay as they were.
        if (appearance != -1) {
            if (direction != 1 && direction != 0) {
                carLength = GameApp.cars.getOffsetWidth(appearance);
                carWidth = GameApp.cars.getOffsetHeight(appearance);
            } else {
                carLength = GameApp.cars.getOffsetHeight(appearance);
                carWidth = GameApp.cars.getOffsetWidth(appearance);
            }
        }
    }

    /** Interpolates AI tuning values by difficulty. */
    private final void recomputeSteerLimits() {
        // Each value lerps from its easy end at difficulty 0 to its hard end at ONE. The two
        // corner values have equal ends and never change. At half difficulty, tuneHeadingLimit is
        // (516096 + 786432) / 2 = 651264.
        int difficulty = this.difficulty;
        tuneSteerA = FixedMath.lerp(26214, FixedMath.ONE, difficulty);
        tuneSteerB = FixedMath.lerp(78643, 131072, difficulty);
        tuneBrakeA = FixedMath.lerp(FixedMath.ONE, 294912, difficulty);
        tuneBrakeB = FixedMath.lerp(1310720, 1900544, difficulty);
        tuneThrottleA = FixedMath.lerp(58982, 63569, difficulty);
        tuneThrottleB = FixedMath.lerp(55705, 57671, difficulty);
        tuneAvoidA = FixedMath.lerp(393216, 498073, difficulty);
        tuneAvoidB = FixedMath.lerp(1966080, 655360, difficulty);
        tuneCornerA = FixedMath.lerp(66191, 66191, difficulty);
        tuneCornerB = FixedMath.lerp(77987, 77987, difficulty);
        tuneBumpA = FixedMath.lerp(104857, 99614, difficulty);
        tuneBumpB = FixedMath.lerp(FixedMath.ONE, 68812, difficulty);
        tuneLaneA = FixedMath.lerp(52428, 6553, difficulty);
        tuneLaneB = FixedMath.lerp(91750, 26214, difficulty);
        tuneHeadingLimit = FixedMath.lerp(516096, 786432, difficulty);
    }

    /**
     * Hides the boost model and starts the 10000 cooldown that updateBoost waits out before the
     * next roll.
     */
    private final void endBoost() {
        models[13].setEnabled(false);
        clearFlags(32768);
        boostCooldown = 10000;
    }

    /**
     * True only when neither the collision-animation bit (1048576) nor the recentering bit
     * (2097152) is set.
     */
    private final boolean isSpinningOut() {
        return isFlagClear(3145728);
    }

    /**
     * Needs both the world's proximity test and a forward distance within ±557056.
     */
    private final boolean isPlayerNearby() {
        int speedToMe = getForwardSpeed();
        return world.isPlayerNear() && Math.abs(speedToMe) <= 557056;
    }

    /** Selects closest car between leadCar and trailCar by distance. */
    private final TrackObject nearestLeadCar() {
        // Returns null only when both neighbours are null.
        if (leadCar != null && trailCar != null) {
            return distanceTo(leadCar) > distanceTo(trailCar) ? trailCar : leadCar;
        } else {
            return leadCar != null ? leadCar : trailCar;
        }
    }

    /** Aims at the player while steering away from cars behind the player. */
    private final void computeAvoidOffset() {
        int playerLateralDelta = lateralDelta(playerCar);
        TrackObject[] cars = world.getCars();
        int avoidanceAccumulator = 0;

        for (int i = 0; i < cars.length; ++i) {
            TrackObject twc = cars[i];
            // Only cars with negative forward distance count. Each one within 32768 laterally adds
            // a weight of 32768 minus its offset, pushing the target away from it. A car 8192
            // lower adds 24576; one exactly level subtracts the full 32768.
            if (twc != null && twc != this && twc.getForwardSpeed() < 0) {
                int lateralDelta = lateralDelta(twc);
                int rearOffset = Math.abs(lateralDelta);
                if (rearOffset < 32768) {
                    int weight = 32768 - rearOffset;
                    if (weight < 0) {
                        weight = 0;
                    }

                    if (lateralDelta < 0) {
                        avoidanceAccumulator += weight;
                    } else {
                        avoidanceAccumulator -= weight;
                    }
                }
            }
        }

        // The player delta plus this car's position is the player's lateral position, so the
        // target is that point shifted by the summed weights scaled by 262144.
        lateralTarget = FixedMath.mul(avoidanceAccumulator, 262144) + playerLateralDelta + this.lateralPos;
    }

    /**
     * Flag 4194304 records that the car is out of the world's car list, so repeated calls
     * unregister it only once.
     */
    private void unregisterFromWorld() {
        if (isFlagClear(4194304)) {
            world.unregisterCar(this);
        }
        setFlags(4194304);
    }

    private void clearLeadCars() {
        clearFlags(131072);
        leadCar = null;
        trailCar = null;
    }

    private void setBoostFlag() {
        setFlags(32768);
    }

    /**
     * Refills boost fuel for the next activation; setFiring(false) and the player's boost timer
     * both end a boost here.
     */
    private final void resetBoost() {
        boostFuel = 655360;
        clearFlags(32768);
        if (isPlayer()) {
            world.resetBoostEffects();
        }
    }

    /**
     * Registers again only if previously unregistered, and always refreshes the world's index for
     * this car.
     */
    private final void reregisterWithWorld() {
        if (hasFlag(4194304)) {
            world.registerCar(this);
        }

        clearFlags(4194304);
        world.updateCarIndex(this);
    }

    /**
     * The recentering flag makes updateTimers call updateRecenter instead of updateCollisionAnim,
     * and animTime restarts from 0.
     */
    private final void startRecenter() {
        int position = this.heading % FixedMath.TWO_PI;
        if (position < 0) {
            int wrapped = position + FixedMath.TWO_PI;
        }

        logCollision("Starting to recenter");
        setFlags(2097152);
        animTime = 0;
    }

    /** Turns the heading back to straight after a collision animation */
    private final void updateRecenter(int dt) {
        boolean reset = true;
        dt <<= 6;
        // A pending skid is turned into the 1080 blink and cleared on the first tick, so turning
        // back starts on the next tick.
        if (hasFlag(524288)) {
            spinTimer = 1080;
            clearFlags(524288);
        } else {
            // The heading is first reduced into 0..TWO_PI.
            if (heading != 0) {
                heading %= FixedMath.TWO_PI;
                if (heading < 0) {
                    heading += FixedMath.TWO_PI;
                }

                int destAngle;
                int turn;
                // PI is half of the TWO_PI wrap, so a heading past halfway finishes by turning
                // up to the wrap instead of back through zero.
                if (heading > FixedMath.PI) {
                    destAngle = FixedMath.TWO_PI;
                    turn = 1;
                } else {
                    destAngle = 0;
                    turn = -1;
                }

                // The step scales with speed and always heads toward the nearer of 0 and TWO_PI,
                // so a faster car straightens out sooner and a stopped car never finishes
                // recentering.
                heading = FixedMath.mul(FixedMath.mul(FixedMath.TWO_PI, FixedMath.mul(this.speed, 8192)), dt) * turn + heading;

                // While the heading lies within HALF_PI of HALF_PI (turning down) or of 308831
                // (turning up), the car is also pushed sideways by a speed-scaled amount, reversed
                // for direction 1.
                if (turn == -1 && Math.abs(this.heading - FixedMath.HALF_PI) < FixedMath.HALF_PI || turn == 1 && Math.abs(this.heading - 308831) < FixedMath.HALF_PI) {
                    int push = FixedMath.mul(FixedMath.mul(196608, FixedMath.mul(this.speed, 8192)), dt) * turn;
                    lateralPos = (direction == 1 ? push * -1 : push) + lateralPos;
                }

                // Done once the heading reaches or passes its destination. A heading already at
                // zero finishes at once, and finishing clears both the collision and recentering
                // bits.
                reset = turn == 1 && heading >= destAngle || turn == -1 && heading <= destAngle;
            }

            if (reset) {
                logCollision("resetting");
                heading = 0;
                clearFlags(3145728);
            }
        }
    }

    /**
     * animTime advances on every call; startCollisionAnim and startRecenter reset it.
     */
    private final void updateTimers(int dt) {
        int ft = dt << 6;
        avoidCooldown -= dt;
        if (avoidCooldown < 0) {
            avoidCooldown = 0;
        }

        animTime += ft;
        boolean active = this.hasFlag(1);
        // A flag-1 car going backwards in a collision animation with no fade end skips the rest of
        // the animation and starts recentering.
        if (active && hasFlag(1048576) && getSpeed() < 0 && animEnd == -1) {
            clearFlags(1048576);
            setFlags(2097152);
        }

        // Spin decays only outside a collision animation, because the keyframes set it during one.
        if (isFlagClear(1048576) && active) {
            decaySpin(dt);
        }

        // Recentering takes precedence, and the collision animation receives ft, not dt.
        if (hasFlag(2097152)) {
            updateRecenter(dt);
        } else if (hasFlag(1048576)) {
            updateCollisionAnim(ft);
        }
    }

    /**
     * Moves spinRate toward zero by ft per tick (ONE × ft) without crossing it. At dt 16, a spin
     * of 12000 needs 12 ticks.
     */
    private final void decaySpin(int dt) {
        dt <<= 6;
        if (this.spinRate != 0) {
            if (this.spinRate < 0) {
                int rate = this.spinRate;
                this.spinRate = FixedMath.mul(FixedMath.ONE, dt) + rate;
                if (this.spinRate > 0) {
                    this.spinRate = 0;
                }
            } else if (this.spinRate > 0) {
                this.spinRate -= FixedMath.mul(FixedMath.ONE, dt);
                if (this.spinRate < 0) {
                    this.spinRate = 0;
                }
            }
        }
    }

    /** Moves the object along the track by its speed. */
    private final void updateTrackPosition(int dt) {
        int id = trackId;
        TrackPath path = track;
        int length = path.getTotalLength();
        // The position and lateral offset before moving are saved for getRawHeading and
        // getLastLateral.
        rawHeading = getRawTrackHeading();
        lastLateral = getLateralPos();
        // The step is ft times the curve-adjusted speed from getTargetSpeed times 58982. It is
        // negated for direction 1 and zero for crossing traffic.
        int step = FixedMath.mul(dt << 6, FixedMath.mul(getTargetSpeed(), 58982));
        if (getDirection() == 1) {
            step = -step;
        }

        if (getType() == 10) {
            step = 0;
        }

        // With camera flag 2, the step is cut so the tracked position stays inside 0..length.
        if ((world.getCameraFlags() & 2) != 0) {
            if (rawHeading + step > length) {
                step = length - rawHeading;
            } else if (rawHeading + step < 0) {
                step = -rawHeading;
            }
        }

        // The new position is rendered to world coordinates at once, so later code in the same
        // tick sees it.
        path.offsetTracked(id, step);
        updateTrackRender();
    }

    private final void logBoost(String msg) {
        DebugLog.log("AIBOOST: " + msg);
    }

    private final void logCop(String msg) {
        DebugLog.log("COP: " + msg);
    }

    /** Sets the cop's target speed to reach the aim point ahead of the player. */
    private final void computeTarget(int dt, int catchTime) {
        TrackObject player = playerCar;
        int fwdDist = getForwardSpeed();
        int targetSpeed = player.getSpeed();
        // relSpd is the player's speed minus the cop's, and carInterval is the time to cover dist
        // at that rate, or Integer.MAX_VALUE when the cop is not slower.
        int relSpd = targetSpeed - speed;
        int dist = fwdDist + lateralAim;
        int carInterval;
        if (relSpd > 0) {
            carInterval = FixedMath.divide(dist, relSpd);
        } else {
            carInterval = Integer.MAX_VALUE;
        }

        int lateralTgt = lateralTarget;
        clearFlags(4096);
        // With negative forward distance and a braking player, the cop brakes to a target of 0.
        if (player.hasFlag(4096) && fwdDist < 0) {
            setFlags(4096);
            logCop("Braking because player is");
            targetSpeed = 0;
        } else {
            // Outside a dead band of 13107, the cop asks for the player's speed plus dist /
            // catchTime, so twice the gap asks for twice the extra speed. If the aim point is
            // behind and carInterval exceeds 98304, it also brakes.
            if (Math.abs(dist) >= 13107) {
                if (dist > 0) {
                    if (carInterval > catchTime) {
                        targetSpeed += FixedMath.divide(dist, catchTime);
                    } else {
                        targetSpeed += FixedMath.divide(dist, catchTime);
                    }
                } else {
                    targetSpeed += FixedMath.divide(dist, catchTime);
                    if (carInterval > 98304) {
                        setFlags(4096);
                        logCop("Braking because target is far behind");
                    }
                }
            }

            // Outside state 4, a cop with negative forward distance under 557056 and more than
            // 81920 slower than the player acts on the player's side. If the player is at positive
            // lateral, the cop moves to the road edge on its own side; otherwise it keeps its
            // lateral position.
            if (state != 4 && fwdDist < 0 && -fwdDist < 557056 && relSpd > 81920) {
                if (player.getLateralPos() > 0) {
                    if (lateralPos > 0) {
                        lateralTgt = 72089;
                    } else {
                        lateralTgt = -72089;
                    }
                } else {
                    lateralTgt = lateralPos;
                }
            }
        }
        // Throttle is clamped to 0..top band max.
        throttle = Math.max(Math.min(targetSpeed, getLaneMaxSpeed(laneCount - 1)), 0);
        lateralTarget = lateralTgt;
    }

    private final void logAvoid(String msg) {
        DebugLog.log("(" + this.objectId + ") AVOID: " + msg);
    }

    private final void logTrans(String str) {
        DebugLog.log("TRANS: " + str);
    }

    private final void logCollision(String string) {
        DebugLog.log("(" + objectId + ") COLLISION: " + string);
    }

    /**
     * The civilian types here are 6, 7 and 10; the stationary types 8 and 9 are not included.
     */
    public static final boolean isCivilianType(int type) {
        return type == 6 || type == 10 || type == 7;
    }

    public final int getSpeed() { return speed; }
    public void setLaneMin(int min) { laneMin = min; }
    public void setLaneMax(int max) { laneMax = max; }
    public final boolean isSkidding() { return hasFlag(524288); }

    /**
     * Clears the collision pose, sets the skid flag and plays the bump animation with mirror 1.
     * The skid flag lifts the lateral clamp until updateRecenter turns it into the 1080 blink.
     */
    public void restartAt(int anim) {
        wheelRateA = 0;
        heading = 0;
        spinRate = 0;
        setFlags(524288);
        playBumpAnim(anim, 1);
        GameApp.sounds.playSound(12);
    }
    public final boolean isBoosting() { return hasFlag(32768); }
    public final int getBoostFuel() { return boostFuel; }
    /**
     * Plays animation 10, the one that changes the chassis height column.
     */
    public void triggerBumpAnim(int mirror) { playBumpAnim(10, mirror); }
    public final int getBumpCount() { return bumpCount; }
    public final void setTrackPosition(int segment) { track.setTrackedPosition(trackId, segment); }
    public final int getMaxBumps() { return maxBumps; }
    public final int getAvoidCooldown() { return avoidCooldown; }
    public final int getTurnDir() { return turnDir; }
    public final int getSteerAngle() { return steerAngle; }
    public final void resetSteerAngle() { steerAngle = 0; }
    public final int getObjectId() { return objectId; }
    public final short getCollisionPhase() { return collisionPhase; }
    public final int getCornerHeading() { return cornerHeading; }
    public final com.jaldania.scene.SceneNode getGauge() { return gauge; }
    public final int getState() { return state; }
    public final int getAppearance() { return appearance; }
    public final int getAngleSmooth() { return angleSmooth; }
    public final int getType() { return objectType; }
    public final boolean isPlayer() { return objectType == 0; }
    /**
     * Flag 8 is set at init for types 1 and 3, and these are counted in the world's player count.
     */
    public final boolean isControlled() { return isPlayer() || hasFlag(8); }
    public final int getDirection() { return direction; }
    /**
     * steerScale is ONE over the top band max, so this is speed as a fraction of top speed.
     */
    public final int getScaledSpeed() { return FixedMath.mul(speed, steerScale); }
    public final int getPathScale() { return pathScale; }
    public final boolean isInCollisionAnim() { return hasFlag(1048576); }

    /** Returns the heading angle for the travel direction. */
    public final int getLaneHalfWidth() {
        // renderCar adds this to the body yaw. Direction 4 uses cornerHeading, and an unknown
        // direction logs and returns 0.
        int dx = 0;
        switch (direction) {
            case 0:
                break;
            case 1:
                dx = FixedMath.PI;
                break;
            case 2:
                dx = FixedMath.HALF_PI;
                break;
            case 3:
                dx = 308831;
                break;
            case 4:
                dx = cornerHeading;
                break;
            default:
                DebugLog.log(false, "invalid direction for TrackObject");
                break;
        }

        return dx;
    }

    /**
     * Within the heading bands 51472..HALF_PI and 257359..308831 the car is turned across the
     * track, so its length serves as width. getHitDimension makes the opposite choice.
     */
    public final int getRenderWidth() {
        int absHeading = Math.abs(this.heading);
        return absHeading > 51472 && absHeading < FixedMath.HALF_PI || absHeading > 257359 && absHeading < 308831 ? carLength : carWidth;
    }

    public final int lateralDelta(TrackObject other) { return other.lateralPos - lateralPos; }
    public final ScrollController getEffect() { return effect; }
    public void setLaneCount(byte count) { laneCount = count; }
    /**
     * 135567360 combines the skeletal, collision, lane-lock, boost, braking and accelerate bits.
     * This call needs an animator from setModels.
     */
    public void playAnim(int anim, int speed) {
        clearFlags(135567360);
        animator.setSpeed(speed);
        animator.jumpTo(anim, true, false);
    }
    /**
     * 136314880 combines the skeletal and recentering bits. Clearing recentering lets a new
     * collision interrupt one that is finishing.
     */
    public final void startCollisionAnim(int id, int mirror, int startTime, int endTime) {
        clearFlags(136314880);
        setFlags(1048576);
        animTime = 0;
        animId = id;
        animMirror = mirror;
        animStart = startTime;
        animEnd = endTime;
        if (animTables[id].length == 1) {
            setFlags(134217728);
            animator.setSpeed(128);
            animator.jumpTo(animTables[id][0], true, false);
        }
    }

    /**
     * With maxBumps 4 the frame is 11 high, the black inner area 9, and four bars are drawn at
     * barTop + 3, 5, 7 and 9. While bumpStreakTimer is positive, the newest bump is drawn apart:
     * in another colour below 150 and in the filled colour above, so it blinks with each re-arm.
     */
    public final void drawHud(Renderer renderer, int x, int y) {
        int bar = 0;
        int maxBumps = this.maxBumps;
        int barHeight = maxBumps * 2 + 2 + 1;
        int barLeft = x - 5;
        int barTop = y - barHeight;
        renderer.setColor(12910592);
        renderer.fillRect(barLeft, barTop, 10, barHeight);
        renderer.setColor(0);
        renderer.fillRect(barLeft + 1, barTop + 2, 8, maxBumps * 2 + 1);

        int filledBumps = bumpCount;
        if (bumpStreakTimer > 0) {
            filledBumps--;
        }

        int y2 = barTop + 3;

        for (; bar < maxBumps; bar++) {
            if (bar >= filledBumps) {
                if (bumpStreakTimer > 0 && bar == filledBumps) {
                    if (bumpStreakTimer < 150) {
                        renderer.setColor(16777215);
                    } else {
                        renderer.setColor(5570560);
                    }
                } else {
                    renderer.setColor(60928);
                }
            } else {
                renderer.setColor(5570560);
            }

            renderer.fillRect(barLeft + 2, y2, 6, 1);
            y2 += 2;
        }
    }

    public final void setEffect(ScrollController controller) { effect = controller; }
    public final void setAnimPhase(short pattern) { collisionPhase = pattern; }
    /**
     * Flag 256 is what isVisible reports, so flashing toggles visibility.
     */
    public final void setFlashing(boolean b) {
        if (b) {
            setFlags(256);
        } else {
            clearFlags(256);
        }
    }

    /**
     * laneIndex must already be valid for the array.
     */
    public void setLanePositions(int[] lanePositions) {
        this.lanePositions = lanePositions;
        accel = lanePositions[laneIndex];
    }

    /**
     * The animator listens to models[24], so objects that get one need at least 25 models.
     */
    public final void setModels(SceneNode[] models) {
        this.models = models;
        if (isControlled() || isPlayer() || hasFlag(4)) {
            animator = GameApp.ranges.cursor();
            animator.setListener(this.models[24]);
            animator.setPosition(0);
        }
    }
    public final boolean hasFlag(int flag) { return (this.flags & flag) != 0; }

    /** Updates the map marker for this object. */
    public final void updateHud() {
        int defaultColor = 16711680;
        int[] frame = getTrack().getTrackedFrame(this.trackId);
        int copColor = flashTimer < 150 ? 16711680 : 437970;
        com.jaldania.scene.SceneNode gauge = this.gauge;
        // Cops, type 1 and enemy cars always show, and the cop marker blinks by flashTimer. The
        // player's marker is positioned but hidden, type 39 shows in its own colour, and every
        // other type is hidden.
        if (this.objectType != 4 && this.objectType != 1 && this.objectType != 3) {
            if (this.objectType == 0) {
                gauge.setVisible(false);
                gauge.setPosition(frame[0], frame[2]);
            } else if (this.objectType == 39) {
                gauge.setPosition(frame[0], frame[2]);
                gauge.setVisible(true);
                gauge.setColor(13369599);
            } else {
                gauge.setVisible(false);
            }
        } else {
            gauge.setVisible(true);
            gauge.setColor(this.objectType == 4 ? copColor : defaultColor);
            gauge.setPosition(frame[0], frame[2]);
        }
    }

    public final int getTrackSegment() {
        return track.getTrackedValue(trackId);
    }

    public final int getTrackFlags() {
        return track.getFlags(getTrackSegment());
    }

    public final int getTrackOffset() {
        return track.getSection(getTrackSegment());
    }

    /** Returns the curve kind of the current track segment. */
    public final int getTrackHeading() {
        // The sign of the kind gives the curve direction, and getTargetSpeed uses its magnitude to
        // index steerRates, so the kind must lie in −3..3.
        int h = track.getTrackedValue(trackId);
        return track.getKind(h);
    }

    public final int getRawTrackHeading() {
        return track.getTrackedPosition(trackId);
    }

    /** Returns the rotated collision extent along the track. */
    public final int computeHitBoxA() {
        // Projects the rotated rectangle: half width × cos plus half length × sin, doubled. At
        // heading 0 this is carWidth rounded down to even, and past 6553 of heading it is scaled
        // by 55705. The player's heading includes the world's lane bias.
        int w = carWidth >> 1;
        int l = carLength >> 1;

        int relHeading = getRelativeHeading();
        int carPresentHeading = Math.abs(isPlayer() ? relHeading + world.getLaneBias() : relHeading);
        int scale = carPresentHeading > 6553 ? 55705 : FixedMath.ONE;
        int left = FixedMath.cos(carPresentHeading);
        int right = FixedMath.sin(carPresentHeading);
        return Math.abs(FixedMath.mul(FixedMath.mul(w, left) + FixedMath.mul(l, right), scale)) << 1;
    }

    /** Returns direction-dependent dimension. */
    public final int getHitDimension() {
        int s = Math.abs(heading);
        return (s > 51472 && s < FixedMath.HALF_PI) || (s > 257359 && s < 308831) ? carWidth : carLength;
    }

    /** Returns the rotated collision extent across the track. */
    public final int computeHitBoxB() {
        int w = carWidth >> 1;
        int l = carLength >> 1;

        int relHeading = getRelativeHeading();
        int carPresentHeading = Math.abs(isPlayer() ? relHeading + world.getLaneBias() : relHeading);
        int right = FixedMath.sin(carPresentHeading);
        int left = FixedMath.cos(carPresentHeading);
        // At heading 0 this returns carLength rounded down to even; the width term is subtracted
        // as the heading grows.
        int side1 = -FixedMath.mul(w, right);
        return Math.abs(FixedMath.mul(l, left) + side1) << 1;
    }

    /**
     * Matches moving AI travelling in direction 0 above speed 368640; update uses it for the
     * near-player callback.
     */
    public final boolean isOverspeedAi() {
        return hasFlag(1) && objectType != 0 && getSpeed() > 368640 && direction == 0;
    }

    /**
     * Decrements the same world counter initForType incremented: civilian, crossing, or player
     * count for controlled objects. It then marks the object dead with type -1 and hides it.
     */
    public void destroy() {
        logInit("Destroy(" + objectId + ") T(" + objectType + ")");
        if (effect != null) {
            effect.setRelative(0);
        }
        if (objectType != 6 && objectType != 7) {
            if (objectType == 10) {
                world.decIntersectionCount();
            } else if (isControlled()) {
                world.decPlayerCount();
            }
        } else {
            world.decCivilianCount();
        }

        objectType = -1;
        state = 0;
        clearFlags(256);
        world.removeCar(this);
        models = null;
    }

    public final boolean isAlive() { return objectType != -1; }
    public final void clearSpin() {
        spinTimer = 0;
        setFlashing(true);
    }
    /**
     * AI boost fuel is 4000, burned by dt in updateBoost.
     */
    public final void startBoostAnim() {
        models[13].setEnabled(true);
        setFlags(32768);
        boostFuel = 4000;
    }
    public final void enterFallState() { changeState((short) 6); }
    public final void enterWreckState() { changeState((short) 5); }
    public final TrackObject getLeadCar() { return leadCar; }
    public final TrackObject getTrailCar() { return trailCar; }

    /** Returns speed adjusted for the lateral position in a curve. */
    public final int getTargetSpeed() {
        int speed2 = getSpeed();
        int curve = getTrackHeading();
        if (curve != 0) {
            int lateral = this.lateralPos;
            // On a curve, speed changes by speed × steerRates[|kind|] × (|lateral| × 46812). A car
            // on the side matching the curve's sign goes faster along the track, one on the other
            // side goes slower, and at lateral 0 nothing changes.
            int mag = FixedMath.mul(Math.abs(lateral), 46812);
            int speedChange = FixedMath.mul(speed2, FixedMath.mul(steerRates[Math.abs(curve)], mag));
            if (curve > 0 && lateral > 0 || curve < 0 && lateral < 0) {
                speed2 += speedChange;
            } else {
                speed2 -= speedChange;
            }
        }

        return speed2;
    }
    public int getLastLaneMax() { return laneMaxSpeeds[laneCount - 1]; }
    public void advanceLane() {
        if (laneIndex < laneCount - 1) {
            selectLane(laneIndex + 1);
        }
    }
    public void retreatLane() {
        if (laneIndex > 0) {
            selectLane(laneIndex - 1);
        }
    }
    /**
     * ±111409 matches the non-player hard clamp, so this removes any narrower corridor.
     */
    public void resetLaneBounds() {
        laneMin = -111409;
        laneMax = 111409;
    }
    /**
     * headingOffset counts only for objects with flag 16777216.
     */
    public final int getRelativeHeading() {
        return hasFlag(16777216) ? heading + headingOffset : heading;
    }
    public final int getOscillation() { return headingOffset; }
    public final int getSpinPhase() { return wheelRateA; }
    public final int getSpinRate() { return spinRate; }
    public final int getSparkAlpha() { return sparkAlpha; }
    /**
     * 8978432 combines the sparks, skid and honking bits (8388608, 524288, 65536). 48 combines the
     * obstacle and missile bits, and those objects are not collidable while their collision
     * animation plays.
     */
    public boolean isCollidable() {
        return !hasFlag(8978432) && objectType != -1 && objectType != 39 && objectType != 35 && state != 7
                && (!hasFlag(48) || !hasFlag(1048576));
    }
    public final TrackPath getTrack() {
        return track;
    }

    /** Recomputes world position and orientation from the track and lateral offset. */
    public final void updateTrackRender() {
        TrackPath trackPath = this.getTrack();
        int id = this.trackId;
        int[] frame = trackPath.getTrackedFrame(id);
        int[] offsets = trackPath.getTrackedOffset(id);
        int[] rawX = scratchA;
        rawX[0] = offsets[0];
        rawX[1] = offsets[2];
        // The tangent's XZ part is normalised and turned to its perpendicular, and the lateral
        // offset moves the track point along that perpendicular. Y comes from the frame unchanged.
        FixedMath.normalize(rawX);
        int[] rawY = scratchB;
        FixedMath.perpendicular(rawX, rawY);
        int side = frame[1];
        int lateral = this.getLateralPos();
        int x;
        int z;
        if (lateral != 0) {
            x = frame[0] + FixedMath.mul(rawY[0], lateral);
            int base = frame[2];
            z = FixedMath.mul(rawY[1], lateral) + base;
        } else {
            x = frame[0];
            z = frame[2];
        }

        position[0] = x;
        position[1] = side;
        position[2] = z;
        orientation[0] = offsets[0];
        orientation[1] = offsets[1];
        orientation[2] = offsets[2];
    }

    /**
     * Flag-1 movers rotate the body by yaw and place it, then give the chassis (models[3]) its own
     * height and its X and Z rotations. Other objects put everything in one body transform with
     * cornerHeading subtracted. updateAnim also writes models[3] while an animator plays, so the
     * later write wins.
     */
    public final void renderCar() {
        SceneNode[] models = this.models;
        if (models != null) {
            int trackAngle = FixedMath.angleOf(getOrientX(), getOrientY(), getOrientZ());
            int steer = getSteerAngle();
            int rotY = trackAngle + getLaneHalfWidth() + getRelativeHeading();
            int sparkRotX = getSpinPhase() + 0;
            int rotZ = steer + getSpinRate();
            int yawAngle = getAngleSmooth() + rotY;
            int corner = getCornerHeading();
            Transform tx = GameWorld.tempTransform;
            tx.setIdentity();

            if (hasFlag(1)) {
                NodeGroup body = (NodeGroup) models[1];
                ModelUtil.setRotationAxis(body, FixedMath.toDegrees(yawAngle), 0, FixedMath.ONE, 0);
                ModelUtil.setTranslation(body, getPosX() + 0 << 0, 0, getPosZ() + 0 << 0);
                NodeGroup chassis = (NodeGroup) models[3];
                ModelUtil.translate(tx, 0, getPosY() + getSparkAlpha() + 0 << 0, 0);
                ModelUtil.rotate(tx, FixedMath.toDegrees(sparkRotX), FixedMath.ONE, 0, 0);
                ModelUtil.rotate(tx, FixedMath.toDegrees(rotZ), 0, 0, FixedMath.ONE);
                chassis.setTransform(tx);
            } else {
                NodeGroup body = (NodeGroup) models[1];
                ModelUtil.translate(tx, getPosX() + 0 << 0, getPosY() + getSparkAlpha() + 0 << 0, getPosZ() + 0 << 0);
                ModelUtil.rotate(tx, FixedMath.toDegrees(yawAngle) - corner, 0, FixedMath.ONE, 0);
                ModelUtil.rotate(tx, FixedMath.toDegrees(sparkRotX), FixedMath.ONE, 0, 0);
                ModelUtil.rotate(tx, FixedMath.toDegrees(rotZ), 0, 0, FixedMath.ONE);
                body.setTransform(tx);
            }
        }
    }

    public final int getOrientX() {
        return this.orientation[0];
    }

    public final int getOrientY() {
        return this.orientation[1];
    }

    public final int getOrientZ() {
        return this.orientation[2];
    }

    public final int getPosX() { return position[0]; }

    public final int getPosY() {
        return this.position[1];
    }

    public final int getPosZ() { return position[2]; }

    /** Computes Euclidean distance to another track object. */
    public final int distanceTo(TrackObject trackObject) {
        // Uses only X and Z, so height differences are ignored.
        int x1 = position[0];
        int x2 = trackObject.position[0];
        int z1 = position[2];
        int z2 = trackObject.position[2];
        int dxAbs = Math.abs(x1 - x2);
        int dzAbs = Math.abs(z1 - z2);
        return FixedMath.sqrt(FixedMath.mul(dxAbs, dxAbs) + FixedMath.mul(dzAbs, dzAbs));
    }

    /** Sets both track position and lateral position. */
    public final void setPositionTo(int segment, int lateralOffset) {
        // Setting the target as well keeps the lateral controller from steering back to the old
        // offset.
        track.setTrackedPosition(trackId, segment);
        lateralPos = lateralOffset;
        lateralTarget = lateralOffset;
    }

    /**
     * Leaving state 4 restores the 425984/ONE brake ramp that state 4 overwrote with
     * rampMin/rampMax. Entering state 3 unregisters from the world's list. Entering state 7 zeroes
     * speed and every flag, which also stops physics and hides the object.
     */
    public final void changeState(short s2) {
        logTrans("State " + stateNames[state] + " -> " + stateNames[s2]);
        stateElapsed = 0;
        switch (state) {
            case 4:
                accelLimit = 425984;
                accelRate = FixedMath.ONE;
                break;
            default:
                logTrans("State \"" + stateNames[state] + "\" not being cleaned up.");
                break;
        }

        switch (s2) {
            case 2:
                throttle = 409600;
                lateralTarget = 45875;
                break;
            case 3:
                unregisterFromWorld();
                actionTimer = 7000;
                break;
            case 4:
                stateTimer = 5000;
                actionTimer = 4000;
                break;
            case 6:
                break;
            case 7:
                speed = 0;
                flags = 0;
                lateralTarget = lateralPos;
                break;
            default:
                logTrans("State \"" + stateNames[s2] + "\" not being initialised.");
                break;
        }

        state = s2;
    }

    /**
     * Flag 2048 is the bit updateSpeedControl reads to let the player accelerate; cop cruising
     * sets it for the same purpose.
     */
    public final void setBraking(boolean braking) {
        if (braking) {
            setFlags(2048);
        } else {
            clearFlags(2048);
        }
    }

    public void setLaneMinSpeeds(int[] a) {
        laneMinSpeeds = a;
        minSpeed = a[laneIndex];
    }
    public final boolean isFlagClear(int flag) { return (flags & flag) == 0; }
    public final SceneNode[] getModels() { return models; }
    public final void setFlags(int flags) { this.flags |= flags; }

    /** Plays a collision animation, turning repeated cop bumps into a flip. */
    public void playBumpAnim(int anim, int mirror) {
        int startTime = 0;
        logCollision("Bump anim! anim(" + bumpAnimNames[anim] + ")");
        logCollision("m_bumpCount = " + bumpCount);
        logCollision("m_maxBumps = " + maxBumps);
        bumpDecel = 0;
        DebugLog.log(anim < animTables.length, "Bump anim out of range!");
        // A lower id over a higher one is only logged. Only animations 0 and 1 may restart while
        // already playing.
        if (animId > 0 && animId > anim) {
            logCollision("trying to play lower precedence anim over higher");
        }
        if (animId == anim) {
            switch (anim) {
                case 0:
                case 1:
                    break;
                default:
                    logCollision("Non restartable anim");
                    return;
            }
        }
        // Counts cop bumps outside the 1000 cooldown when the forward distance is below ONE. Bumps
        // 1, 2, 3, 4 and 6 add to bumpCount and restart the streak. Reaching maxBumps with no
        // skeletal animation playing swaps in flip 11 or 12 at random.
        if (hasFlag(4) && avoidCooldown <= 0 && getForwardSpeed() < FixedMath.ONE) {
            switch (anim) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    bumpCount++;
                    bumpStreakTimer = 300;
                    bumpStreak = 0;
                    break;
                default:
                    break;
            }
            if (bumpCount >= maxBumps && !animator.isScrollEnabled()) {
                anim = RandomUtils.randomPercent() < 50 ? 11 : 12;
            }
        }
        int endTime;
        // Animations 1 and 2 decelerate with no fade. Spin-outs 3 and 4 also scale speed by 85196
        // and fade it to zero by animTime 98304. Flips end any boost, re-register a cop with the
        // world, and use start and end times that stop the car once the start passes.
        switch (anim) {
            case 1:
                bumpDecel = 32768;
                endTime = -1;
                break;
            case 2:
                bumpDecel = 98304;
                endTime = -1;
                break;
            case 3:
            case 4:
                bumpDecel = 98304;
                speed = FixedMath.mul(speed, 85196);
                endTime = 98304;
                break;
            case 11:
            case 12:
                setFiring(false);
                startTime = 131072;
                endTime = 1800;
                if (hasFlag(4)) {
                    reregisterWithWorld();
                }
                break;
            default:
                endTime = -1;
                break;
        }
        startCollisionAnim(anim, mirror, startTime, endTime);
        // The 1000 cooldown keeps a run of contacts from counting as several bumps.
        avoidCooldown = 1000;
    }

    public void setLeadCar(TrackObject c) {
        setFlags(131072);
        leadCar = c;
    }
    public final void setDecelerating(boolean b) {
        if (b) {
            setFlags(4096);
        } else {
            clearFlags(4096);
        }
    }
    /**
     * The top band max must be non-zero, because steerScale divides by it.
     */
    public void setLaneMaxSpeeds(int[] laneMaxSpeeds) {
        this.laneMaxSpeeds = laneMaxSpeeds;
        maxSpeed = laneMaxSpeeds[laneIndex];
        steerScale = FixedMath.divide(FixedMath.ONE, getLastLaneMax());
    }
    public final boolean isVisible() { return hasFlag(256); }
    public final void clearFlags(int flag) { flags &= ~flag; }
    public void setTrailCar(TrackObject obj) {
        setFlags(131072);
        trailCar = obj;
    }
    public final void setHonking(boolean b) {
        if (b) {
            setFlags(65536);
        } else {
            clearFlags(65536);
        }
    }
    public final void setLateralVel(int vel) { lateralVel = vel; }
    /**
     * Enemy cars pause lateral steering for 500, and a ramming cop resets its ram timer. Civilians
     * 6–9 brake hard into state 6 and, in world mode 4 before crashing, report the hit. The render
     * position is refreshed afterwards.
     */
    public final void onCollide(TrackObject other) {
        switch (objectType) {
            case 0:
                if (world.hasPlayerCar()) {
                    world.onPlayerOffRoad();
                }
                break;
            case 3:
                turnTimer = 500;
                break;
            case 4:
                if (hasFlag(33554432)) {
                    clearFlags(33554432);
                    stateTimer = 5000;
                }
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                if (world.getMode() == 4 && state != 6 && state != 7) {
                    world.onCopHit(objectType);
                }
                throttle = 0;
                accelLimit = 655360;
                accelRate = 524288;
                setFlags(4096);
                changeState((short) 6);
                break;
            default:
                break;
        }
        updateTrackRender();
    }
    /**
     * Starting needs fuel; stopping, or trying with none, refills fuel and clears the boost.
     */
    public final void setFiring(boolean b) {
        if (b && boostFuel > 0) {
            setBoostFlag();
        } else {
            resetBoost();
        }
    }
    public int trackDistance(TrackObject other) { return track.getTrackedDelta(trackId, other.trackId); }
    public final void setLateralPos(int pos) { lateralPos = pos; }
    public final void setLaneLocked(boolean b) {
        if (b) {
            setFlags(262144);
        } else {
            clearFlags(262144);
        }
    }
    public final void setLateralAccel(int accel) { lateralAccel = accel; }
    public final void setPathTime(int time) { pathTime = time; }
    public final void setFrozenTime(int time) { frozenTime = time; }
    public final int getRawHeading() { return rawHeading; }
    public final void setSteerDir(int dir) { turnDir = dir; }
    public final int getLastLateral() { return lastLateral; }
    /**
     * Clamped into 0..ONE before the tuning is recomputed.
     */
    public final void setDifficulty(int i) {
        difficulty = i;
        difficulty = Math.max(0, difficulty);
        difficulty = Math.min(difficulty, FixedMath.ONE);
        recomputeSteerLimits();
    }
    public final void setAppearance(int i) { appearance = i; updateDimensions(); }
    public final boolean isBraking() { return hasFlag(4096); }
    public final int getLateralVel() { return lateralVel; }
    public final void setObjectId(int id) { objectId = id; }
    public final int getLateralPos() { return lateralPos; }
    public final void setCornerHeading(int angle) { cornerHeading = angle; }
    public final int getLaneMin() { return this.laneMin; }
    public final void setOscillationVel(int vel) { oscillationVel = vel; }
    public final int getLaneMax() { return this.laneMax; }
    public final int getLateralAccel() { return lateralAccel; }
    public final void setSpeed(int speed) { this.speed = speed; }
    public final int getPathTime() { return this.pathTime; }
    public final void setDirection(int direction) { this.direction = direction; }
    public final int getFrozenTime() { return this.frozenTime; }
    public final void setSteerOffset(int offset) { steerOffset = offset; }
    public final void incFixCount() { fixCount++; }
    public final void setSteerGain(int gain) { steerGain = gain; }
    public final int getSequence() { return this.fixCount; }
    public final void setSteerLimit(int limit) { steerLimit = limit; }
    /**
     * initForType sets this bit for type 5 before running the cop setup.
     */
    public final void setRemoveFlag() { this.flags = 0x10000000 | this.flags; }
    public final void setPathScale(int pathScale) { this.pathScale = pathScale; }
    public final boolean isHonking() { return hasFlag(65536); }

    /**
     * Initializes the object with type-specific parameters.
     * @return false if the type is unknown
     */
    public final boolean initForType(int type) {
        // Resets every per-run field so a destroyed object can be reused, then applies the type's
        // setup. Type 1 reads the player's speed, so the player car must be set up first.
        boolean success = false;
        objectType = type;
        state = 0;
        stateElapsed = 0;
        totalTime = 0;
        models = null;
        appearance = -1;
        carWidth = 0;
        carLength = 0;
        speed = 0;
        throttle = 0;
        accel = 0;
        accelLimit = 393216;
        brakeDecel = -1;
        accelRate = FixedMath.ONE;
        boostFuel = 655360;
        steerScale = 0;
        direction = 0;
        rawHeading = 0;
        lateralPos = 0;
        lateralTarget = 0;
        lateralVel = 0;
        lateralRate = FixedMath.ONE;
        lateralAccel = 0;
        laneMin = 0;
        laneMax = 0;
        lastLateral = 0;
        prevLaneIndex = 0;
        laneIndex = 0;
        laneCount = 1;
        lanePositions = null;
        laneMinSpeeds = null;
        laneMaxSpeeds = null;
        minSpeed = 0;
        maxSpeed = 0;
        laneTimer = 0;
        pathTime = 0;
        frozenTime = 0;
        fixCount = -1;
        pathScale = 0;
        statusFlags = 0;
        relSpeed = 0;
        flags = 0;
        stateTimer = 0;
        actionTimer = -1;
        difficulty = 0;
        avoidSide = 0;
        leadCar = null;
        waypointCar = null;
        bumpCount = 0;
        maxBumps = 0;
        turnDir = 0;
        avoidCooldown = 0;
        animId = -1;
        heading = 0;
        wheelRateA = 0;
        spinRate = 0;
        sparkAlpha = 0;
        animTime = 0;
        animStart = 0;
        animEnd = 0;
        animMirror = 0;
        headingOffset = 0;
        oscillationVel = 0;
        steerAngle = 0;
        steerOffset = 0;
        steerGain = 0;
        steerLimit = 0;
        targetAngle = 0;
        angleSmooth = 0;
        lateralAim = 0;
        collisionPhase = -1;
        cornerHeading = 0;
        switchTimer = 0;
        resetLaneBounds();
        this.playerCar = world.getPlayerCarRef();

        switch (type) {
            case 0:
                logInit("Player car");
                // 257 is 256 (visible) plus 1, which enables physics and yaw.
                setFlags(257);
                appearance = GameApp.store.getCurrentCar();
                this.playerCar = this;
                break;
            case 1: {
                TrackObject player = this.playerCar;
                appearance = 1;
                if (appearance != -1) {
                    success = true;
                }
                DebugLog.log(success, "m_appearance == -1");
                // 521 is 512 | 8 | 1, and the object starts 40960 faster than the player.
                setFlags(521);
                throttle = player.getSpeed() + 40960;
                speed = player.getSpeed() + 40960;
                break;
            }
            case 2:
                break;
            case 3:
                logInit("Enemy car");
                turnTimer = RandomUtils.randomInRange(2000, 3000);
                // 1545 adds flag 1024 to the enemy's 512 | 8 | 1; switchTimer clears it after
                // 2000.
                setFlags(1545);
                lateralPos = -45875;
                lateralRate = 72089;
                switchTimer = 2000;
                accelLimit = brakeDecel << 1;
                break;
            case 5:
                // Type 5 becomes a cop carrying the setRemoveFlag bit, then runs the cop setup
                // below.
                this.objectType = 4;
                setRemoveFlag();
                // fall through
            case 4:
                logInit("Cop car");
                appearance = 8;
                // 773 is 512 | 256 | 4 | 1, where 4 enables bump counting. changeState(2) from
                // state 0 starts cruising at 409600 aimed at lateral 45875.
                setFlags(773);
                lateralPos = 45875;
                lateralTarget = 45875;
                lateralRate = 91750;
                maxBumps = 4;
                accelLimit = 425984;
                // A lerp at t = 0 yields the first endpoints, 19660 and 0.
                rampMin = FixedMath.lerp(19660, 327680, 0);
                rampMax = FixedMath.lerp(0, 32767, 0);
                changeState((short) 2);
                break;
            case 6:
                logInit("Civilian car");
                appearance = randomAppearance();
                // 16777731 is 16777216 (oscillation) | 512 | 2 (distance despawn, no band changes)
                // | 1.
                setFlags(16777731);
                throttle = 409600;
                speed = 409600;
                maxSpeed = 409600;
                accel = 40960;
                lateralPos = 45875;
                lateralTarget = lateralPos;
                lateralRate = 13107;
                stateTimer = 3000;
                accelLimit = 327680;
                accelRate = 524288;
                break;
            case 7:
                logInit("Reverse civilian car");
                appearance = randomAppearance();
                setFlags(16777731);
                throttle = 20480;
                speed = 20480;
                maxSpeed = 409600;
                accel = 40960;
                direction = 1;
                lateralPos = -45875;
                lateralTarget = lateralPos;
                lateralVel = 13107;
                stateTimer = 3000;
                break;
            case 8:
                logInit("Civilian stationary car");
                appearance = randomAppearance();
                // Stationary cars get 16777216 | 2 | 1 without 512, so they never steer toward a
                // lateral target.
                setFlags(16777219);
                throttle = 0;
                speed = 0;
                maxSpeed = 0;
                accel = 0;
                accelLimit = 327680;
                accelRate = 524288;
                break;
            case 9:
                logInit("Reverse stationary civilian car");
                appearance = randomAppearance();
                setFlags(16777219);
                throttle = 0;
                speed = 0;
                maxSpeed = 0;
                accel = 0;
                direction = 1;
                accelLimit = 327680;
                accelRate = 524288;
                break;
            case 10:
                logInit("Intersection traffic");
                appearance = randomAppearance();
                setFlags(16777731);
                // Crossing traffic gets a random sideways speed of 131072..196608 and drifts
                // toward positive lateral (direction 3).
                lateralVel = RandomUtils.randomInRange(131072, 196608);
                direction = 3;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 39:
                logInit("Obstacle");
                speed = 0;
                // Flag 16 destroys the obstacle when its keyframe collision animation ends.
                setFlags(16);
                break;
            case 34:
                logInit("Sparks");
                // Sparks carry 8388608, which keeps them out of isCollidable.
                setFlags(8388608);
                break;
            case 40:
                logInit("Missile");
                // A missile carries flag 32, has a fixed speed of 1638400, and update removes it
                // after 5000.
                setFlags(32);
                speed = 1638400;
                break;
            case 41:
            case 42:
            case 43:
                logInit("Triger");
                speed = 0;
                setFlags(64);
                break;
            default:
                logInit("Unknown object type: " + type);
                destroy();
                return success;
        }

        updateDimensions();
        // Uses the same counter choice as destroy, which mirrors this increment.
        if (this.objectType != 6 && this.objectType != 7) {
            if (this.objectType == 10) {
                world.incIntersectionCount();
            } else if (isControlled()) {
                world.incPlayerCount();
            }
        } else {
            world.incCivilianCount();
        }

        // The first initialisation creates the shared looping controllers.
        if (skidSound == null) {
            skidSound = GameApp.ranges.cursor();
            skidSound.jumpTo(37, true, true);
        }

        if (crashSound == null) {
            crashSound = GameApp.ranges.cursor();
            crashSound.jumpTo(39, true, true);
        }

        if (bumpSound == null) {
            bumpSound = GameApp.ranges.cursor();
            bumpSound.jumpTo(46, true, true);
        }

        if (boostSound == null) {
            boostSound = GameApp.ranges.cursor();
            boostSound.jumpTo(41, true, true);
        }

        return true;
    }

    public final int getRelSpeed() { return relSpeed; }

    /** Advances the skeletal animation and applies its speed and transform. */
    public void updateAnim(int dt) {
        boolean playWreckDoors = false;
        ScrollController animator = this.animator;
        if (animator != null && animator.isScrollEnabled()) {
            animator.scrollBy(dt);
            int animationLevel = animator.getCurrentIndex();
            // When the animation has just ended, the chassis transform resets and the animator
            // rewinds, except at positions 24, 22, 30 and 32, which keep the last pose. A flag-4
            // object ending the animation at 16 or 18 is destroyed.
            if (!animator.isScrollEnabled()) {
                Transform vex = GameWorld.tempTransform;
                vex.setIdentity();
                models[3].setTransform(vex);
                if (animationLevel != 24 && animationLevel != 22 && animationLevel != 30 && animationLevel != 32) {
                    animator.setPosition(0);
                }

                if (hasFlag(4) && (animationLevel == 16 || animationLevel == 18)) {
                    destroy();
                }
            } else {
                int segment = animator.findSegment();
                if (segment != -1) {
                    int segFlags = GameApp.ranges.getSlotStep(animationLevel, segment);
                    // Bits 0x30 ramp speed across the segment: speed = window × (page − segMin) /
                    // (limit − segMin) + minLevel, floored at 0. Without 8 or 0x10, minLevel is
                    // 327680 and window is 286720, so halfway through speed is 471040. With 0x10
                    // the window is −minLevel and speed falls to 0. limit must differ from segMin.
                    if ((segFlags & 0x30) != 0) {
                        int minLevel;
                        if ((segFlags & 8) != 0) {
                            minLevel = 163840;
                        } else {
                            minLevel = 327680;
                        }

                        int speedWindow = ((segFlags & 0x10) != 0 ? 0 : 614400) - minLevel;
                        int page = animator.getPage();
                        int segMin = GameApp.ranges.getSlotValue(animationLevel, segment);
                        setSpeed(Math.max(0, speedWindow * (page - segMin)
                                / (GameApp.ranges.getSlotLimit(animationLevel, segment) - segMin) + minLevel));
                    } else if ((segFlags & 8) != 0) {
                        setSpeed(163840);
                    }

                    // Bits 0x38 also move the car along the track and turn its yaw here, so in
                    // those segments updateTrackPosition runs twice per update.
                    if ((segFlags & 0x38) != 0) {
                        updateTrackPosition(dt);
                        updateYaw(dt);
                    }

                    // Segment bit 0x40 shows models 16 and 17 for this tick.
                    if ((animator.getSegmentFlags() & 0x40) != 0) {
                        playWreckDoors = true;
                    }
                }

                SceneNode[] models = getModels();
                if (models[16] != null) {
                    models[16].setEnabled(playWreckDoors);
                    models[17].setEnabled(playWreckDoors);
                }

                // The animated "car" node's transform drives the chassis, with its translation
                // scaled by 0.1.
                Transform vex = GameWorld.tempTransform;
                ((AnimatedModelNode) this.models[24]).applyNodeTransform("car", vex);
                Vector3 translation = new Vector3();
                vex.getMatrix().getTranslation(translation);
                translation.x *= 0.1F;
                translation.y *= 0.1F;
                translation.z *= 0.1F;
                vex.getMatrix().setTranslation(translation);
                this.models[3].setTransform(vex);
            }
        }
    }

    /**
     * Negated relSpeed, so it is 0 for the player.
     */
    public final int getForwardSpeed() { return -relSpeed; }

    /**
     * The type AI runs between track movement and physics, so the throttle, targets and flags it
     * sets apply in the same tick. An object destroyed by its AI skips everything after the type
     * switch.
     */
    public void update(int dt) {
        if (objectType == 0) {
            this.relSpeed = 0;
        } else {
            // Measured from the player's tracking id, so every non-player object needs playerCar
            // set.
            this.relSpeed = playerCar.trackDistance(this);
        }

        updateAnim(dt);
        updateTrackPosition(dt);

        this.totalTime += dt;
        this.stateElapsed += dt;
        // At 1000 remaining, 1000 % 360 = 280 > 180, so the car is visible; at 900 the remainder
        // is 180, so it is hidden. When the timer runs out the car is left visible.
        if (this.spinTimer > 0) {
            this.setFlashing(this.spinTimer % 360 > 180);
            this.spinTimer -= dt;
            if (this.spinTimer <= 0) {
                this.spinTimer = 0;
                this.setFlashing(true);
            }
        }

        if (this.effect != null) {
            this.effect.scrollBy(dt);
        }

        this.prevLaneIndex = this.laneIndex;
        switch (this.objectType) {
            case 0:
                this.updatePlayer(dt);
                break;
            case 1:
                this.updateFollowPath(dt);
                this.updateTargetAngle(dt);
                break;
            case 3:
                this.updateAiSteering(dt);
                this.updateTargetAngle(dt);
                // Easy mode skips enemy boosting when difficulty is below 26214.
                if (this.difficulty < 26214 && GameApp.store.isEasyMode()) {
                    break;
                }
                this.updateBoost(dt);
                break;
            case 4:
                // A flipping cop (animation 11 or 12) skips its state machine until the flip ends.
                if (this.animId != 11 && this.animId != 12) {
                    this.updateCopState(dt);
                    this.updateTargetAngle(dt);
                }
                break;
            case 6:
            case 7:
                this.updateCivilian(dt);
                break;
            case 10:
                this.updateLateralDrift(dt);
                break;
            case 34:
                // Sparks live only as long as their effect controller, so effect must be set
                // before the first update; sparkAlpha lifts them by 6553.
                if (!effect.isScrollEnabled()) {
                    this.effect = null;
                    this.models = null;
                    this.destroy();
                }
                this.sparkAlpha = 6553;
                break;
            case 40:
                if (this.totalTime > 5000) {
                    this.destroy();
                }
                break;
            case 41:
                if (boostSound.isScrollEnabled()) {
                    int pos = boostSound.getPosition();
                    models[2].advance(pos);
                }
                break;
            case 42:
                if (skidSound.isScrollEnabled()) {
                    int pos = skidSound.getPosition();
                    models[2].advance(pos);
                }
                break;
            case 43:
                if (crashSound.isScrollEnabled()) {
                    int pos = crashSound.getPosition();
                    models[2].advance(pos);
                }
                if (bumpSound.isScrollEnabled()) {
                    int pos = bumpSound.getPosition();
                    models[3].advance(pos);
                }
                break;
            default:
                break;
        }

        if (this.isAlive()) {
            // actionTimer runs only for flag-512 objects outside collisions, so wander and cop
            // timers pause while they crash.
            if (this.hasFlag(512) && this.isSpinningOut() && this.actionTimer > -1) {
                this.actionTimer -= dt;
            }

            this.updateMotion(dt);
            this.updateTimers(dt);
            if (this.bumpStreakTimer > 0) {
                this.updateBumpStreak(dt);
            }

            if (this.hasFlag(16777216) && this.oscillationVel != 0) {
                this.updateOscillation(dt);
            }

            if (this.isPlayer()) {
                this.updateSteeringAngle(dt);
            }

            // The near-player callback fires for forward-moving AI above 368640 with relSpeed
            // between 0 and 262144 and within 26214 sideways of the player. It needs the world not
            // to be turning and the player not to be in a collision.
            if (!this.world.isTurning() && !this.playerCar.hasFlag(1048576) && this.isOverspeedAi()) {
                int gap = this.relSpeed;
                int lateral = Math.abs(this.getLateralOffsetToPlayer());
                if (gap > 0 && gap < 262144 && lateral < 26214) {
                    this.world.onNearPlayer(this);
                }
            }

            // Flag-2 objects despawn when relSpeed leaves the window: below −458752 for type 6,
            // below −262144 for others, or above 1245184. Stationary types 8 and 9 despawn only on
            // the low side.
            if (this.hasFlag(2)) {
                int gap = this.relSpeed;
                int minDist;
                if (this.objectType == 6) {
                    minDist = -458752;
                } else {
                    minDist = -262144;
                }
                if (this.objectType != 8 && this.objectType != 9) {
                    if (gap > 1245184 || gap < minDist) {
                        this.destroy();
                        return;
                    }
                } else if (gap < minDist) {
                    this.destroy();
                    return;
                }
            }

            if (this.hasFlag(1)) {
                this.updateYaw(dt);
            }

            // The first tick with flag 536870912 and a siren starts it at entry 42 and shows model
            // 25. Later ticks advance it, and once it stops they hide the model and clear the
            // flag.
            if (this.hasFlag(536870912)) {
                if (this.sirenOn) {
                    siren.scrollBy(dt);
                    if (!siren.isScrollEnabled()) {
                        this.clearFlags(536870912);
                        this.sirenOn = false;
                        models[25].setEnabled(false);
                    }
                } else if (this.siren != null) {
                    this.sirenOn = true;
                    models[25].setEnabled(true);
                    this.siren.jumpTo(42, true, false);
                }
            }

            // Neighbours hold for one tick; the world must set them again before the next update.
            this.clearLeadCars();
        }
    }

    /** Returns signed lateral distance to the player car. */
    public final int getLateralOffsetToPlayer() {
        // Positive when the player is at a higher lateral position than this object.
        return lateralDelta(playerCar);
    }

    /**
     * There is no bounds check, so i must be below the array length.
     */
    public int getLaneMaxSpeed(int i) {
        return laneMaxSpeeds[i];
    }
}
