/*
 * Checks the Lattery dialog: the free draw, four paid draws, refusal when coins are short, and
 * turning pages with the arrows. Each test opens the dialog again over the main menu. It then
 * compares the player's four item counts and coins, taken as a five-slot snapshot, before and
 * after a click. Saved results are checked by building a new GameStore and reading the same values
 * from it.
 */
package com.jaldania.dialog;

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
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LotteryDialogTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Before
    public void lottery() {
        run(() -> {
            GameApp.screens.showScene("MainMenu");
            GameApp.screens.showDialog("Lattery");
        });
    }

    private static CompositeItem button(String id) {
        return call(() -> root("Lattery").getCompositeById("main").getCompositeById(id));
    }

    /** Everything the player holds that a draw can give: coins and the four props. */
    private static int[] holdings() {
        // Slots 0 to 3 hold item counts by id and slot 4 holds coins, which matches the id the
        // draw results use for coins.
        return call(() -> new int[]{GameApp.store.getItemCount(0), GameApp.store.getItemCount(1),
                GameApp.store.getItemCount(2), GameApp.store.getItemCount(3), GameApp.store.getCoins()});
    }

    private static int gained(int[] before, int[] after) {
        int items = 0;
        // Sums only the item slots; the callers compare coins in slot 4 separately.
        for (int i = 0; i < 4; i++) items += after[i] - before[i];
        return items;
    }

    @Test
    public void theFreeDrawComesOnceInThreeHours() {
        // Three hours is 10800 seconds, so putting the last free draw 10801 seconds back makes the
        // first click eligible, while the second click right after it must fall inside the wait.
        run(() -> GameApp.store.setLastFreeDraw((int) (System.currentTimeMillis() / 1000) - 10801));
        int[] before = holdings();
        click(button("btn_free"));
        int[] after = holdings();
        assertTrue(gained(before, after) > 0 || after[4] > before[4]);
        click(button("btn_free"));
        assertEquals(after[4], holdings()[4]);
        assertEquals(0, gained(after, holdings()));
        assertEquals(call(() -> GameApp.store.getLastFreeDraw()), (Integer) call(GameStore::new).getLastFreeDraw());
    }

    @Test
    public void paidDrawsSpendCoinsAndAddTheItemsWon() {
        run(() -> GameApp.store.addCoins(100000 - GameApp.store.getCoins()));
        LotteryDialog dialog = call(() -> (LotteryDialog) GameApp.screens.getScript("Lattery"));
        int[] before = holdings();
        // The four-draw price is scaled by the dialog's price as a percentage, so a base of 1000
        // with price 80 charges 800 coins.
        int charge = call(() -> GameApp.lottery.fourDrawPrice * dialog.price / 100);
        click(button("btn_x4"));
        int[] after = holdings();
        // What the four cards gave, by item id; id 4 is coins.
        int[] won = new int[5];
        for (int[] result : call(() -> dialog.results)) won[result[0]] += result[1];
        for (int i = 0; i < 4; i++) assertEquals(before[i] + won[i], after[i]);
        assertEquals(before[4] - charge + won[4], after[4]);
        assertEquals(after[4], call(GameStore::new).getCoins());
    }

    @Test
    public void aDrawIsRefusedWithTheTopUpOfferWhenCoinsAreShort() {
        run(() -> GameApp.store.addCoins(10 - GameApp.store.getCoins()));
        int[] before = holdings();
        click(button("btn_x1"));
        assertTrue(call(() -> shown("Message")));
        assertEquals(0, gained(before, holdings()));
        assertEquals(10, holdings()[4]);
    }

    @Test
    public void theArrowsTurnThePages() {
        int pages = call(() -> GameApp.lottery.getCount());
        click(button("btn_arrowleft"));
        // From page 0, left wraps to the last page, count minus 1, and right then wraps back to 0.
        assertEquals(pages - 1, (int) call(() -> ((LotteryDialog) GameApp.screens.getScript("Lattery")).index));
        click(button("btn_arrowright"));
        assertEquals(0, (int) call(() -> ((LotteryDialog) GameApp.screens.getScript("Lattery")).index));
    }
}
