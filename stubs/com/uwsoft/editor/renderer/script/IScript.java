/* Stand-in for the Overlap2D runtime: a script attached to a composite item. */
package com.uwsoft.editor.renderer.script;

import com.uwsoft.editor.renderer.actor.CompositeItem;

public interface IScript {
    void init(CompositeItem item);

    void act(float delta);

    void dispose();
}
