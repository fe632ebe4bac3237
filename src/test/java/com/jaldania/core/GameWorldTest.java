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

import com.jaldania.Game;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.BeforeClass;
import org.junit.Test;

/** Races on level 2: one lap against one rival. */
public class GameWorldTest {
    private static final int LEVEL = 2;

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    /**
     * Starts the race with the first car upgraded to `upgrade` and `nitros` nitro props, from the
     * title screen as a player would, or straight from the prop select, and waits for the green light.
     */
    private static void race(int upgrade, int nitros, boolean fromTitle) {
        run(() -> {
            GameApp.menus.setAchieved(LEVEL);
            for (int stat = 0; stat < 3; stat++) GameApp.menus.setSlotStat(0, stat, (byte) upgrade);
            GameApp.menus.addItemCount(1, nitros - GameApp.menus.getItemCount(1));
            GameApp.menus.addItemCount(3, -GameApp.menus.getItemCount(3));
        });
        if (fromTitle) {
            Game.levelSelect();
            click(Game.levelItem(LEVEL));
            click(call(() -> root("Lv").getCompositeById("detail").getCompositeById("btn_start")));
            click(call(() -> root("SelProp").getCompositeById("btn_go")));
            waitFor(() -> shown("Game"), 30);
        } else {
            Game.race(LEVEL);
        }
        waitFor(() -> GameApp.player.state == GameWorld.STATE_RACING, 10);
    }

    private static CompositeItem button(String id) {
        return call(() -> root("Game").getCompositeById(id));
    }

    @Test
    public void aRaceDrivenToItsFinishIsWonAndItsCoinsAreSaved() {
        race(4, 2, true);
        int coins = call(() -> GameApp.menus.getCoins());
        click(button("btn_prop1"));
        sleep(9000);
        click(button("btn_prop1"));
        waitFor(() -> shown("Win") || shown("Fail"), 60);
        assertTrue(call(() -> shown("Win")));
        int prize = call(() -> GameApp.animationCache.getLimit(LEVEL));
        assertEquals(coins + prize, (int) call(() -> GameApp.menus.getCoins()));
        assertEquals(coins + prize, call(GameStore::new).getCoins());
        assertTrue(call(() -> GameApp.menus.isAchieved(LEVEL + 1)));
    }

    @Test
    public void aLostRaceShowsFailAndRetryStartsItAgain() {
        race(0, 0, false);
        press(button("btn_brake"), true);
        sleep(3000);
        press(button("btn_brake"), false);
        waitFor(() -> shown("Fail") || shown("Win"), 60);
        assertTrue(call(() -> shown("Fail")));
        GameWorld lost = call(() -> GameApp.player);
        click(call(() -> root("Fail").getCompositeById("btn_retry")));
        waitFor(() -> shown("Game") && GameApp.player != lost && GameApp.player.state == GameWorld.STATE_COUNTDOWN, 30);
    }

    @Test
    public void pauseStopsTheRaceUntilItIsResumed() {
        race(0, 0, false);
        click(button("btn_pause"));
        assertTrue(call(() -> shown("Pause")));
        int stopped = call(() -> GameApp.player.getPlayerRacer().car.getRawTrackHeading());
        sleep(500);
        assertEquals(stopped, (int) call(() -> GameApp.player.getPlayerRacer().car.getRawTrackHeading()));
        click(call(() -> root("Pause").getCompositeById("btn_continue")));
        sleep(500);
        assertFalse(call(() -> shown("Pause")));
        assertTrue(call(() -> GameApp.player.getPlayerRacer().car.getRawTrackHeading()) != stopped);
    }

    @Test
    public void aNitroUsedInTheRaceBoostsTheCarAndLeavesTheInventory() {
        race(0, 2, false);
        assertFalse(call(() -> GameApp.player.getPlayerRacer().car.isBoosting()));
        click(button("btn_prop1"));
        assertTrue(call(() -> GameApp.player.getPlayerRacer().car.isBoosting()));
        assertEquals(1, (int) call(() -> GameApp.menus.getItemCount(1)));
        assertEquals(1, call(GameStore::new).getItemCount(1));
    }

    @Test
    public void anEmptyPropOpensTheRaceShopAndTheRaceWaitsUntilItCloses() {
        race(0, 0, false);
        run(() -> GameApp.menus.addItemCount(0, -GameApp.menus.getItemCount(0)));
        click(button("btn_prop0"));
        assertTrue(call(() -> shown("InGameProp") && GameApp.player.paused));
        CompositeItem shop = call(() -> root("InGameProp").getCompositeById("main"));
        click(call(() -> shop.getCompositeById("btn_buy")));
        assertEquals(0, (int) call(() -> GameApp.menus.getItemCount(0)));
        click(call(() -> shop.getCompositeById("btn_close")));
        waitFor(() -> !shown("InGameProp") && !GameApp.player.paused, 5);
    }
}
