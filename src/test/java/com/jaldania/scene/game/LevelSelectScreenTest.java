package com.jaldania.scene.game;

import static com.jaldania.Game.call;
import static com.jaldania.Game.click;
import static com.jaldania.Game.root;
import static com.jaldania.Game.run;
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

    /** The level select, reached from the title through the garage. */
    private static void levelSelect() {
        run(() -> {
            GameApp.screens.showScene("MainMenu");
            if (!GameApp.menus.hasStage((byte) 0)) GameApp.menus.markStageCleared((byte) 0, false);
            GameApp.menus.setCurrentDay(0);
        });
        sleep(700);
        click(call(() -> root("MainMenu").getImageById("_bg")));
        Game.closeSignIn();
        click(call(() -> root("Garage").getCompositeById("btn_start")));
        assertTrue(call(() -> shown("Lv")));
        sleep(400); // the map slides in
    }

    /** The level items on the map, in the order of the level ids on the current page. */
    private static CompositeItem levelItem(int id) {
        return call(() -> {
            for (Actor a : root("Lv").getChildren())
                if (a instanceof CompositeItem && a.isVisible() && a.getX() >= 0 && a.getX() < 800
                        && ((CompositeItem) a).getLabelById("lb_num") != null
                        && ((CompositeItem) a).getLabelById("lb_num").getText().toString().equals("" + (id + 1)))
                    return (CompositeItem) a;
            throw new AssertionError("level " + id + " is not on the page");
        });
    }

    @Test
    public void aLevelChosenOnTheMapOpensThePropSelect() {
        levelSelect();
        click(levelItem(0));
        assertEquals(call(() -> com.jaldania.codec.Strings.get(53 + GameApp.animationCache.getRate(0))), call(() -> root("Lv").getCompositeById("detail").getLabelById("lb_name").getText().toString()));
        click(call(() -> root("Lv").getCompositeById("detail").getCompositeById("btn_start")));
        assertTrue(call(() -> shown("SelProp")));
        assertEquals(0, (int) call(() -> GameApp.menus.getSelectedId()));
    }

    @Test
    public void aLockedLevelIsRefused() {
        levelSelect();
        assertFalse(call(() -> GameApp.menus.isAchieved(4)));
        click(levelItem(4));
        assertFalse(call(() -> root("Lv").getCompositeById("detail").getCompositeById("btn_start").isVisible()));
    }

    @Test
    public void thePageButtonsTurnThePages() {
        levelSelect();
        CompositeItem second = call(() -> {
            for (Actor a : root("Lv").getChildren())
                if (a instanceof CompositeItem && ((CompositeItem) a).getLabelById("text") != null
                        && ((CompositeItem) a).getLabelById("text").getText().toString().equals("1")) return (CompositeItem) a;
            return null;
        });
        click(second);
        sleep(400);
        assertEquals(1, (int) call(() -> ((LevelSelectScreen) GameApp.screens.getScript("Lv")).page));
        levelItem(5);
    }
}
