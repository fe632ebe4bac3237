package com.jaldania.core;

import static com.jaldania.Game.call;
import static com.jaldania.Game.click;
import static com.jaldania.Game.press;
import static com.jaldania.Game.root;
import static com.jaldania.Game.run;
import static com.jaldania.Game.shown;
import static com.jaldania.Game.sleep;
import static com.jaldania.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jaldania.Game;
import com.jaldania.codec.Strings;
import com.jaldania.util.TimeFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import org.junit.BeforeClass;
import org.junit.Test;

/** Races on level 2: one lap against one rival. */
public class GameWorldTest {
    private static final int LEVEL = 2;

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    /** Starts the race with the first car upgraded to `upgrade` and `nitros` nitro props, and waits for the green light. */
    private static void race(int upgrade, int nitros) {
        run(() -> {
            // Car 0 gets all three stats at the given upgrade level.
            for (int stat = 0; stat < 3; stat++) GameApp.store.setUpgradeLevel(0, stat, (byte) upgrade);
            // Adding the difference leaves exactly `nitros` of item 1, whatever the count was
            // before.
            GameApp.store.addItemCount(1, nitros - GameApp.store.getItemCount(1));
            GameApp.store.addItemCount(3, -GameApp.store.getItemCount(3));
        });
        raceLevel(LEVEL);
    }

    /** Unlocks the level, starts it from the prop select and waits for the green light. */
    private static void raceLevel(int level) {
        run(() -> GameApp.store.openLevel(level));
        Game.race(level);
        waitFor(() -> GameApp.world.state == GameWorld.STATE_RACING, 10);
    }

    /** Drives as a player would, steering back to the middle of the road, until Win or Fail shows. */
    private static void driveToTheEnd(int seconds) {
        driveToTheEnd(seconds, () -> 0);
    }

    /** Drives as a player would, steering to the lateral position `lane` picks, until Win or Fail shows. */
    private static void driveToTheEnd(int seconds, Callable<Integer> lane) {
        // Multiplying by 1000L keeps the deadline in long arithmetic, so a large seconds value
        // cannot overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        boolean left = false, right = false, brake = false;
        while (!call(() -> shown("Win") || shown("Fail"))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the race did not end");
            // car[0] is the gap from the target line, car[1] the steering angle. car[2] is how far
            // the chosen line is free; it is MAX_VALUE outside mode 5, so BRAKE is never pressed
            // there.
            int[] car = call(() -> new int[]{GameApp.world.getPlayerRacer().car.getLateralPos() - lane.call(),
                    GameApp.world.getPlayerRacer().car.getSteerAngle(), GameApp.world.gameMode == 5 ? laneFree : Integer.MAX_VALUE});
            // The steering angle, which moves the car sideways, turns toward one that the gap calls for.
            int wanted = Math.max(-16384, Math.min(16384, car[0] / 4));
            // A finger each: the left one on its button, the right one on the other.
            if (left != car[1] < wanted - 1024) press(button("btn_left"), 1, left = !left);
            // Each button toggles only when its wanted state differs from the held state. The 1024
            // dead band on either side of the wanted angle keeps the buttons from flickering. For
            // example, a gap of 40000 wants 10000, and a gap of 100000 wants 25000, which is
            // clamped to 16384.
            if (right != car[1] > wanted + 1024) press(button("btn_right"), 2, right = !right);
            // In a distance level, where a crash loses, a third on BRAKE while even the clearest line
            // has a car close ahead.
            if (brake != car[2] < 3 * 65536) press(button("btn_brake"), 3, brake = !brake);
            sleep(20);
        }
        // Held buttons are released so no touch stays down on the Win or Fail screen.
        if (left) press(button("btn_left"), 1, false);
        if (right) press(button("btn_right"), 2, false);
        if (brake) press(button("btn_brake"), 3, false);
    }

    /** Opens the level select from the title on its first page and chooses level 1 there. */
    private static void levelOne() {
        Game.levelSelect();
        click(call(() -> {
            // The item whose "text" label reads "0" is picked. Composites without that label are
            // skipped by the null check, and click gets null if none matches.
            for (Actor a : root("Lv").getChildren())
                if (a instanceof CompositeItem && ((CompositeItem) a).getLabelById("text") != null
                        && ((CompositeItem) a).getLabelById("text").getText().toString().equals("0")) return a;
            return null;
        }));
        // The page needs time to open before its first level item can be clicked.
        sleep(400);
        click(Game.levelItem(0));
    }

    private static CompositeItem button(String id) {
        return call(() -> root("Game").getCompositeById(id));
    }

    @Test
    public void aNewPlayerWinsLevelOneWithTheFirstCarKeepsItsCoinsAndSeesItsRecord() {
        run(() -> {
            // A new player: car 0 has every stat at 0 and all four items are emptied.
            for (int stat = 0; stat < 3; stat++) GameApp.store.setUpgradeLevel(0, stat, (byte) 0);
            for (int item = 0; item < 4; item++) GameApp.store.addItemCount(item, -GameApp.store.getItemCount(item));
        });
        levelOne();
        click(call(() -> root("Lv").getCompositeById("detail").getCompositeById("btn_start")));
        click(call(() -> root("SelProp").getCompositeById("btn_go")));
        waitFor(() -> shown("Game") && GameApp.world.state == GameWorld.STATE_RACING, 30);
        int coins = call(() -> GameApp.store.getCoins());
        // Straight onto the first row of coins, so that some are picked up whatever lane the rows take.
        driveInto(call(() -> firstOfType(42)));
        driveToTheEnd(120);
        assertTrue(call(() -> shown("Win")));
        // world.coins includes the level's prize, so taking the prize away leaves the coins picked
        // up on the road.
        int picked = call(() -> GameApp.world.coins) - call(() -> GameApp.levels.getPrize(0));
        assertTrue(picked > 0);
        // A fresh GameStore reads what was saved, so this checks that the race's coins reached
        // storage.
        assertEquals(coins + call(() -> GameApp.world.coins), call(GameStore::new).getCoins());
        assertTrue(call(() -> GameApp.store.isLevelOpen(1)));
        click(call(() -> root("Win").getCompositeById("main").getCompositeById("btn_continue")));
        levelOne();
        StringBuffer record = new StringBuffer();
        // This formats the record the way the detail panel shows it, so the label can be matched
        // by its ending.
        TimeFormatter.formatTime(call(() -> GameApp.store.getBestScore(GameApp.levels.getRecordIndex(0))), 1, record);
        assertTrue(call(() -> GameApp.store.getBestScore(GameApp.levels.getRecordIndex(0))) > 0);
        assertTrue(call(() -> root("Lv").getCompositeById("detail").getLabelById("lb_status0").getText().toString())
                .endsWith(record.toString()));
    }

    @Test
    public void aPlaceWithinTheLevelsCutOffWins() {
        int level = 20;
        raceLevel(level);
        // On level 20 the cutoff is 3, so third place must still win.
        assertEquals(3, (int) call(() -> GameApp.world.placeCutoff));
        sleep(1000);
        // Two rivals past the finish line, then the player at it: third place.
        run(() -> {
            GameWorld world = GameApp.world;
            // The rivals sit three units past the line and the player 1000 short of it. The player
            // therefore crosses next and places third.
            for (int i = 1; i <= 2; i++) world.racers[i].car.setTrackPosition(world.finishPos + 3 * 65536);
            world.racers[0].car.setTrackPosition(world.finishPos - 1000);
        });
        waitFor(() -> shown("Win") || shown("Fail"), 10);
        assertTrue(call(() -> shown("Win")));
    }

    @Test
    public void aDistanceLevelIsLostAtTheFirstCrash() {
        int level = 6;
        raceLevel(level);
        // Type 6 objects can appear only after the start, so the test waits until one exists.
        waitFor(() -> firstOfType(6) != null, 10);
        driveInto(call(() -> firstOfType(6)));
        waitFor(() -> shown("Fail") || shown("Win"), 5);
        assertTrue(call(() -> shown("Fail")));
    }

    @Test
    public void aScoreLevelIsLostAtTheFinishShortOfItsTargetAndFailRetriesIt() {
        int level = 5;
        raceLevel(level);
        // A car rammed, then the others passed by.
        driveInto(call(() -> firstOfType(8)));
        // Keeping to the clearest line after the single ram stops the score from growing past the
        // target.
        driveToTheEnd(120, GameWorldTest::clearLane);
        assertTrue(call(() -> shown("Fail")));
        // The ram scored something, but less than the target.
        assertTrue(call(() -> GameApp.world.score) > 0 && call(() -> GameApp.world.score) < call(() -> GameApp.levels.getCurrentTarget()));
        assertEquals(Strings.get(61), call(() -> root("Fail").getCompositeById("btn_retry").getLabelById("text").getText().toString()));
        GameWorld lost = call(() -> GameApp.world);
        click(call(() -> root("Fail").getCompositeById("btn_retry")));
        // A new world instance tells the retried race apart from the lost one.
        waitFor(() -> shown("Game") && GameApp.world != lost && GameApp.world.state == GameWorld.STATE_COUNTDOWN, 30);
        // The score panel needs a moment to show the reset value.
        sleep(200);
        assertEquals("0", call(() -> button("score").getLabelById("lb_score").getText().toString()));
    }

    @Test
    public void theGapBarsCarMarkersStayOnItsBar() {
        race(0, 0);
        sleep(500);
        CompositeItem gap = call(() -> root("Game").getCompositeById("gap"));
        for (String marker : new String[]{"self", "opp"}) {
            Vector2 at = call(() -> gap.getImageById(marker).localToStageCoordinates(new Vector2()));
            Vector2 line = call(() -> gap.getImageById("line").localToStageCoordinates(new Vector2()));
            float height = call(() -> gap.getImageById(marker).getHeight());
            // Each marker must cover the bar's line vertically and lie within the 800 by 480
            // stage.
            assertTrue(marker, at.y <= line.y && line.y <= at.y + height && at.y + height <= 480);
            assertTrue(marker, at.x >= 0 && at.x <= 800);
        }
    }

    @Test
    public void aScoreLevelIsWonByRammingItsCivilians() {
        raceLevel(5);
        driveToTheEnd(120, GameWorldTest::nearestCivilian);
        assertTrue(call(() -> shown("Win")));
        // The score panel counts up to the score and stops there.
        CompositeItem panel = button("score");
        // The count-up gets time to reach the score before the label is read.
        sleep(1500);
        assertEquals("" + call(() -> GameApp.world.score), call(() -> panel.getLabelById("lb_score").getText().toString()));
    }

    @Test
    public void aDistanceLevelIsWonBySteeringRoundTheTraffic() {
        raceLevel(6);
        driveToTheEnd(150, GameWorldTest::clearLane);
        assertTrue(call(() -> shown("Win")));
    }

    @Test
    public void aTouchOfACarThatLastsSeveralFramesCostsOneSpeedCut() {
        raceLevel(5);
        sleep(2000);
        TrackObject car = call(() -> firstOfType(8));
        int before = call(() -> GameApp.world.getPlayerRacer().car.getSpeed()), slowest = before, frames = 0;
        driveInto(car);
        // The loop runs until the player is one unit past the car. frames counts the reads, so
        // more than 3 means the touch lasted over several reads.
        while (call(() -> GameApp.world.getPlayerRacer().car.trackDistance(car)) > -65536) {
            slowest = Math.min(slowest, call(() -> GameApp.world.getPlayerRacer().car.getSpeed()));
            frames++;
        }
        assertTrue(frames > 3);
        // A single cut keeps the speed above two fifths of the start. For example, starting at
        // 1000, the slowest speed must stay above 400.
        assertTrue(slowest > before * 2 / 5);
    }

    /** The lateral position of the nearest civilian car ahead that has not been rammed, or the middle. */
    private static int nearestCivilian() {
        TrackObject player = GameApp.world.getPlayerRacer().car, aim = null;
        for (TrackObject car : GameApp.world.getCars())
            if (car.getType() >= 6 && car.getType() <= 9 && car.getState() != 6 && player.trackDistance(car) > 0
                    && (aim == null || player.trackDistance(car) < player.trackDistance(aim))) aim = car;
        return aim == null ? 0 : aim.getLateralPos();
    }

    /**
     * Written by clearLane and read by driveToTheEnd in mode 5.
     */
    private static int laneFree;
    /**
     * Holds each car's lateral position and distance from the previous look. It outlives a single
     * call so drift can be measured.
     */
    private static final Map<TrackObject, int[]> lastSeen = new HashMap<>();

    /**
     * Of five lines across the road, the one whose nearest car ahead is farthest, the one nearest the
     * player on a tie. Cars touch within 0.7 units sideways, the lanes' spacing, so the lines lie half a
     * lane apart. Civilian cars drift sideways, so a car takes the line from where it is to where its
     * drift since the last look puts it when the player gets there, and a near moving car also blocks the
     * lines whose way from the player passes within its reach. laneFree keeps how far that line is
     * free, or no limit with a car close behind on the player's line.
     */
    private static int clearLane() {
        TrackObject player = GameApp.world.getPlayerRacer().car;
        int best = 0, bestFree = -1, px = player.getLateralPos();
        Map<TrackObject, Integer> ahead = new HashMap<>();
        // Reset on every look, so a stale no-limit from the car behind does not carry over.
        laneFree = 0;
        for (TrackObject car : GameApp.world.getCars()) {
            int from = car.getLateralPos(), distance = player.trackDistance(car);
            // Types 41 and up, among them the coin rows and prop boxes used here, never block a
            // line.
            if (car == player || car.getType() >= 41) continue;
            // The entry is stored before the behind-check below, so a car falling back still has a
            // previous look next time.
            int[] last = lastSeen.put(car, new int[]{from, distance});
            // A car up to three units behind and within 52429 sideways on the player's line lifts
            // the brake limit.
            if (distance < 0 && distance > -3 * 65536 && Math.abs(from - px) < 52429) laneFree = Integer.MAX_VALUE;
            if (distance <= -98304) continue;
            // This is the number of looks until the player reaches the car at the current closing
            // rate, capped at 100. For example, distance 90000 after 100000 gives 9. It is 0 for a
            // car that is new or not being closed on, which also keeps the divisor positive.
            int looks = last == null || last[1] <= distance ? 0 : Math.min(100, distance / (last[1] - distance));
            // The car's drift per look is carried over those looks. A drift of 2000 over 9 looks
            // places it 18000 to the side.
            ahead.put(car, last == null ? from : from + (from - last[0]) * looks);
        }
        // Five lines: -72090, -36045, 0, 36045 and 72090.
        for (int lane = -72090; lane <= 72090; lane += 36045) {
            // A line with nothing on it counts as 14 units free.
            int free = 14 * 65536;
            for (Map.Entry<TrackObject, Integer> seen : ahead.entrySet()) {
                int from = seen.getKey().getLateralPos(), to = seen.getValue(), distance = player.trackDistance(seen.getKey());
                // A line is blocked if it falls inside the car's swept span widened by 52429 on
                // each side. It is also blocked when a moving car within four units overlaps the
                // way from the player to the line.
                if (lane > Math.min(from, to) - 52429 && lane < Math.max(from, to) + 52429
                        || seen.getKey().getSpeed() > 0 && distance < 4 * 65536
                        && Math.max(from, to) + 52429 > Math.min(lane, px) && Math.min(from, to) - 52429 < Math.max(lane, px))
                    free = Math.min(free, Math.max(0, distance));
            }
            // Starting at -1 means the first line is always taken. A later line must be strictly
            // freer, or equally free and nearer the player.
            if (free > bestFree || free == bestFree && Math.abs(lane - px) < Math.abs(best - px)) {
                best = lane;
                bestFree = free;
            }
        }
        // A no-limit set by a car behind survives here.
        laneFree = Math.max(laneFree, bestFree);
        return best;
    }

    /** Puts the player's car just behind the object, on its line. */
    private static void driveInto(TrackObject object) {
        // 32768, half of 65536, behind the object on the track, at its lateral position.
        run(() -> GameApp.world.getPlayerRacer().car.setPositionTo(object.getRawTrackHeading() - 32768, object.getLateralPos()));
    }

    /** The first car or pick-up of the type on the track, or null. */
    private static TrackObject firstOfType(int type) {
        for (TrackObject car : GameApp.world.getCars())
            if (car.getType() == type) return car;
        return null;
    }

    private static int props() {
        return call(() -> {
            int props = 0;
            for (int item = 0; item < 4; item++) props += GameApp.store.getItemCount(item);
            return props;
        });
    }

    @Test
    public void propBoxesDrivenOverAddAPropEach() {
        race(0, 0);
        int before = props();
        List<TrackObject> boxes = call(() -> {
            List<TrackObject> found = new ArrayList<>();
            for (TrackObject car : GameApp.world.getCars())
                if (car.getType() == 43) found.add(car);
            return found;
        });
        assertFalse(boxes.isEmpty());
        driveInto(boxes.get(0));
        // A box that has been taken turns into type -1.
        waitFor(() -> boxes.get(0).getType() == -1, 5);
        // Driving over the first box may take others too, so every taken box is counted.
        int taken = call(() -> (int) boxes.stream().filter(box -> box.getType() == -1).count());
        assertEquals(before + taken, props());
    }

    @Test
    public void aCopRammedLosesTheBumpsTheHealthPanelShows() {
        int level = 5;
        raceLevel(level);
        CompositeItem health = button("health");
        TrackObject cop = call(() -> GameApp.world.getCop());
        assertTrue(call(() -> health.getStage() != null && health.isVisible()));
        // The panel has only images hp0 to hp3, so it can show at most four bumps.
        assertEquals((int) call(cop::getMaxBumps), pips(health));
        driveInto(cop);
        waitFor(() -> cop.getBumpCount() > 0, 5);
        // The panel needs a moment to redraw after the bump.
        sleep(100);
        assertEquals(call(() -> cop.getMaxBumps() - cop.getBumpCount()), (Integer) pips(health));
    }

    private static int pips(CompositeItem health) {
        return call(() -> {
            int shown = 0;
            for (int i = 0; i < 4; i++) if (health.getImageById("hp" + i).isVisible()) shown++;
            return shown;
        });
    }

    @Test
    public void pauseStopsTheRaceUntilItIsResumed() {
        race(0, 0);
        click(button("btn_pause"));
        assertTrue(call(() -> shown("Pause")));
        // While paused, the car's track heading must not move.
        int stopped = call(() -> GameApp.world.getPlayerRacer().car.getRawTrackHeading());
        sleep(500);
        assertEquals(stopped, (int) call(() -> GameApp.world.getPlayerRacer().car.getRawTrackHeading()));
        click(call(() -> root("Pause").getCompositeById("btn_continue")));
        sleep(500);
        assertFalse(call(() -> shown("Pause")));
        assertTrue(call(() -> GameApp.world.getPlayerRacer().car.getRawTrackHeading()) != stopped);
    }

    @Test
    public void aNitroUsedInTheRaceBoostsTheCarAndLeavesTheInventory() {
        race(0, 2);
        assertFalse(call(() -> GameApp.world.getPlayerRacer().car.isBoosting()));
        click(button("btn_prop1"));
        assertTrue(call(() -> GameApp.world.getPlayerRacer().car.isBoosting()));
        // The nitro count falls from 2 to 1 in memory and in the saved store.
        assertEquals(1, (int) call(() -> GameApp.store.getItemCount(1)));
        assertEquals(1, call(GameStore::new).getItemCount(1));
    }

    @Test
    public void anEmptyPropOpensTheRaceShopAndTheRaceWaitsUntilItCloses() {
        race(0, 0);
        // With item 0 at zero, its button opens the shop instead of using a prop.
        run(() -> GameApp.store.addItemCount(0, -GameApp.store.getItemCount(0)));
        click(button("btn_prop0"));
        assertTrue(call(() -> shown("InGameProp") && GameApp.world.paused));
        CompositeItem shop = call(() -> root("InGameProp").getCompositeById("main"));
        click(call(() -> shop.getCompositeById("btn_buy")));
        assertEquals(0, (int) call(() -> GameApp.store.getItemCount(0)));
        click(call(() -> shop.getCompositeById("btn_close")));
        waitFor(() -> !shown("InGameProp") && !GameApp.world.paused, 5);
    }
}
