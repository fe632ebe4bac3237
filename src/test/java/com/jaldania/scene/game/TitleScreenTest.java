/*
 * Checks the title menu: the button texts, the About dialog, the settings dialog and its saved
 * values, the more-games request and the exit confirmation. Before every test the MainMenu scene
 * is shown again through GameApp.screens, so each test starts from the title whatever the last one
 * left open. Dialogs are clicked shut and then awaited with waitFor until their scene is no longer
 * shown. The exit test swaps GameApp.platform for a recorder and installs a new DesktopPlatform
 * afterwards.
 */
package com.jaldania.scene.game;

import static com.jaldania.Game.call;
import static com.jaldania.Game.click;
import static com.jaldania.Game.root;
import static com.jaldania.Game.run;
import static com.jaldania.Game.shown;
import static com.jaldania.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jaldania.Game;
import com.jaldania.billing.MoreGamesService;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;
import com.jaldania.core.GameStore;
import com.jaldania.desktop.QuitRecorder;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TitleScreenTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Before
    public void showTitle() {
        run(() -> GameApp.screens.showScene("MainMenu"));
    }

    /**
     * Gives the composite with that id on the MainMenu root.
     */
    private static CompositeItem button(String id) {
        return call(() -> root("MainMenu").getCompositeById(id));
    }

    @Test
    public void theGameLoadsAndShowsTheTitleMenu() {
        // The four buttons' "text" labels and lb_anykey are joined with '|' so that one assertion
        // compares all five. The expected string follows the same order: about, setting,
        // moregames, exit, then the any-key text.
        String texts = call(() -> {
            CompositeItem title = root("MainMenu");
            StringBuilder s = new StringBuilder();
            for (String button : new String[]{"btn_about", "btn_setting", "btn_moregames", "btn_exit"})
                s.append(title.getCompositeById(button).getLabelById("text").getText()).append('|');
            return s.append(title.getLabelById("lb_anykey").getText()).toString();
        });
        assertEquals(Strings.get(2) + "|" + Strings.get(3) + "|" + Strings.get(122) + "|" + Strings.get(123) + "|"
                + Strings.get(129), texts);
    }

    @Test
    public void aboutShowsThePlatformTextAndCloses() {
        click(button("btn_about"));
        assertTrue(call(() -> shown("About")));
        // The expected text is Strings.get of the index that GameApp.platform.getAbout returns, so
        // it depends on the platform installed.
        assertEquals(Strings.get(call(() -> GameApp.platform.getAbout())),
                call(() -> root("About").getCompositeById("main").getLabelById("lb_content").getText().toString()));
        click(call(() -> root("About").getCompositeById("main").getCompositeById("btn_close")));
        waitFor(() -> !shown("About"), 5);
    }

    @Test
    public void settingsSwitchAndHoldInTheSettingsFile() {
        // The four settings are read before any click, because the values expected after restart
        // are their opposites.
        boolean music = call(() -> GameApp.store.isMusicEnabled());
        boolean vibrate = call(() -> GameApp.store.isVibrateEnabled());
        boolean sfx = call(() -> GameApp.store.isSfxEnabled());
        byte control = call(() -> GameApp.store.getControlMode());
        click(button("btn_setting"));
        CompositeItem main = call(() -> root("Setting").getCompositeById("main"));
        // Each of the three toggle images gets one click; after restart, music, vibrate and sfx
        // must each read the opposite of their first value.
        for (String toggle : new String[]{"btn_sound", "btn_carmarker", "btn_vibration"})
            click(call(() -> main.getImageById(toggle)));
        click(call(() -> main.getCompositeById("btn_control")));
        // One click switches the control mode, so a mode of 0 must show Strings.get(16) and become
        // 1; any other mode shows Strings.get(15) and becomes 0.
        assertEquals(Strings.get(control == 0 ? 16 : 15),
                call(() -> main.getCompositeById("btn_control").getLabelById("text").getText().toString()));
        // The close button grows by the same amount on each side for touches; its picture stays in the middle.
        CompositeItem close = call(() -> main.getCompositeById("btn_close"));
        for (Actor child : call(close::getChildren))
            assertEquals(close.getHeight() - child.getY() - child.getHeight(), child.getY(), 0);
        click(close);
        waitFor(() -> !shown("Setting"), 5);

        // A newly constructed store must read the flipped values, so the dialog has to save them,
        // not only change the live store.
        GameStore restarted = call(GameStore::new);
        assertEquals(!music, restarted.isMusicEnabled());
        assertEquals(!vibrate, restarted.isVibrateEnabled());
        assertEquals(!sfx, restarted.isSfxEnabled());
        assertEquals(control == 0 ? 1 : 0, restarted.getControlMode());
    }

    @Test
    public void moreGamesReachesThePlatform() {
        // The counter is static and shared across tests, so the check compares against the count
        // read just before the click.
        int before = MoreGamesService.requests;
        click(button("btn_moregames"));
        assertEquals(before + 1, MoreGamesService.requests);
    }

    @Test
    public void exitAsksAndEndsTheGameOnlyWhenConfirmed() {
        // The recorder replaces GameApp.platform so that a quit can be seen. The finally block
        // installs a new DesktopPlatform even when an assertion fails, so later tests never get
        // the recorder.
        QuitRecorder platform = new QuitRecorder();
        run(() -> GameApp.platform = platform);
        try {
            click(button("btn_exit"));
            assertTrue(call(() -> shown("Ask")));
            click(call(() -> root("Ask").getCompositeById("main").getCompositeById("btn_cancel")));
            waitFor(() -> !shown("Ask"), 5);
            // Cancel must close the Ask dialog without quitting.
            assertFalse(platform.quit);

            click(button("btn_exit"));
            click(call(() -> root("Ask").getCompositeById("main").getCompositeById("btn_confirm")));
            // The second round confirms, and only then must quit be recorded.
            assertTrue(platform.quit);
        } finally {
            run(() -> GameApp.platform = new com.jaldania.desktop.DesktopPlatform());
        }
    }
}
