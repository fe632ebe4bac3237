/*
 * Raises VIP points exactly to the next level's cutoff and expects the level to rise and a VipGet
 * dialog to appear. It then checks that the Vip dialog shows the points over the cutoff of the
 * level after that, with a progress bar to match.
 */
package com.jaldania.dialog;

import static com.jaldania.Game.call;
import static com.jaldania.Game.root;
import static com.jaldania.Game.run;
import static com.jaldania.Game.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldania.Game;
import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.BeforeClass;
import org.junit.Test;

public class VipDialogTest {

    @BeforeClass
    public static void start() {
        Game.boot();
    }

    @Test
    public void aLevelRiseShowsVipGetAndTheDialogShowsTheNewProgress() {
        int level = call(() -> GameApp.store.getVipLevel());
        int next = call(() -> GameApp.vipRanks.getCutoff(level + 1));
        run(() -> {
            GameApp.screens.showScene("MainMenu");
            GameApp.store.addVipPoints(next - GameApp.store.getVipPoints());
        });
        assertEquals(level + 1, (int) call(() -> GameApp.store.getVipLevel()));
        assertTrue(call(() -> shown("VipGet")));

        run(() -> GameApp.screens.showDialog("Vip"));
        int cutoff = call(() -> GameApp.vipRanks.getCutoff(level + 2));
        assertEquals(next + "/" + cutoff, call(() -> root("Vip").getCompositeById("main").getLabelById("lb_vip").getText().toString()));
        CompositeItem progress = call(() -> root("Vip").getCompositeById("main").getCompositeById("progress"));
        float bar = call(() -> progress.getImageById("bar").getWidth());
        // The expected bar is the full progress width scaled by a whole-number percent: 300 points
        // against a 1000 cutoff gives 30, so 30 percent of the width.
        assertEquals(progress.getWidth() * (next * 100 / cutoff) / 100, bar, 0.01f);
    }
}
