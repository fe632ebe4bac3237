/*
 * Last step of the reward sequence: it calls hideAll on its RewardAnimScript, then returns true so
 * that it finishes on its first run.
 */
package com.jaldania.hud;

import com.badlogic.gdx.scenes.scene2d.Action;

class HideRewardAction extends Action {
	final RewardAnimScript owner;

	HideRewardAction(RewardAnimScript rewardAnimScript) {
		this.owner = rewardAnimScript;
	}

	@Override
	public boolean act(float delta) {
		owner.hideAll();
		return true;
	}
}
