package com.jaldania.scene.game;

import static com.jaldania.Game.call;
import static com.jaldania.Game.root;
import static org.junit.Assert.assertEquals;

import com.jaldania.Game;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.BeforeClass;
import org.junit.Test;

public class TitleScreenTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Test
    public void theGameLoadsAndShowsTheTitleMenu() {
        String texts = call(() -> {
            CompositeItem title = root("MainMenu");
            StringBuilder s = new StringBuilder();
            for (String button : new String[]{"btn_about", "btn_setting", "btn_moregames", "btn_exit"})
                s.append(title.getCompositeById(button).getLabelById("text").getText()).append('|');
            return s.append(title.getLabelById("lb_anykey").getText()).toString();
        });
        assertEquals("About|Settings|More games|Exit|Tap to start", texts);
    }
}
