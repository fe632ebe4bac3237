/*
 * Stand-in for the Overlap2D runtime: a group of items built from a layout entry. Kinds: composite,
 * button (a composite with a plain normal and pressed look unless its items give layers), image,
 * label, spriter. Keys: id, x, y, w, h, layer, items; an image or a composite's panel takes
 * "image" (a region name, or "#rrggbb" for a plain colour).
 */
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.uwsoft.editor.renderer.resources.ResourceManager;
import com.uwsoft.editor.renderer.script.IScript;

public class CompositeItem extends com.badlogic.gdx.scenes.scene2d.Group {
    private final Array<IScript> scripts = new Array<>();

    public CompositeItem(JsonValue data, ResourceManager rm) {
        place(this, data);
        boolean button = "button".equals(data.getString("kind", null));
        JsonValue items = data.get("items");
        boolean layered = false;
        for (JsonValue d = items == null ? null : items.child; d != null; d = d.next)
            layered |= d.has("layer");
        if (button && !layered) {
            addPanel(rm, data.getString("image", "#3a6ea5"), "normal");
            addPanel(rm, data.getString("pressed", "#1d3a5c"), "pressed");
            if (data.has("checked")) addPanel(rm, data.getString("checked"), "checked");
        } else if (data.has("image")) {
            addPanel(rm, data.getString("image"), null);
        }
        for (JsonValue d = items == null ? null : items.child; d != null; d = d.next)
            addActor(build(d, rm));
        if (!data.has("w")) {
            float w = 0, h = 0;
            for (Actor a : getChildren()) {
                w = Math.max(w, a.getX() + a.getWidth());
                h = Math.max(h, a.getY() + a.getHeight());
            }
            setSize(w, h);
        }
    }

    private void addPanel(ResourceManager rm, String image, String layer) {
        ImageItem panel = new ImageItem(rm.getDrawable(image));
        panel.setSize(getWidth(), getHeight());
        panel.setUserObject(layer);
        addActor(panel);
    }

    static void place(Actor actor, JsonValue d) {
        actor.setName(d.getString("id", null));
        actor.setBounds(d.getFloat("x", 0), d.getFloat("y", 0), d.getFloat("w", 0), d.getFloat("h", 0));
        actor.setUserObject(d.getString("layer", null));
    }

    private static Actor build(JsonValue d, ResourceManager rm) {
        switch (d.getString("kind", "composite")) {
            case "image":
                ImageItem image = new ImageItem(rm.getDrawable(d.getString("image", "#ffffff")));
                place(image, d);
                return image;
            case "label":
                return new LabelItem(d, rm);
            case "spriter":
                return new SpriterActor(d, rm);
            default:
                return new CompositeItem(d, rm);
        }
    }

    private <T extends Actor> T byId(String id, Class<T> type) {
        for (Actor a : getChildren())
            if (id.equals(a.getName()) && type.isInstance(a)) return type.cast(a);
        return null;
    }

    public CompositeItem getCompositeById(String id) {
        return byId(id, CompositeItem.class);
    }

    public LabelItem getLabelById(String id) {
        return byId(id, LabelItem.class);
    }

    public ImageItem getImageById(String id) {
        return byId(id, ImageItem.class);
    }

    public SpriterActor getSpriterActorById(String id) {
        return byId(id, SpriterActor.class);
    }

    /** Runs the script's init at once; its act then runs every frame before the children act. */
    public void addScript(IScript script) {
        scripts.add(script);
        script.init(this);
    }

    @Override
    public void act(float delta) {
        for (IScript script : scripts) script.act(delta);
        super.act(delta);
    }
}
