/*
 * Holds a fixed table of six rows, each made of four int pairs, and hands it out through
 * LookupTable by row count and by row index. The static initializer fills TABLES once when the
 * class loads, so getCount and getRow always see the full table, while the two price fields below
 * are plain per-instance values.
 */
package com.jaldania.codec;

import com.jaldania.core.LookupTable;

public class LevelTable2
implements LookupTable
{
    /**
     * Always 6 for the table built below, so valid getRow indices are 0 to 5.
     */
    public int getCount() {
        return TABLES.length;
    }

    /**
     * Returns the stored pairs array itself, not a copy, so a write through it changes that row
     * for every later caller. An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public int[][] getRow(final int i) {
        return TABLES[i];
    }

    static {
        // Every row holds exactly four pairs. In rows 0, 1, 2 and 4 one pair starts with 4 and
        // carries a much larger second value (10000, 20000, 30000, 80000), while rows 3 and 5 have
        // no such pair.
        LevelTable2.TABLES = new int[][][] {
            {
                {
                    7,
                    1
                },
                {
                    2,
                    3
                },
                {
                    4,
                    10000
                },
                {
                    1,
                    3
                }
            },
            {
                {
                    3,
                    2
                },
                {
                    4,
                    20000
                },
                {
                    8,
                    1
                },
                {
                    0,
                    3
                }
            },
            {
                {
                    1,
                    3
                },
                {
                    3,
                    3
                },
                {
                    9,
                    1
                },
                {
                    4,
                    30000
                }
            },
            {
                {
                    0,
                    4
                },
                {
                    1,
                    2
                },
                {
                    3,
                    2
                },
                {
                    10,
                    1
                }
            },
            {
                {
                    2,
                    3
                },
                {
                    11,
                    1
                },
                {
                    1,
                    6
                },
                {
                    4,
                    80000
                }
            },
            {
                {
                    1,
                    5
                },
                {
                    2,
                    3
                },
                {
                    0,
                    2
                },
                {
                    12,
                    1
                }
            }
        };
    }

    /**
     * Coins for one draw and for four, before the VIP percentage; instance fields with defaults,
     * independent of TABLES.
     */
    public int oneDrawPrice = 1000;
    public int fourDrawPrice = 3200;
    /**
     * Not final, but only the static initializer above assigns it. That block may assign it before
     * this declaration because both are static members of the same class.
     */
    private static int[][][] TABLES;
}
