/*
 * Stand-in for the Overlap2D runtime: makes a composite a button. Its children on the layers
 * "normal", "pressed" and "checked" are shown by state: pressed while touched, checked when toggled.
 */
package com.uwsoft.editor.renderer.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class SimpleButtonScript implements IScript {
    private CompositeItem item;
    private final ClickListener press = new ClickListener();
    private boolean toggled;

    @Override
    public void init(CompositeItem item) {
        this.item = item;
        item.addListener(press);
    }

    @Override
    public void act(float delta) {
        boolean down = press.isPressed();
        boolean hasChecked = false;
        for (Actor child : item.getChildren())
            hasChecked |= "checked".equals(child.getUserObject());
        String shown = down ? "pressed" : toggled && hasChecked ? "checked" : "normal";
        for (Actor child : item.getChildren()) {
            Object layer = child.getUserObject();
            if ("normal".equals(layer) || "pressed".equals(layer) || "checked".equals(layer))
                child.setVisible(shown.equals(layer));
        }
    }

    @Override
    public void dispose() {
    }

    public void setToggle(boolean toggle) {
        toggled = toggle;
    }

    public boolean addListener(ClickListener listener) {
        return item.addListener(listener);
    }
}
