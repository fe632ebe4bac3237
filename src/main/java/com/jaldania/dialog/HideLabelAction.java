/*
 * Final step of a floating message animation. It hides the label and frees its slot in
 * FloatTextPanel so addText can reuse it, and returning true ends the action after one call.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.uwsoft.editor.renderer.actor.LabelItem;

class HideLabelAction extends Action
{
    final FloatTextPanel owner;
    private final LabelItem label;
    private final int slotIndex;

    HideLabelAction(FloatTextPanel floatTextPanel, LabelItem label, int i)
    {
        this.owner = floatTextPanel;
        this.label = label;
        this.slotIndex = i;
    }

    public boolean act(float delta)
    {
        this.label.setVisible(false);
        this.owner.slotBusy[this.slotIndex] = false;
        return true;
    }
}
