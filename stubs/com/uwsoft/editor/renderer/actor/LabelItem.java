/*
 * Stand-in for the Overlap2D runtime: a label whose font comes from its style name (font/<style>.fnt)
 * and size; the actor's scale scales the text.
 */
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;
import com.uwsoft.editor.renderer.data.LabelVO;
import com.uwsoft.editor.renderer.resources.ResourceManager;

public class LabelItem extends Label {
    public LabelVO dataVO = new LabelVO();
    private final ResourceManager rm;
    private float shownScaleX = 1, shownScaleY = 1;

    public LabelItem(JsonValue d, ResourceManager rm) {
        super(d.getString("text", ""), new LabelStyle(rm.getBitmapFont(d.getString("style", "font0"),
                d.getInt("size", 18)), Color.valueOf(d.getString("color", "ffffff"))));
        this.rm = rm;
        dataVO.style = d.getString("style", "font0");
        dataVO.size = d.getInt("size", 18);
        CompositeItem.place(this, d);
        setAlignment("left".equals(d.getString("align", null)) ? Align.left : Align.center);
        setWrap(d.getBoolean("wrap", false));
    }

    /** Takes the font named by dataVO.style. */
    public void renew() {
        setStyle(new LabelStyle(rm.getBitmapFont(dataVO.style, dataVO.size), getStyle().fontColor));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (getScaleX() != shownScaleX || getScaleY() != shownScaleY) {
            shownScaleX = getScaleX();
            shownScaleY = getScaleY();
            setFontScale(shownScaleX, shownScaleY);
        }
    }
}
