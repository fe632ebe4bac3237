/*
 * Store listener that, on every store change, makes the owning charge dialog redraw its coin
 * count.
 */
package com.jaldania.dialog;

import com.jaldania.core.StateListener;

class ChargeRefreshCallback implements StateListener {

	final ChargeDialog owner;

	ChargeRefreshCallback(ChargeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		owner.refreshCoins();
	}
}
