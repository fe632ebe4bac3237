/*
 * Looks up a payout for a challenge type from an upgrade level read from GameApp.store, returning
 * FixedMath.ONE when the level is not positive; a separate 4×4 threshold grid is returned as is.
 */
package com.jaldania.codec;

import com.jaldania.core.LookupTable;
import com.jaldania.core.GameApp;
import com.jaldania.util.FixedMath;

public class ScoreTable implements LookupTable
{
    private static int[][] thresholds =
    {
        { 1000 , 1500 , 2000 , 4000 },
        { 1000 , 1500 , 2000 , 4000 },
        { 1000 , 1500 , 2000 , 4000 },
        { 1000 , 1500 , 2000 , 4000 }
    };

    private static int[][] payouts =
    {
        { 66845 , 68811 , 70122 , 72088 },
        { 66845 , 68811 , 70122 , 72088 },
        { 78642 , 85195 , 98302 , 104856 },
        { 78642 , 85195 , 91749 , 98302  }
    };

    public int getPayout(int challengeType, int trackID)
    {
        // Levels come from the GameStore slot stats and start at 1; level 0 gets the default payout.
        int level = GameApp.store.getUpgradeLevel(trackID, challengeType);
        return payoutFor(challengeType, trackID, level);
    }

    /**
     * challengeType must be 0 to 3 and level at most 4; type 2 at level 2 gives payouts[2][1], and
     * level 0 or below gives ONE.
     */
    public int payoutFor(int challengeType, int trackID, int level)
    {
        return (level > 0) ? payouts[challengeType][level-1] : FixedMath.ONE;
    }

    public int[][] getThresholds()
    {
        return thresholds;
    }

}
