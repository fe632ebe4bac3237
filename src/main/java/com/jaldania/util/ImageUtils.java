/*
 * Builds stretchable nine-patch images from a texture file, and grows a composite item's bounds
 * while leaving its children where they were on screen.
 */
package com.jaldania.util;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class ImageUtils {
    public static Image createNinePatchImage(String path, int width, int height, int left, int right, int top, int bottom) {
        // Each call loads a new Texture from the path, which the returned Image then draws through
        // its nine-patch.
        Texture tex = new Texture(path);
        applyFilter(tex);
        Image image = new Image(new NinePatchDrawable(new NinePatch(tex, left, right, top, bottom)));
        image.setSize(width, height);
        return image;
    }

    private static void applyFilter(Texture tex) {
        // The first filter is used when the texture is shrunk and the second when it is enlarged.
        tex.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
    }

    public static void expandBounds(CompositeItem item, int expandXLeft, int expandYDown) {
        // Both sides grow, so the size gains twice each amount: x 10, width 50 and expandXLeft 5
        // become x 5, width 60.
        item.setBounds(item.getX()-expandXLeft, item.getY()-expandYDown, item.getWidth() + 2*expandXLeft, item.getHeight() + 2*expandYDown);
        for (Actor child : item.getChildren()) {
            // Children are moved back by the same amounts, so they stay in place on screen.
            child.setPosition(child.getX()+expandXLeft, child.getY()+expandYDown);
        }
    }
}
