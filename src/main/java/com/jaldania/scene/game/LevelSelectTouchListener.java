/*
 * Passes touch down, drag and up events on the level map background to LevelSelectScreen's
 * beginDrag, onDrag and endDrag.
 */
package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class LevelSelectTouchListener extends InputListener {
	final LevelSelectScreen screen;
	LevelSelectTouchListener(LevelSelectScreen levelSelectScreen) {
        super();
		screen = levelSelectScreen;
	}
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The return value decides whether this listener receives the rest of this touch.
        return screen.beginDrag(x, y);
    }
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
        screen.onDrag(x, y);
    }
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        screen.endDrag(x, y);
    }

}
