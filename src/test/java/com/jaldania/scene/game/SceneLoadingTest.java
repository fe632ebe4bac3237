package com.jaldania.scene.game;

import static com.jaldania.Game.call;
import static org.junit.Assert.assertTrue;

import com.jaldania.Game;
import com.jaldania.core.GameApp;
import org.junit.BeforeClass;
import org.junit.Test;

public class SceneLoadingTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Test
    public void aRaceLoadsItsTrack() {
        Game.race(3);
        assertTrue(call(() -> GameApp.player.sectionCount > 0 && GameApp.player.spline.getTotalLength() > 0
                && GameApp.player.trackNode != null && GameApp.player.racers.length > 1));
    }
}
