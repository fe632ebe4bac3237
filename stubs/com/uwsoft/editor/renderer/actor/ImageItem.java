/* Stand-in for the Overlap2D runtime: an image item. */
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ImageItem extends Image {
    public ImageItem(Drawable drawable) {
        super(drawable);
    }
}
