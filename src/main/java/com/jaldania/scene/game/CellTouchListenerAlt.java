package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Level cell on a page of 5. A click selects page*5+index, unless the touch turned into a swipe.
 * Touch events are also passed on to drive the page drag.
 */
class CellTouchListenerAlt extends ClickListener {
    final LevelSelectScreen screen;
    private final int index;

    CellTouchListenerAlt(LevelSelectScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public void clicked(InputEvent event,
                        float x,
                        float y) {
    	if (!screen.swiped) {
    		int level = screen.page * 5 + index;
    		screen.setSelectedLevel(level);
        }
    }
    
    @Override
    public boolean touchDown(InputEvent event,
         float x,
         float y,
         int pointer,
         int button) {
    	// The base listener gets index in place of x. The screen drag uses the real x.
    	super.touchDown(event, index, y, pointer, button);
		return screen.beginDrag(x, y);
    }

    @Override
    public void touchDragged(InputEvent event,
         float x,
         float y,
         int pointer) {
    	super.touchDragged(event, index, y, pointer);
    	screen.onDrag(x, y);
    }

    @Override
    public void touchUp(InputEvent event,
         float x,
         float y,
         int pointer,
         int button) {
    	super.touchUp(event, index, y, pointer, button);
    	screen.endDrag(x, y);
    }
}
