/*
 * Tests the daily sign-in dialog. Opening it on the day after the last claimed one must grant that
 * streak's reward, show GetProp, raise the streak by one and save it. Opening it again on the same
 * day must change nothing. Buying all days instead leads to a payment that is refused and leaves
 * the streak alone.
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
import org.junit.BeforeClass;
import org.junit.Test;

public class SignDialogTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Test
    public void theDaysRewardIsClaimedOnceADay() {
        // Counts days since the epoch in UTC, since 86400000 milliseconds make one day; setting
        // the last day to today minus one makes today claimable.
        int today = (int) (System.currentTimeMillis() / 86400000L);
        int streak = call(() -> {
            GameApp.store.setLastDay(today - 1);
            return GameApp.store.getStreak();
        });
        int[] reward = call(() -> GameApp.rewards.getLevelReward(streak));
        // A reward item of 4 means coins; any other id is read as an item count.
        int before = call(() -> reward[0] == 4 ? GameApp.store.getCoins() : GameApp.store.getItemCount(reward[0]));
        run(() -> GameApp.screens.showDialog("Sign"));
        assertTrue(call(() -> shown("GetProp")));
        assertEquals(streak + 1, (int) call(() -> GameApp.store.getStreak()));
        int after = call(() -> reward[0] == 4 ? GameApp.store.getCoins() : GameApp.store.getItemCount(reward[0]));
        assertEquals(before + reward[1], after);
        assertEquals(streak + 1, call(GameStore::new).getStreak());

        run(() -> GameApp.screens.showDialog("Sign"));
        assertEquals(streak + 1, (int) call(() -> GameApp.store.getStreak()));
    }

    @Test
    public void buyingAllDaysGoesToAPaymentThatIsRefused() {
        int streak = call(() -> {
            GameStore.tutorialSeen = false;
            GameApp.screens.showDialog("Sign");
            return GameApp.store.getStreak();
        });
        click(call(() -> root("Sign").getCompositeById("main").getCompositeById("btn_getall")));
        assertEquals(streak, (int) call(() -> GameApp.store.getStreak()));
        Game.waitFor(() -> !shown("Charging"), 5);
    }
}
