package com.jaldania.scene.game;

import static com.jaldania.Game.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldania.Game;
import com.jaldania.core.GameApp;
import java.util.HashSet;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;

public class SceneLoadingTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Test
    public void aRaceLoadsOnATrackOfEachDistrict() {
        Set<Integer> districts = new HashSet<>();
        for (int level : new int[]{0, 3, 8, 13}) {
            Game.race(level);
            districts.add(call(() -> GameApp.animationCache.getCurrentId()));
            assertTrue(call(() -> GameApp.player.sectionCount > 0 && GameApp.player.spline.getTotalLength() > 0
                    && GameApp.player.trackNode != null && GameApp.player.racers.length > 1));
        }
        assertEquals(4, districts.size());
    }
}
