package com.jaldania.dialog;

import static com.jaldania.Game.call;
import static com.jaldania.Game.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jaldania.Game;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.BeforeClass;
import org.junit.Test;

public class FloatTextPanelTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Test
    public void theNotifyPanelShowsTextsAndClearsThem() {
        run(() -> {
            GameApp.screens.showScene("MainMenu");
            GameApp.screens.showNotify();
            GameApp.screens.showNotifyText("first");
            GameApp.screens.showNotifyText("second");
        });
        assertTrue(call(() -> GameApp.screens.isNotifyShowing()));
        assertEquals("first|second", call(() -> {
            for (Actor a : Game.root("MainMenu").getParent().getChildren())
                if (a instanceof CompositeItem && ((CompositeItem) a).getLabelById("lb_text0") != null) {
                    CompositeItem panel = (CompositeItem) a;
                    return panel.getLabelById("lb_text0").getText() + "|" + panel.getLabelById("lb_text1").getText();
                }
            return null;
        }));
        run(() -> GameApp.screens.hideNotify());
        assertFalse(call(() -> GameApp.screens.isNotifyShowing()));
    }
}
