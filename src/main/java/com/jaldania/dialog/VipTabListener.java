/*
 * Touch handler for one of the VIP dialog's five tabs; it selects its tab on both press and
 * release.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class VipTabListener extends ClickListener {

	final VipDialog owner;

	private final int index;
	
	VipTabListener(VipDialog owner, int index) {
		super();
		this.owner = owner;
		this.index = index;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		owner.selectTab(index);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		owner.selectTab(index);
		super.touchUp(event, x, y, pointer, button);
	}
}
