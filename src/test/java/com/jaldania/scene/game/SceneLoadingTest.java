/*
 * Checks that a race on level 3 builds its track, and that ScreenFade's fade-in ends when it is
 * stepped by 4 on each update.
 */
package com.jaldania.scene.game;

import static com.jaldania.Game.call;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldania.Game;
import com.jaldania.core.GameApp;
import com.jaldania.core.ScreenFade;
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
        // A loaded track needs at least one section, a spline of positive length, a track node and
        // more than one racer.
        assertTrue(call(() -> GameApp.world.sectionCount > 0 && GameApp.world.spline.getTotalLength() > 0
                && GameApp.world.trackNode != null && GameApp.world.racers.length > 1));
    }

    @Test
    public void theLoadingFadeEndsWhenFramesComeFasterThanEveryEightMilliseconds() {
        assertFalse(call(() -> {
            ScreenFade.startFadeIn();
            // The loop stops as soon as the fade ends. The cap of 1000 steps makes a fade that
            // never ends fail the assertion instead of hanging the test.
            for (int frame = 0; frame < 1000 && ScreenFade.isFading(); frame++) ScreenFade.update(4);
            return ScreenFade.isFading();
        }));
    }
}
