/*
 * Loads bitmap fonts from "font/<name>.fnt" and caches each by its name and size pair. getFont
 * loads the font on the first request for a pair and returns the cached instance after that.
 */
package com.jaldania.a.scene;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import java.util.HashMap;

public class FontCache {
    protected HashMap<FontSizePair, BitmapFont> fonts = new HashMap<>();

    private BitmapFont loadFont(FontSizePair fsp) {
        final BitmapFont bfont = new BitmapFont(Gdx.files.getFileHandle("font/" + fsp.fontName + ".fnt", Files.FileType.Internal), false);

        // Markup lets text carry inline color tags, and linear filtering smooths the texture when
        // it is scaled.
        bfont.getData().markupEnabled = true;
        bfont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Scales the font so its line height equals the requested size; e.g. line height 32 and
        // size 16 give scale 0.5.
        bfont.getData().setScale(fsp.fontSize / bfont.getLineHeight());
        fonts.put(fsp, bfont);

        return bfont;
    }

    public BitmapFont getFont(String font, int size) {
        FontSizePair fsp = new FontSizePair(font, size);

        // loadFont stores the font in the map itself, so the get below finds it.
        if(!fonts.containsKey(fsp))
            loadFont(fsp);

        return fonts.get(fsp);
    }
}
