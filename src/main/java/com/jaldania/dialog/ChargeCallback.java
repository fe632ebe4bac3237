/*
 * Applies a charge payment result: on success it grants the VIP points and coins of one charge
 * table row, saves, plays a sound and logs the purchase; the charging overlay is closed in either
 * case.
 */
package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.a.callback.PayCallback;

/**
 * 充值回调
 */
class ChargeCallback implements PayCallback {
    final ChargeDialog dialog;

    ChargeCallback(ChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPayResult(int payType, boolean success) {
        if (success) {
            // The row index is payType - 4, so payType 4 reads row 0 and payType 6 reads row 2;
            // column 0 holds VIP points and column 1 holds coins, and payType must lie in range of
            // the table.
            int[][] lookup = GameApp.chargeTable.getLevels();
            GameApp.store.addVipPoints(lookup[payType - 4][0]);
            GameApp.store.saveGameData();
            int coins = lookup[payType - 4][1];
            GameApp.store.addCoins(coins);
            GameApp.store.saveGameData();
            GameApp.sounds.playSound(19);
            GameApp.analytics.logEvent("charge_" + (payType - 4));
        }
        GameApp.screens.closeCharging();
    }
}
