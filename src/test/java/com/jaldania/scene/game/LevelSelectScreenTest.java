/*
 * Checks the level-select screen through the booted game, which Game.boot starts once before any
 * test of the class. Each test first brings up the level select with Game.levelSelect, then clicks
 * items and reads scene state through call. The tests cover four paths: choosing the first level
 * shows its name and Start leads to the prop select; a locked level hides Start; the top bar's
 * back button leads to the title and on to the garage; and a page button moves the screen's page
 * field.
 */
package com.jaldania.scene.game;

import static com.jaldania.Game.call;
import static com.jaldania.Game.click;
import static com.jaldania.Game.root;
import static com.jaldania.Game.shown;
import static com.jaldania.Game.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jaldania.Game;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.BeforeClass;
import org.junit.Test;

public class LevelSelectScreenTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Test
    public void aLevelChosenOnTheMapOpensThePropSelect() {
        Game.levelSelect();
        click(Game.levelItem(0));
        // The expected name is the string at 53 plus level 0's mode from GameApp.levels, so a
        // level of mode 2 expects Strings.get(55). The detail panel's lb_name label must show
        // exactly that text.
        assertEquals(call(() -> com.jaldania.codec.Strings.get(53 + GameApp.levels.getMode(0))), call(() -> root("Lv").getCompositeById("detail").getLabelById("lb_name").getText().toString()));
        click(call(() -> root("Lv").getCompositeById("detail").getCompositeById("btn_start")));
        assertTrue(call(() -> shown("SelProp")));
        // The store's selected id must be 0 after Start, matching the index of the level item
        // clicked.
        assertEquals(0, (int) call(() -> GameApp.store.getSelectedId()));
    }

    @Test
    public void aLockedLevelIsRefused() {
        Game.levelSelect();
        // This is a precondition: level 4 must really be closed in the store, or the click below
        // would not test refusal.
        assertFalse(call(() -> GameApp.store.isLevelOpen(4)));
        click(Game.levelItem(4));
        // Refusal shows as the detail panel's Start button staying hidden.
        assertFalse(call(() -> root("Lv").getCompositeById("detail").getCompositeById("btn_start").isVisible()));
    }

    @Test
    public void backOnTheTopBarLeadsToTheTitleAndFromThereToTheGarage() {
        Game.levelSelect();
        // The back button is not inside the Lv root, so the search walks the children of Lv's
        // parent for a composite that holds btn_back. It gives null if none holds one.
        CompositeItem back = call(() -> {
            for (Actor a : root("Lv").getParent().getChildren())
                if (a instanceof CompositeItem && ((CompositeItem) a).getCompositeById("btn_back") != null)
                    return ((CompositeItem) a).getCompositeById("btn_back");
            return null;
        });
        click(back);
        assertTrue(call(() -> shown("MainMenu")));
        sleep(700);
        // From the title, a click on its _bg image must open the garage scene.
        click(call(() -> root("MainMenu").getImageById("_bg")));
        assertTrue(call(() -> shown("Garage")));
    }

    @Test
    public void thePageButtonsTurnThePages() {
        Game.levelSelect();
        CompositeItem second = call(() -> {
            // The page button is the child composite of Lv whose "text" label reads "1". The check
            // at the end expects it to set the page field to 1.
            for (Actor a : root("Lv").getChildren())
                if (a instanceof CompositeItem && ((CompositeItem) a).getLabelById("text") != null
                        && ((CompositeItem) a).getLabelById("text").getText().toString().equals("1")) return (CompositeItem) a;
            return null;
        });
        click(second);
        sleep(400);
        assertEquals(1, (int) call(() -> ((LevelSelectScreen) GameApp.screens.getScript("Lv")).page));
        Game.levelItem(5);
    }
}
