/*
 * Upgrades item 2 from the UpgradeProp dialog over the main menu. With coins set to 1000000, the
 * click must raise the level by one, take exactly the price printed on the button, show
 * UpgradeComplete and save the new level. With coins at zero, the level stays the same and the
 * Message top-up offer appears.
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
import org.junit.BeforeClass;
import org.junit.Test;

public class UpgradePropDialogTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    private static CompositeItem upgradeButton() {
        return call(() -> root("UpgradeProp").getCompositeById("main").getCompositeById("prop2").getCompositeById("btn_upgrade"));
    }

    @Test
    public void aPropIsUpgradedForCoinsAndTheUpgradeIsShown() {
        run(() -> {
            GameApp.screens.showScene("MainMenu");
            GameApp.store.addCoins(1000000 - GameApp.store.getCoins());
            GameApp.screens.showDialog("UpgradeProp");
        });
        int level = call(() -> GameApp.store.getItemLevel(2));
        // The price is read from the button's lb_money label before the click, so the expected
        // spend follows whatever the dialog shows rather than a fixed number.
        int shown = Integer.parseInt(call(() -> upgradeButton().getLabelById("lb_money").getText().toString()));
        click(upgradeButton());
        assertEquals(level + 1, (int) call(() -> GameApp.store.getItemLevel(2)));
        assertEquals(1000000 - shown, (int) call(() -> GameApp.store.getCoins()));
        assertTrue(call(() -> shown("UpgradeComplete")));
        assertEquals(level + 1, call(GameStore::new).getItemLevel(2));
    }

    @Test
    public void anUpgradeIsRefusedWithTheTopUpOfferWhenCoinsAreShort() {
        run(() -> {
            GameApp.screens.showScene("MainMenu");
            // Adding minus the current total brings coins to exactly 0.
            GameApp.store.addCoins(-GameApp.store.getCoins());
            GameApp.screens.showDialog("UpgradeProp");
        });
        int level = call(() -> GameApp.store.getItemLevel(2));
        click(upgradeButton());
        assertEquals(level, (int) call(() -> GameApp.store.getItemLevel(2)));
        assertTrue(call(() -> shown("Message")));
    }
}
