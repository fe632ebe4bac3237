/*
 * Short banner announcing a finished lap and its time, which hides itself. showLap fills the
 * labels from the world's lap counter and last lap time and starts a countdown. act lowers the
 * countdown each frame and calls hide once it drops below zero. hide folds the banner shut, and
 * LapTimeDismissAction then removes it.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;
import com.jaldania.codec.Strings;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.util.TimeFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

/**
 * 单圈时间提示
 */
public class LapTimeDialog extends BaseDialog implements LookupTable {

    private CompositeItem root;
    private LabelItem lapLabel;
    private LabelItem timeLabel;
    /**
     * The buffers are kept across calls and emptied in showLap before new text is appended.
     */
    private StringBuffer lapText = new StringBuffer();
    private StringBuffer timeText = new StringBuffer();
    /**
     * Remaining display time in milliseconds, set by showLap and lowered by act.
     */
    private float timeLeft;

    public LapTimeDialog() {
        create("dlg_laptime");
    }

    public void showLap(int lm, int lus) {
        // lus is the display time in milliseconds; for example, 1500 keeps the banner for about
        // one and a half seconds regardless of frame rate.
        timeLeft = lus;
        lapText.setLength(0);
        timeText.setLength(0);
        int lap = GameApp.world.lapCounter.getLap();
        // When the lap count equals totalLaps, the fixed string 125 replaces the numbered string
        // 124.
        boolean lastLap = lap == GameApp.world.totalLaps;
        if (lastLap) {
            lapText.append(Strings.getString(125));
        } else {
            lapText.append(Strings.getString(124, lap));
        }
        // The last lap time is formatted into timeText and then inserted into string 126.
        TimeFormatter.formatTime(GameApp.world.lastLapTime, 1, timeText);
        lapLabel.setText(lapText.toString());
        timeLabel.setText(Strings.getString(126, timeText.toString()));
        show();
    }

    @Override
    public void act(float delta) {
        // delta is in seconds and is scaled to milliseconds; at 60 frames per second each frame
        // removes about 16.7.
        timeLeft -= delta * 1000;
        if (timeLeft < 0) {
            hide();
        }
    }

    @Override
    public void show() {
        root.clearActions();
        root.setOrigin(Align.center);
        // Only the height starts at zero, so the banner unfolds vertically instead of growing from
        // a point.
        root.setScale(1f, 0f);
        root.addAction(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.sineOut));
    }

    public void hide() {
        root.addAction(Actions.sequence(Actions.scaleTo(1f, 0f, 0.1f), new LapTimeDismissAction(this)));
    }

    @Override
    public void dispose() {

    }

    @Override
    public void init(CompositeItem item) {
        // Hiding the background image leaves only the banner panel drawn over the race.
        item.getImageById("_bg").setVisible(false);
        root = item.getCompositeById("main");
        lapLabel = root.getLabelById("lb_lap");
        timeLabel = root.getLabelById("lb_time");

        // The whole item ignores touches, so the banner never blocks input to the screen beneath.
        item.setTouchable(Touchable.disabled);
    }

}
