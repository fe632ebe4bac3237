package com.jaldania.cargame;

import com.badlogic.gdx.Gdx;

/**
 * The game's analytics hook: events go to the application log; there is no analytics server.
 */
public class CarGameConfig {

    /**
     * Both methods only write to the application log, under the tags "event" and "track".
     */
    public void logEvent(String event) {
        Gdx.app.log("event", event);
    }

    public void track(String event) {
        Gdx.app.log("track", event);
    }
}
