/*
 * Store listener that makes its owning ShopScreen reload the coin label each time onChanged fires.
 */
package com.jaldania.hud;

import com.jaldania.core.StateListener;

class RefreshCallback implements StateListener {
	final ShopScreen owner;
	RefreshCallback(ShopScreen owner){
		this.owner = owner;
	}
	@Override
	public void onChanged() {
		owner.refreshCoins();
	}
}
