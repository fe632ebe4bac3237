/*
 * Stand-in for the Overlap2D runtime's resource manager: images/<name>.png as regions, plain colours,
 * and the label fonts through the game's FontCache (font/<style>.fnt).
 */
package com.uwsoft.editor.renderer.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jaldania.a.scene.FontCache;

import java.util.HashMap;

public class ResourceManager {
    private final HashMap<String, TextureRegion> regions = new HashMap<>();
    private final FontCache fonts = new FontCache();
    private TextureRegion white;

    public TextureRegion getTextureRegion(String name) {
        TextureRegion region = regions.get(name);
        if (region == null) {
            Texture texture = new Texture(Gdx.files.internal("images/" + name + ".png"));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            region = new TextureRegion(texture);
            regions.put(name, region);
        }
        return region;
    }

    /** A drawable of the named image, or of a plain colour when the name is "#rrggbb[aa]". */
    public Drawable getDrawable(String name) {
        if (!name.startsWith("#")) return new TextureRegionDrawable(getTextureRegion(name));
        if (white == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            white = new TextureRegion(new Texture(pixmap));
            pixmap.dispose();
        }
        return new TextureRegionDrawable(white).tint(Color.valueOf(name.substring(1)));
    }

    public BitmapFont getBitmapFont(String style, int size) {
        return fonts.getFont(style, size);
    }
}
