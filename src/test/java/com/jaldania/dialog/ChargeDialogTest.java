/*
 * Drives the Charge dialog through its first coin pack, with the billing answer set either to
 * refuse or to pay. A refused payment must leave coins and VIP points unchanged and let the
 * Charging overlay close. A paid one must add the pack's VIP points and coins, and a fresh
 * GameStore must read the same totals back, which shows they were saved.
 */
package com.jaldania.dialog;

import static com.jaldania.Game.call;
import static com.jaldania.Game.click;
import static com.jaldania.Game.root;
import static com.jaldania.Game.run;
import static com.jaldania.Game.shown;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jaldania.Game;
import com.jaldania.billing.BillingService;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameStore;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ChargeDialogTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @After
    public void unpaid() {
        // Resets billing to refused after each test, so a test that pays cannot make a later one
        // pay too.
        BillingService.answerPaid(false);
    }

    /** Opens Charge and touches its first coin pack. */
    private static void buyFirstPack() {
        run(() -> {
            GameApp.screens.showScene("MainMenu");
            GameApp.screens.showDialog("Charge");
        });
        CompositeItem pack = call(() -> {
            // The first child of main that carries a price label is taken as the first pack; if no
            // child has one, pack stays null.
            for (Actor a : root("Charge").getCompositeById("main").getChildren())
                if (a instanceof CompositeItem && ((CompositeItem) a).getLabelById("lb_price") != null) return (CompositeItem) a;
            return null;
        });
        click(pack);
    }

    @Test
    public void anUnpaidPackAddsNothingAndTheChargingOverlayCloses() {
        int coins = call(() -> GameApp.store.getCoins());
        int points = call(() -> GameApp.store.getVipPoints());
        buyFirstPack();
        assertEquals(coins, (int) call(() -> GameApp.store.getCoins()));
        assertEquals(points, (int) call(() -> GameApp.store.getVipPoints()));
        Game.waitFor(() -> !shown("Charging"), 5);
    }

    @Test
    public void aPaidPackAddsItsCoinsAndVipPointsAndSavesThem() {
        BillingService.answerPaid(true);
        int coins = call(() -> GameApp.store.getCoins());
        int points = call(() -> GameApp.store.getVipPoints());
        // A charge level row is read as VIP points at index 0 and coins at index 1, so a row of
        // {10, 5000} should add 10 points and 5000 coins.
        int[] pack = call(() -> GameApp.chargeTable.getLevels()[0]);
        buyFirstPack();
        assertEquals(coins + pack[1], (int) call(() -> GameApp.store.getCoins()));
        assertEquals(points + pack[0], (int) call(() -> GameApp.store.getVipPoints()));
        GameStore restarted = call(GameStore::new);
        assertEquals(coins + pack[1], restarted.getCoins());
        assertEquals(points + pack[0], restarted.getVipPoints());
    }
}
