/*
 * Tests the garage screen: browsing cars with the arrows, the stat bars, buying with coins,
 * refusal with a top-up path to Charge, money-only cars opening Promotion, car upgrades and the
 * gift bag buttons. Every test starts from car 0 with the sign-in closed. Coins are set to exact
 * amounts by adding the difference from the current total. Purchases and upgrades are checked
 * again through a new GameStore, so saved state is covered as well.
 */
package com.jaldania.scene.game;

import static com.jaldania.Game.call;
import static com.jaldania.Game.click;
import static com.jaldania.Game.root;
import static com.jaldania.Game.run;
import static com.jaldania.Game.shown;
import static com.jaldania.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldania.Game;
import com.jaldania.core.GameApp;
import com.jaldania.codec.RankTable;
import com.jaldania.core.GameStore;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GarageScreenTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    /** The garage with car `car` in front and the day's sign-in out of the way. */
    private static void garageWith(int car) {
        run(() -> {
            GameApp.store.setCurrentCar(car);
            GameApp.screens.showScene("Garage");
        });
        Game.closeSignIn();
    }

    private static CompositeItem button(String id) {
        return call(() -> root("Garage").getCompositeById(id));
    }

    private static void setCoins(int coins) {
        run(() -> GameApp.store.addCoins(coins - GameApp.store.getCoins()));
    }

    /** A car sold for coins that the player does not own yet. */
    private static int unownedCoinCar() {
        return call(() -> {
            // Scans player cars in id order and returns the first one that is neither paid for
            // with money nor owned; if none is left, the test fails rather than running on an
            // owned car.
            for (int car = 0; car < GameApp.cars.countPlayerCars(); car++)
                if (!GameApp.cars.isPaidCar(car) && !GameApp.store.ownsCar((byte) car)) return car;
            throw new AssertionError("every coin car is owned");
        });
    }

    @Before
    public void garage() {
        garageWith(0);
    }

    @Test
    public void theArrowsBrowseTheCarsAndWrapAround() {
        click(button("btn_arrowright"));
        assertEquals(1, (int) call(() -> GameApp.store.getCurrentCar()));
        click(button("btn_arrowleft"));
        click(button("btn_arrowleft"));
        // From car 0, right gives 1, then left twice gives 0 and wraps to 7, so the test expects 7
        // to be the last car.
        assertEquals(7, (int) call(() -> GameApp.store.getCurrentCar()));
    }

    @Test
    public void aStatBarWhoseLastFrameRunsPastItsAnimationStopsAtTheStat() {
        float[] bar = call(() -> {
            CompositeItem row = root("Garage").getCompositeById("upgradevalue0");
            GameApp.store.setCurrentCar(1);
            ((GarageScreen) GameApp.screens.getScript("Garage")).refresh();
            // Two 0.15-second steps advance the row's bar animation by 0.3 seconds before its
            // width and stat label are read.
            row.act(0.15f);
            row.act(0.15f);
            CompositeItem progress = row.getCompositeById("progress");
            return new float[]{progress.getImageById("bar").getWidth(), progress.getWidth(),
                    Integer.parseInt(row.getLabelById("lb_value").getText().toString())};
        });
        // The expected width uses the stat over 65536 as a whole-number percent: a stat of 32768
        // gives 50, so half the progress width.
        assertEquals(bar[1] * (int) (bar[2] / 65536f * 100) / 100f, bar[0], 0.01f);
    }

    @Test
    public void aCarIsBoughtWithCoinsAndStaysOwned() {
        int car = unownedCoinCar();
        garageWith(car);
        int price = call(() -> GameApp.cars.getPrice(car));
        int percent = call(() -> GameApp.vipRanks.getReward(GameApp.store.getVipLevel(), RankTable.BONUS_SIX));
        setCoins(price);
        click(button("btn_buy"));
        // The VIP bonus is a percent of the price that is charged, with 0 meaning the full price:
        // a price of 5000 at 90 leaves 500 coins, and at 0 it leaves none.
        int left = price - price * (percent == 0 ? 100 : percent) / 100;
        assertEquals(left, (int) call(() -> GameApp.store.getCoins()));
        assertTrue(call(() -> root("Garage").getCompositeById("btn_start").isVisible()));
        GameStore restarted = call(GameStore::new);
        assertTrue(restarted.ownsCar((byte) car));
        assertEquals(left, restarted.getCoins());
    }

    @Test
    public void aCarIsRefusedWithTheTopUpOfferWhenCoinsAreShort() {
        int car = unownedCoinCar();
        garageWith(car);
        setCoins(10);
        click(button("btn_buy"));
        assertTrue(call(() -> shown("Message")));
        assertEquals(10, (int) call(() -> GameApp.store.getCoins()));
        assertFalse(call(() -> GameApp.store.ownsCar((byte) car)));
        // Accepting the Message offer must lead to the Charge dialog within the wait of 5.
        click(call(() -> root("Message").getCompositeById("main").getCompositeById("btn_ok")));
        waitFor(() -> shown("Charge"), 5);
    }

    @Test
    public void aCarSoldForMoneyOpensItsOffer() {
        // Car 3 is taken to be a money car, so buying it opens Promotion instead of spending
        // coins.
        garageWith(3);
        click(button("btn_buy"));
        assertTrue(call(() -> shown("Promotion")));
    }

    @Test
    public void anUpgradeRaisesTheCarsStatsForCoins() {
        run(() -> {
            // Car 0 is bought first when it is not owned, so the upgrade button acts on an owned
            // car.
            if (!GameApp.store.ownsCar((byte) 0)) GameApp.store.buyCar((byte) 0, false);
        });
        garageWith(0);
        setCoins(1000000);
        byte level = call(() -> GameApp.store.getUpgradeLevel(0, 0));
        click(button("btn_upgrade"));
        assertEquals(level + 1, (int) call(() -> GameApp.store.getUpgradeLevel(0, 0)));
        assertTrue(call(() -> GameApp.store.getCoins()) < 1000000);
        assertEquals(level + 1, call(GameStore::new).getUpgradeLevel(0, 2));
    }

    @Test
    public void theGiftBagButtonsOpenTheirOffers() {
        run(() -> GameApp.store.setFirstRun(true));
        garageWith(0);
        // Both bags are reached from the same first-run garage, which is shown again between the
        // clicks so the second button is pressed from the garage rather than over the first offer.
        click(call(() -> root("Garage").getSpriterActorById("btn_libao")));
        assertTrue(call(() -> shown("PropsGiftBag")));
        garageWith(0);
        click(call(() -> root("Garage").getSpriterActorById("btn_xinnian")));
        assertTrue(call(() -> shown("FreshGiftBag")));
    }
}
