package com.jaldania.scene.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * Listen for more games button clicks.
 *
 */
class MoreGamesClickListener extends ClickListener {

	// Owner title screen
	final TitleScreen screen;
	
	/**
	 * Constructor.
	 */
	MoreGamesClickListener(TitleScreen screen) {
		this.screen = screen;
	}
	
	/**
	 * View more games.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The button is hidden unless the platform reports that it has more games.
		GameApp.platform.viewMoreGames();
	}
}
