/*
 * Counts the claim dialog's coin label up towards the world's coin total, plays sound 39 once
 * after half a second, and returns true to end at 0.7 seconds with the exact total shown.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.jaldania.core.GameApp;
import com.jaldania.codec.Strings;

class ClaimCoinCounterAction extends Action {

	final ClaimDialog owner;

	ClaimCoinCounterAction(ClaimDialog owner) {
		super();
		this.owner = owner;
	}

	float elapsed = 0f;
	
	int shownCoins = 0;
	
	boolean soundPlayed;
	
	// counts the shown coins up over 0.7 seconds, then shows the final amount
	@Override
	public boolean act(float delta) {
		boolean end = true;
		elapsed += delta;
		
		// Each frame adds its share of the total, e.g. 0.1 second frames with 700 coins add 100
		// each.
		shownCoins += (int) (delta / 0.7f * GameApp.world.coins);
		
		if(elapsed > 0.5f && !soundPlayed){
			soundPlayed = true;
			GameApp.sounds.playSound(39);
		}
		
		if(elapsed >= 0.7f){
			owner.coinLabel.setText(Strings.get(64, Integer.valueOf(GameApp.world.coins)));
		}else{
			owner.coinLabel.setText(Strings.get(64, Integer.valueOf(shownCoins)));
			end = false;
		}
		return end;
	}
}
