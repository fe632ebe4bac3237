/*
 * Checks buying props on the prop-select scene and the use of a boost prop when a race starts.
 * Tests set coins and item counts to exact values by adding the difference through GameApp.store.
 * They then compare the live store, the panel labels and a newly constructed GameStore, which must
 * report the same count, so each change has to outlast the live store.
 */
package com.jaldania.scene.game;

import static com.jaldania.Game.call;
import static com.jaldania.Game.click;
import static com.jaldania.Game.root;
import static com.jaldania.Game.run;
import static com.jaldania.Game.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldania.Game;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameStore;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.BeforeClass;
import org.junit.Test;

public class PropSelectScreenTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    /**
     * Gives composite "prop" + i inside the SelProp root's main composite; panel(3) is prop3.
     */
    private static CompositeItem panel(int i) {
        return call(() -> root("SelProp").getCompositeById("main").getCompositeById("prop" + i));
    }

    @Test
    public void aPropIsBoughtForCoinsAndCounted() {
        Game.propSelect(0);
        // Adding 100000 minus the current balance leaves exactly 100000 whatever it was: with 2500
        // coins it adds 97500.
        run(() -> GameApp.store.addCoins(100000 - GameApp.store.getCoins()));
        int shields = call(() -> GameApp.store.getItemCount(2));
        // Panel 3's buy button is checked against item id 2, and panel 1's against item 0 below,
        // so the panel index is the item id plus one.
        click(call(() -> panel(3).getCompositeById("btn_buy")));
        assertEquals(shields + 1, (int) call(() -> GameApp.store.getItemCount(2)));
        // The count label reads "x" and the count, so three shields before the purchase give "x4".
        assertEquals("x" + (shields + 1), call(() -> panel(3).getLabelById("lb_count").getText().toString()));
        // Only a drop in coins is required, not a set price.
        assertTrue(call(() -> GameApp.store.getCoins()) < 100000);
        assertEquals(shields + 1, call(GameStore::new).getItemCount(2));
    }

    @Test
    public void aRaceStartedWithSeveralBoostPropsUsesOne() {
        // Adding 3 minus the current count of item 3 sets it to exactly 3; with 5 it adds -2.
        run(() -> GameApp.store.addItemCount(3, 3 - GameApp.store.getItemCount(3)));
        Game.race(0);
        // Starting the race must leave 2, so exactly one of the three is used.
        assertEquals(2, (int) call(() -> GameApp.store.getItemCount(3)));
        assertEquals(2, call(GameStore::new).getItemCount(3));
    }

    @Test
    public void aPropIsRefusedWithTheTopUpOfferWhenCoinsAreShort() {
        Game.propSelect(0);
        // Adding the negative of the balance leaves 0 coins, so any price is short.
        run(() -> GameApp.store.addCoins(-GameApp.store.getCoins()));
        int missiles = call(() -> GameApp.store.getItemCount(0));
        click(call(() -> panel(1).getCompositeById("btn_buy")));
        // The missile count must stay unchanged, and the Message scene must open instead.
        assertEquals(missiles, (int) call(() -> GameApp.store.getItemCount(0)));
        assertTrue(call(() -> shown("Message")));
    }
}
