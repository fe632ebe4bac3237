/*
 * Buys each offer by opening its dialog over the garage, after the day's sign-in is closed, and
 * clicking a named button inside the dialog's main composite. Unpaid purchases must leave item 0
 * and the promotion car untouched and let the Charging overlay close. Paid ones must add the
 * listed props, coins or car. GameStore.promotionRow is set to pick the charge size row that the
 * Promotion dialog is checked against, and each paid test reloads a new GameStore to confirm the
 * gain was saved.
 */
package com.jaldania.dialog;

import static com.jaldania.Game.call;
import static com.jaldania.Game.click;
import static com.jaldania.Game.root;
import static com.jaldania.Game.run;
import static com.jaldania.Game.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldania.Game;
import com.jaldania.billing.BillingService;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameStore;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The car promotion and the two gift bags: each a payment, refused unless a test pays it. */
public class OffersTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @After
    public void unpaid() {
        // Returns billing to refusing after every test, so a paid answer never carries into the
        // next one.
        BillingService.answerPaid(false);
    }

    private static void garage() {
        run(() -> GameApp.screens.showScene("Garage"));
        Game.closeSignIn();
    }

    private static void buy(String dialog, String button) {
        run(() -> GameApp.screens.showDialog(dialog));
        click(call(() -> root(dialog).getCompositeById("main").getCompositeById(button)));
    }

    @Test
    public void unpaidOffersGiveNothing() {
        garage();
        int missiles = call(() -> GameApp.store.getItemCount(0));
        buy("PropsGiftBag", "btn_buy");
        buy("FreshGiftBag", "btn_buy");
        // Row 0 is set before Promotion opens, so the car checked below, getSizes()[0][0], is the
        // one that dialog offered.
        run(() -> GameStore.promotionRow = 0);
        buy("Promotion", "btn_get");
        assertEquals(missiles, (int) call(() -> GameApp.store.getItemCount(0)));
        assertFalse(call(() -> GameApp.store.ownsCar((byte) GameApp.chargeTable.getSizes()[0][0])));
        Game.waitFor(() -> !shown("Charging"), 5);
    }

    @Test
    public void aPaidPropsBagAddsItsPropsAndCoins() {
        garage();
        BillingService.answerPaid(true);
        int shields = call(() -> GameApp.store.getItemCount(2));
        int coins = call(() -> GameApp.store.getCoins());
        buy("PropsGiftBag", "btn_buy");
        assertEquals(shields + 100, (int) call(() -> GameApp.store.getItemCount(2)));
        assertEquals(coins + 120000, (int) call(() -> GameApp.store.getCoins()));
        assertEquals(shields + 100, call(GameStore::new).getItemCount(2));
    }

    @Test
    public void aPaidFreshBagAddsItsPropsAndIsNoLongerOffered() {
        // The fresh bag button is expected to be visible on a first run. Buying the bag must then
        // clear that flag and hide the button on the next garage visit.
        run(() -> GameApp.store.setFirstRun(true));
        garage();
        assertTrue(call(() -> root("Garage").getSpriterActorById("btn_xinnian").isVisible()));
        BillingService.answerPaid(true);
        int nitros = call(() -> GameApp.store.getItemCount(1));
        buy("FreshGiftBag", "btn_buy");
        assertEquals(nitros + 10, (int) call(() -> GameApp.store.getItemCount(1)));
        assertFalse(call(GameStore::new).isFirstRun());
        garage();
        assertFalse(call(() -> root("Garage").getSpriterActorById("btn_xinnian").isVisible()));
    }

    @Test
    public void aPaidPromotionGivesTheCarAndItsProps() {
        garage();
        BillingService.answerPaid(true);
        // A size row holds the car id at index 0 and the count of item 0 at index 1.
        int[] offer = call(() -> GameApp.chargeTable.getSizes()[1]);
        int missiles = call(() -> GameApp.store.getItemCount(0));
        run(() -> GameStore.promotionRow = 1);
        buy("Promotion", "btn_get");
        assertTrue(call(() -> GameApp.store.ownsCar((byte) offer[0])));
        assertEquals(missiles + offer[1], (int) call(() -> GameApp.store.getItemCount(0)));
        assertTrue(call(GameStore::new).ownsCar((byte) offer[0]));
    }
}
