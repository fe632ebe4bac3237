/* Stand-in for the Overlap2D runtime: a font name and size, equal by value (a map key). */
package com.uwsoft.editor.renderer.resources;

import java.util.Objects;

public class FontSizePair {
    public String fontName;
    public int fontSize;

    public FontSizePair(String fontName, int fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FontSizePair && ((FontSizePair) o).fontSize == fontSize
                && Objects.equals(((FontSizePair) o).fontName, fontName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fontName, fontSize);
    }
}
