/*
 * Switches LevelSelectScreen to the page index fixed at construction when the actor this listener
 * is attached to is clicked.
 */
package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class IndexClickListener extends ClickListener {

    final LevelSelectScreen screen;
    private final int index;

    IndexClickListener(LevelSelectScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public void clicked(InputEvent event,
                        float x,
                        float y) {
    	screen.setPage(index);
    }
}
