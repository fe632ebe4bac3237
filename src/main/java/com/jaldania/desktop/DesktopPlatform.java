package com.jaldania.desktop;

import com.badlogic.gdx.Gdx;
import com.jaldania.a.callback.PayCallback;
import com.jaldania.a.callback.PlatformHandler;
import com.jaldania.billing.BillingService;
import com.jaldania.billing.MoreGamesService;
import com.jaldania.codec.Strings;
import com.jaldania.core.GameApp;

/**
 * The desktop's platform services: payments go to the billing service, more games to its catalogue.
 */
public class DesktopPlatform implements PlatformHandler {
	/** Strings id of the About text. */
	static final int ABOUT_TEXT = 127;

	@Override
	public void pay(int payId, String productId, PayCallback callback) {
		BillingService.pay(payId, productId, callback);
	}

	@Override
	public void viewMoreGames() {
		MoreGamesService.open();
	}

	/** Asks before the game ends. */
	@Override
	public void exit() {
		// Exit never quits directly; only the yes answer of this confirm dialog reaches quit.
		GameApp.screens.showConfirm(Strings.get(128), new ExitConfirmCallback(this));
	}

	/**
	 * Package-private so ExitConfirmCallback can end the application after the player confirms.
	 */
	void quit() {
		Gdx.app.exit();
	}

	@Override
	public boolean hasMoreGames() {
		return true;
	}

	@Override
	public boolean hasMusicSwitch() {
		return false;
	}

	@Override
	public boolean showBuyAtAutoSignDialog() {
		return false;
	}

	@Override
	public int getAbout() {
		// Returns the Strings id, not the text itself.
		return ABOUT_TEXT;
	}

	@Override
	public boolean isMusicEnabled() {
		return true;
	}

	@Override
	public void initApp() {
	}
}
