/*
 * Stand-in for the Overlap2D runtime (com.uwsoft.editor.renderer), which no registry serves: a small
 * working replacement with only the members this game calls. A scene is one plain JSON layout file,
 * scenes/<name>.json, holding the library items by name.
 */
package com.uwsoft.editor.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.data.Essentials;

public class SceneLoader {
    public CompositeItem sceneActor;
    public Essentials essentials = new Essentials();
    private JsonValue library;

    public void loadScene(String name) {
        JsonValue scene = new JsonReader().parse(Gdx.files.internal("scenes/" + name + ".json"));
        library = scene.get("library");
        sceneActor = new CompositeItem(scene, essentials.rm);
    }

    /** Builds a new actor tree of the named library item on every call, at (0,0). */
    public CompositeItem getLibraryAsActor(String name) {
        JsonValue data = library.get(name);
        if (data == null) throw new IllegalArgumentException("No library item " + name);
        CompositeItem item = new CompositeItem(data, essentials.rm);
        item.setPosition(0, 0);
        return item;
    }
}
