/*
 * Checks the top bar shown with the garage: its coin label follows each change with comma
 * grouping, each shop button opens its dialog, and back returns to the main menu. Before every
 * test the bar is found by scanning the siblings of the garage root.
 */
package com.jaldania.hud;

import static com.jaldania.Game.call;
import static com.jaldania.Game.click;
import static com.jaldania.Game.run;
import static com.jaldania.Game.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldania.Game;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ShopScreenTest {
    private CompositeItem topBar;

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Before
    public void garage() {
        run(() -> GameApp.screens.showScene("Garage"));
        Game.closeSignIn();
        topBar = call(() -> {
            // The bar is the first sibling composite that holds btn_charge; if none matches,
            // topBar is null.
            for (com.badlogic.gdx.scenes.scene2d.Actor a : Game.root("Garage").getParent().getChildren())
                if (a instanceof CompositeItem && ((CompositeItem) a).getCompositeById("btn_charge") != null) return (CompositeItem) a;
            return null;
        });
    }

    @Test
    public void theBarShowsTheCoinsAndFollowsEachChange() {
        run(() -> GameApp.store.addCoins(12345 - GameApp.store.getCoins()));
        assertEquals("12,345", call(() -> topBar.getCompositeById("coin").getLabelById("lb_coin").getText().toString()));
        run(() -> GameApp.store.spendCoins(345));
        assertEquals("12,000", call(() -> topBar.getCompositeById("coin").getLabelById("lb_coin").getText().toString()));
    }

    @Test
    public void itsButtonsOpenTheShops() {
        // Each row pairs a bar button id with the dialog it should open; two of the buttons lead
        // to Charge.
        String[][] buttons = {{"btn_propupgrade", "UpgradeProp"}, {"btn_charge", "Charge"}, {"btn_addcoin", "Charge"},
                {"btn_lattery", "Lattery"}, {"btn_sign", "Sign"}, {"btn_vip", "Vip"}};
        for (String[] button : buttons) {
            click(call(() -> topBar.getCompositeById(button[0])));
            assertTrue(button[1], call(() -> shown(button[1])));
            // Each dialog is dismissed before the next click, so the second Charge check sees the
            // dialog opened by btn_addcoin rather than the one left from btn_charge.
            run(() -> ((BaseDialog) GameApp.screens.getScript(button[1])).dismiss());
        }
    }

    @Test
    public void backReturnsToTheScreenItNames() {
        click(call(() -> topBar.getCompositeById("btn_back")));
        assertTrue(call(() -> shown("MainMenu")));
    }
}
