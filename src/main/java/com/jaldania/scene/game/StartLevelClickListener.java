/*
 * Asks LevelSelectScreen to start a level when clicked, without doing any check of its own on
 * which level is selected.
 */
package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StartLevelClickListener extends ClickListener {
	
	final LevelSelectScreen screen;
	
	StartLevelClickListener(LevelSelectScreen screen) {
		super();
		this.screen = screen;
	}
	    
	
    @Override
    public void clicked(InputEvent event,
                        float x,
                        float y) {
    	screen.startLevel();
    }         
}
