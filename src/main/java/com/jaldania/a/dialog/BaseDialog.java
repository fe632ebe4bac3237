/*
 * Base for UI scripts bound to a library item. create looks the item up by id, attaches this
 * script to it, keeps it as the actor and prints how long that took. Subclasses define show, and
 * dismiss removes the actor from its parent, so create must run before getActor or dismiss return
 * anything usable.
 */
package com.jaldania.a.dialog;

import com.jaldania.core.GameApp;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

public abstract class BaseDialog implements IScript {
    private CompositeItem actor;

    public CompositeItem getActor() {
        return actor;
    }

    public void setActor(CompositeItem actor) {
        this.actor = actor;
    }

    public void create(String id) {
        long t = System.currentTimeMillis();

        CompositeItem dlg = GameApp.screens.findLibraryItem(id);
        dlg.addScript(this);
        setActor(dlg);

        long tt = System.currentTimeMillis();

        System.out.println("create ui : " + id + "   \ttime : " + (tt - t));
    }

    public abstract void show();

    public void dismiss() {
        actor.remove();
    }
}
