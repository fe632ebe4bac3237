/*
 * Shows short messages that slide in from the right, wait, and slide out to the left, using a
 * fixed pool of six labels. slotBusy marks which labels are in use. addText claims the first free
 * label and starts its animation, and HideLabelAction frees the label at the end of that sequence.
 * clearTexts cuts every running animation short and frees all slots, and hasActiveText reports
 * whether any slot is still taken.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jaldania.a.dialog.BaseDialog;
import com.jaldania.core.LookupTable;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class FloatTextPanel extends BaseDialog implements LookupTable
{
    private static final int SLOT_COUNT = 6;
    private static final float ANIM_DURATION = 0.3f;
    private static final float HOLD_TIME = 2.0f;
    private Vector2 origin;
    /**
     * Package-visible so HideLabelAction can clear an entry; an entry is true from the moment
     * addText picks the slot until its animation ends or clearTexts runs.
     */
    boolean[] slotBusy;
    private LabelItem[] labels;

    private void animateLabel(LabelItem label, int index, String text)
    {
        label.setText(text);
        label.clearActions();
        label.setVisible(true);
        // The label starts fully transparent and 400 px right of the origin, so the first phase
        // fades and slides it in together.
        label.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        label.setPosition(this.origin.x + 400.0f, this.origin.y);
        // Timeline per message: 0.3 s in, a 2 s hold, 0.3 s out to 400 px left of the origin, then
        // the slot is freed, 2.6 s in total.
        label.addAction(Actions.sequence(Actions.parallel(
                Actions.alpha(1.0f, ANIM_DURATION),
                Actions.moveTo(this.origin.x, this.origin.y, ANIM_DURATION)),
                Actions.delay(HOLD_TIME),
                Actions.parallel(
                        Actions.alpha(0.0f, ANIM_DURATION),
                        Actions.moveTo(this.origin.x - 400.0f, this.origin.y, ANIM_DURATION)),
                new HideLabelAction(this, label, index)));
    }

    public void addText(String text)
    {
        // take the first free slot; the text is dropped when all slots are busy
        LabelItem label = null;
        // Example: with slots 0 and 1 busy, the loop stops at i = 2 and animates labels[2].
        int index = 0;
        int i = 0;
        while (true)
        {
            if (i >= SLOT_COUNT)
            {
                break;
            }
            if (!this.slotBusy[i])
            {
                label = this.labels[i];
                this.slotBusy[i] = true;
                index = i;
                break;
            }
            i++;
        }
        if (label != null)
        {
            animateLabel(label, index, text);
        }
    }

    public void clearTexts()
    {
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (this.slotBusy[i])
            {
                // Clearing the actions removes the pending HideLabelAction, so the slot is freed
                // here instead.
                this.labels[i].clearActions();
                this.labels[i].setVisible(false);
                this.slotBusy[i] = false;
            }
        }
    }

    public boolean hasActiveText()
    {
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            if (this.slotBusy[i])
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(CompositeItem rootItem)
    {
        this.slotBusy = new boolean[SLOT_COUNT];
        this.labels = new LabelItem[SLOT_COUNT];
        for (int i = 0; i < SLOT_COUNT; i++)
        {
            this.labels[i] = rootItem.getLabelById("lb_text" + i);
            this.labels[i].setVisible(false);
        }
        // Every label animates around the starting position of lb_text0, so all messages share one
        // spot.
        this.origin = new Vector2(this.labels[0].getX(), this.labels[0].getY());
        this.layoutLabels();
        this.bindEvents();
    }

    private void layoutLabels()
    {
    }

    private void bindEvents()
    {
    }

    @Override
    public void show()
    {
    }

    @Override
    public void act(float delta)
    {
    }

    @Override
    public void dispose()
    {
    }
}
