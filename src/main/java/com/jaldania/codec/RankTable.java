/*
 * Maps a rank (1 to 5, with 0 as a base case) and a bonus column (0 to 7) to a reward number, maps
 * a score to a tier through ascending cutoffs, and turns one rank's rewards into a numbered text
 * list. getTier and getCutoff share the cutoffs array, so getCutoff(t) returns the lowest score
 * that getTier puts in tier t. getReward, getRewardRow and describe share the rewards rows,
 * indexed by rank minus one.
 */
package com.jaldania.codec;

import com.jaldania.core.LookupTable;

public class RankTable implements LookupTable
{
    public static int BONUS_NONE  = 0;
    public static int BONUS_ONE   = 1;
    public static int BONUS_TWO   = 2;
    public static int BONUS_THREE = 3;
    public static int BONUS_FOUR  = 4;
    public static int BONUS_FIVE  = 5;
    public static int BONUS_SIX  = 6;
    public static int BONUS_SEVEN  = 7;

    /**
     * One row per rank from 1 to 5 and one column per BONUS_ constant; a zero cell means that
     * bonus is absent, and describe skips it.
     */
    public static int[][] rewards =
    {
        { 2 , 2 , 0 , 88 , 0 , 0 , 0 , 0 },
        { 2 , 3 , 0 , 85 , 88 , 0 , 0 , 0 },
        { 2 , 4 , 90 , 80 , 85 , 85 , 90, 0 },
        { 2 , 5 , 80 , 75 , 80 , 80 , 85, 0 },
        { 4 , 5 , 70 , 70 , 70 , 70 , 70, 0 }
    };

    /**
     * Read only by getReward for rank 0; getRewardRow, getCutoff and describe have no rank-0 case
     * and index element -1, which throws.
     */
    public static int[] baseRewards =
    {
        1, 1, 0, 0, 0, 0, 0, 0
    };

    public static int[] cutoffs =
    {
        2,
        10,
        50,
        100,
        200
    };

    public int getReward(int rank, int bonusType)
    {
        if (rank == 0)
        {
            return baseRewards[bonusType];
        }
        return rewards[rank - 1][bonusType];
    }

    public int[] getRewardRow(int rank)
    {
        return rewards[rank-1];
    }

    /**
     * The highest cutoff is checked first, so the first match is the largest tier reached: score
     * 50 passes cutoffs[2] and gives 3, 49 gives 2, and anything below 2 gives 0.
     */
    public int getTier(int score)
    {
        if (score >= cutoffs[4])
        {
            return 5;
        }
        if (score >= cutoffs[3])
        {
            return 4;
        }
        if (score >= cutoffs[2])
        {
            return 3;
        }
        if (score >= cutoffs[1])
        {
            return 2;
        }
        if (score >= cutoffs[0])
        {
            return 1;
        }
        return 0;
    }

    public int getCutoff(int rank)
    {
        return cutoffs[rank-1];
    }

    public String describe(int rank)
    {
        int[] row = getRewardRow(rank);

        int count = 1;
        StringBuffer sb = new StringBuffer();

        if (row[BONUS_NONE] != 0)
        {
            sb.append((count++) + ". ");
            sb.append(Strings.format(40,Integer.valueOf(row[BONUS_NONE])));
            sb.append('\n');
        }

        if (row[BONUS_ONE] != 0)
        {
            sb.append((count++) + ". ");
            sb.append(Strings.format(41,Integer.valueOf(row[BONUS_ONE])));
            sb.append('\n');
        }
        if (row[BONUS_TWO] != 0)
        {
            sb.append((count++) + ". ");
            sb.append(Strings.format(42,Integer.valueOf(row[BONUS_TWO])));
            sb.append('\n');
        }
        if (row[BONUS_THREE] != 0)
        {
            sb.append((count++) + ". ");
            // Columns three to six are stored in tenths and passed as floats, so 85 becomes 8.5;
            // the other columns pass the raw integer.
            sb.append(Strings.format(43,Float.valueOf((float)row[BONUS_THREE] / 10.0f)));
            sb.append('\n');
        }
        if (row[BONUS_FOUR] != 0)
        {
            sb.append((count++) + ". ");
            sb.append(Strings.format(44,Float.valueOf((float)row[BONUS_FOUR] / 10.0f)));
            sb.append('\n');
        }
        if (row[BONUS_FIVE] != 0)
        {
            sb.append((count++) + ". ");
            sb.append(Strings.format(45,Float.valueOf((float)row[BONUS_FIVE] / 10.0f)));
            sb.append('\n');
        }
        if (row[BONUS_SIX] != 0)
        {
            sb.append((count++) + ". ");
            sb.append(Strings.format(46,Float.valueOf((float)row[BONUS_SIX] / 10.0f)));
            sb.append('\n');
        }
        if (row[BONUS_SEVEN] != 0)
        {
            sb.append((count++) + ". ");
            sb.append(Strings.format(47,Integer.valueOf(row[BONUS_SEVEN])));
            sb.append('\n');
        }
        return sb.toString();
    }

}
