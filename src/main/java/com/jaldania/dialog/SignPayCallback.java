/*
 * Handles the result of the get-all purchase started by SignDialog.payForAll. On success it
 * advances the streak once, grants all 28 day rewards, and sums the counts per item type for a
 * single popup. It also awards VIP points and logs an analytics event. Whether or not the payment
 * succeeded, it closes the charging overlay and the sign dialog.
 */
package com.jaldania.dialog;

import com.jaldania.core.GameApp;
import com.jaldania.a.callback.PayCallback;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;

class SignPayCallback implements PayCallback
{

    final SignDialog owner;

    SignPayCallback(SignDialog signDialog)
    {
        this.owner = signDialog;
    }

    @Override
    public void onPayResult(int resultCode, boolean success)
    {
        if (success)
        {
            GameApp.store.saveGameData();
            GameApp.store.markCurrentDay();
            GameApp.store.setStreak(GameApp.store.getStreak() + 1);
            // grant every day's reward and sum the counts per item type for the reward popup
            Hashtable rewardMap = new Hashtable<>();
            for (int i = 0; i < 28; i++)
            {
                int[] reward = GameApp.rewards.getLevelReward(i);
                int itemType = reward[0];
                int itemCount = reward[1];
                // Types 5 and up go to buyCar as the type minus 5, so 7 becomes 2; smaller types
                // add their raw count, without the VIP factor.
                if (itemType >= 5)
                {
                    GameApp.store.buyCar((byte) (itemType - 5), false);
                }
                else
                {
                    GameApp.store.addItemCount(itemType, itemCount);
                }
                // Example: day rewards {1, 100} and {1, 200} leave key 1 mapped to 300.
                if (!rewardMap.containsKey(itemType))
                {
                    rewardMap.put(itemType, itemCount);
                }
                else
                {
                    int newCount = ((Integer) rewardMap.get(itemType)) + itemCount;
                    rewardMap.remove(itemType);
                    rewardMap.put(itemType, newCount);
                }
            }
            // There is one row per distinct type; Hashtable enumeration order is unspecified, so
            // the popup order is not fixed.
            int[][] rewardArray = (int[][]) Array.newInstance(int.class, rewardMap.size(), 2);
            Enumeration keys = rewardMap.keys();
            int index = 0;
            while (keys.hasMoreElements())
            {
                int itemKey = (Integer) keys.nextElement();
                int itemTotal = (Integer) rewardMap.get(itemKey);
                rewardArray[index][0] = itemKey;
                // The popup totals are multiplied by the dialog's vipMultiplier.
                rewardArray[index][1] = itemTotal * this.owner.vipMultiplier;
                index++;
            }
            GameApp.screens.showGetProp(rewardArray);
            this.owner.pendingDay = null;
            GameApp.store.saveGameData();
            this.owner.refreshState();
            GameApp.store.addVipPoints(18);
            GameApp.analytics.logEvent("login_gift_bag");
        }
        // This also runs on failure, so the overlay opened by payForAll is closed either way.
        GameApp.screens.closeCharging();
        this.owner.closeDialog();
    }
}
