/*
 * Serves per-level settings from static tables. ENTRIES gives one row of eleven ints per level,
 * RIVALS a list of small ids per level, and TRANSITIONS groups of int pairs chosen through a row's
 * record index. The getCurrent methods call GameApp.store.getPlayLevel() on every call, while the
 * other getters take the row index from the caller. getCurrentTransitions takes two steps, from
 * level to record index and then to a TRANSITIONS element. All tables are built once in the static
 * initializer before any method can run, and nothing in this class writes to them afterwards.
 */
package com.jaldania.codec;

import com.jaldania.core.GameApp;
import com.jaldania.core.LookupTable;

/**
 * Has no instance state, since every method reads the static arrays, so all instances return the
 * same data.
 */
public class RateTable
implements LookupTable
{
    /**
     * Row count of ENTRIES only. RIVALS is expected to match it, but nothing here checks that
     * it does.
     */
    public int getRowCount() {
        // For the table below this is 38, so the index-taking getters accept 0 to 37.
        return ENTRIES.length;
    }

    /**
     * Reads column 1. The table uses the values 0, 1, 2, 4, 5, 6 and 7, never 3, and several other
     * columns follow the mode (see getTarget, getPlaceCutoff and RIVALS).
     */
    public int getMode(final int i) {
        return ENTRIES[i][1];
    }

    public int getCurrentMode() {
        // Every getCurrent method indexes by the level being played, so that index must stay in
        // 0 to ENTRIES.length - 1 (38 rows). The same index is used for RIVALS, which is safe
        // only while both tables keep the same row count and row order.
        return getMode(GameApp.store.getPlayLevel());
    }

    /**
     * The result indexes TRANSITIONS, not ENTRIES, and lies in 0 to 22 in this table. Rows of the
     * second half reuse the first half's values, so row 0 and row 19 both give 2.
     */
    public int getRecordIndex(final int i) {
        return ENTRIES[i][2];
    }

    public int getCurrentTarget() {
        // Column 5 is the same column that getTarget(i) reads, only indexed by the current
        // selection.
        return ENTRIES[GameApp.store.getPlayLevel()][5];
    }

    /**
     * Column 3 is 3 in every mode 0 and mode 2 row, -1 in every mode 6 row (rows 10, 15, 29, 34)
     * and 1 elsewhere. Code comparing it against a place must therefore expect a negative value.
     */
    public int getPlaceCutoff(final int i) {
        return ENTRIES[i][3];
    }

    /**
     * Column 6 is zero in every row whose RIVALS entry is empty, and also in rows 0 to 2. In the
     * second half every row that has rivals holds 65536 here.
     */
    public int getCurrentFirstRivalDifficulty() {
        return ENTRIES[GameApp.store.getPlayLevel()][6];
    }

    /**
     * Column 4 is positive in every row, from 500 to 40000. Each second-half row is larger than
     * the first-half row 19 places before it, for example row 0 gives 500 and row 19 gives 2000.
     */
    public int getPrize(final int i) {
        return ENTRIES[i][4];
    }

    /**
     * Column 7 is never below column 6 in the same row, and the two are equal in each row whose
     * RIVALS entry has a single id. Example: row 3 gives 9830 and 28180, while row 7 gives 32768
     * for both.
     */
    public int getCurrentLastRivalDifficulty() {
        return ENTRIES[GameApp.store.getPlayLevel()][7];
    }

    /**
     * Non-zero only in mode 4 and mode 5 rows, which are also the rows with no rivals. For
     * example, row 5 gives 4000 and row 6 gives 500, while every other mode gives 0.
     */
    public int getTarget(final int i) {
        return ENTRIES[i][5];
    }

    /**
     * Column 8 ranges from 19661 to 327680, and every mode 4 row holds 19661.
     */
    public int getCurrentCap() {
        return ENTRIES[GameApp.store.getPlayLevel()][8];
    }

    /**
     * Column 9 is 0 in rows 0 to 2 and in every mode 4 row. In the first half it is 5 for mode 5
     * rows and 3 for the rest, while in the second half every other row holds 6.
     */
    public int getCurrentTrafficLimit() {
        return ENTRIES[GameApp.store.getPlayLevel()][9];
    }

    /**
     * Column 10 takes only the values 0, 1 and 2 here, and 1 appears only in rows 0 to 2.
     */
    public int getCurrentTrackFlags() {
        return ENTRIES[GameApp.store.getPlayLevel()][10];
    }

    /**
     * Checked row by row, the RIVALS entry is empty for every mode 4 and mode 5 level, holds one
     * id for mode 6 and 7 levels, and holds three ids for mode 0, 1 and 2 levels.
     */
    public int[] getCurrentRivals() {
        // Returns the shared inner array, not a copy, so a caller that writes into it changes the
        // table for every later reader. Rows of RIVALS may be empty (length 0), so callers must
        // handle no entries rather than assume index 0 exists.
        return RIVALS[GameApp.store.getPlayLevel()];
    }

    /**
     * Goes from level to record index and then to TRANSITIONS. Level 3 reads ENTRIES[3][2] = 11
     * and returns TRANSITIONS[11] = {{33, 205}, {}, {}, {}}, while level 17 or 36 reads 21 and
     * gets {{32, 216}, {}, {32, 217}, {}}. The returned array is shared, not copied. Each of its
     * four slots may be empty, and a non-empty slot is a flat run of pairs, so its length is even.
     */
    public int[][] getCurrentTransitions() {
        return TRANSITIONS[getRecordIndex(GameApp.store.getPlayLevel())];
    }

    /**
     * Column 0 runs from 0 to 3 and never decreases within a half, so levels are grouped by it: 0
     * in rows 0 to 2, 1 in rows 3 to 7, 2 in rows 8 to 12 and 3 in rows 13 to 18, with the same
     * grouping in rows 19 to 37.
     */
    public int getCurrentRegion() {
        return ENTRIES[GameApp.store.getPlayLevel()][0];
    }

    static {
        // Each row has exactly 11 columns and the getters read fixed positions: 0 region, 1 mode, 2
        // record index, 3 place cut-off, 4 prize, 5 target, 6 first and 7 last rival difficulty,
        // 8 cap, 9 traffic limit, 10 track flags. Inserting or reordering a column silently shifts
        // every getter. Rows 19 to 37 repeat the columns 0, 2 and 3 pattern of rows 0 to 18 with
        // different numeric values, and row 20 differs in column 1, so the two halves line up row
        // by row.
        ENTRIES = new int[][] {
            {0, 1, 2, 1, 500, 0, 0, 0, 0, 0, 1},
            {0, 1, 1, 1, 500, 0, 0, 0, 0, 0, 1},
            {0, 7, 4, 1, 1000, 0, 0, 0, 0, 0, 1},
            {1, 1, 11, 1, 1000, 0, 9830, 28180, 32768, 3, 2},
            {1, 2, 12, 3, 1000, 0, 13107, 26214, 52429, 3, 0},
            {1, 4, 13, 1, 2000, 4000, 0, 0, 19661, 0, 2},
            {1, 5, 14, 1, 1000, 500, 0, 0, 131072, 5, 0},
            {1, 7, 15, 1, 3000, 0, 32768, 32768, 19661, 3, 0},
            {2, 0, 5, 3, 2000, 0, 13107, 30802, 32768, 3, 0},
            {2, 1, 6, 1, 2000, 0, 13107, 34734, 32768, 3, 2},
            {2, 6, 7, -1, 3000, 0, 21627, 21627, 65536, 3, 0},
            {2, 4, 9, 1, 1000, 6000, 0, 0, 19661, 0, 0},
            {2, 7, 10, 1, 4000, 0, 45875, 45875, 19661, 3, 0},
            {3, 1, 16, 1, 3000, 0, 19661, 46531, 32768, 3, 2},
            {3, 2, 17, 3, 3000, 0, 19661, 43909, 52429, 3, 0},
            {3, 6, 18, -1, 4000, 0, 29491, 29491, 65536, 3, 0},
            {3, 4, 19, 1, 2000, 8000, 0, 0, 19661, 0, 0},
            {3, 5, 21, 1, 2000, 700, 0, 0, 131072, 5, 0},
            {3, 7, 22, 1, 5000, 0, 65536, 65536, 65536, 3, 0},
            {0, 1, 2, 1, 2000, 0, 65536, 65536, 327680, 6, 2},
            {0, 0, 1, 3, 1000, 0, 65536, 65536, 327680, 6, 2},
            {0, 7, 4, 1, 10000, 0, 65536, 65536, 327680, 6, 2},
            {1, 1, 11, 1, 11000, 0, 65536, 65536, 327680, 6, 2},
            {1, 2, 12, 3, 12000, 0, 65536, 65536, 327680, 6, 0},
            {1, 4, 13, 1, 8000, 8000, 0, 0, 19661, 0, 2},
            {1, 5, 14, 1, 12000, 750, 0, 0, 327680, 6, 0},
            {1, 7, 15, 1, 20000, 0, 65536, 65536, 327680, 6, 0},
            {2, 0, 5, 3, 14000, 0, 65536, 65536, 327680, 6, 0},
            {2, 1, 6, 1, 16000, 0, 65536, 65536, 327680, 6, 2},
            {2, 6, 7, -1, 20000, 0, 65536, 65536, 327680, 6, 0},
            {2, 4, 9, 1, 10000, 10000, 0, 0, 19661, 0, 0},
            {2, 7, 10, 1, 30000, 0, 65536, 65536, 327680, 6, 0},
            {3, 1, 16, 1, 18000, 0, 65536, 65536, 327680, 6, 2},
            {3, 2, 17, 3, 20000, 0, 65536, 65536, 327680, 6, 0},
            {3, 6, 18, -1, 16000, 0, 65536, 65536, 327680, 6, 0},
            {3, 4, 19, 1, 15000, 15000, 0, 0, 19661, 0, 0},
            {3, 5, 21, 1, 21000, 1300, 0, 0, 327680, 6, 0},
            {3, 7, 22, 1, 40000, 0, 65536, 65536, 327680, 6, 0}
        };
        // One element per record index (ENTRIES column 2, 0 to 22), which getCurrentTransitions
        // reads. The second half, 23 more, repeats the first half element for element.
        TRANSITIONS = new int[][][] {
            {
                {
                    33,
                    192
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    193
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    191
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    34,
                    194,
                    33,
                    195
                },
                new int[0],
                {
                    34,
                    196
                },
                new int[0]
            },
            {
                {
                    33,
                    197
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    198
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    199
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    200
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    30,
                    201
                },
                new int[0],
                {
                    30,
                    202
                },
                new int[0]
            },
            {
                {
                    33,
                    203
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    204
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    205
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    206
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    207
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    31,
                    208
                },
                new int[0],
                {
                    31,
                    209
                },
                new int[0]
            },
            {
                {
                    33,
                    210
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    211
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    212
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    213
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    214
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    215
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    32,
                    216
                },
                new int[0],
                {
                    32,
                    217
                },
                new int[0]
            },
            {
                {
                    11,
                    179
                },
                {
                    33,
                    182
                },
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    192
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    193
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    191
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    34,
                    194,
                    33,
                    195
                },
                new int[0],
                {
                    34,
                    196
                },
                new int[0]
            },
            {
                {
                    33,
                    197
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    198
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    199
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    200
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    30,
                    201
                },
                new int[0],
                {
                    30,
                    202
                },
                new int[0]
            },
            {
                {
                    33,
                    203
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    204
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    205
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    206
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    207
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    31,
                    208
                },
                new int[0],
                {
                    31,
                    209
                },
                new int[0]
            },
            {
                {
                    33,
                    210
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    211
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    212
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    213
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    214
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    33,
                    215
                },
                new int[0],
                new int[0],
                new int[0]
            },
            {
                {
                    32,
                    216
                },
                new int[0],
                {
                    32,
                    217
                },
                new int[0]
            },
            {
                {
                    11,
                    179
                },
                {
                    33,
                    182
                },
                new int[0],
                new int[0]
            }
        };
        // Row i belongs to ENTRIES row i, so both tables hold 38 rows in the same order. Each
        // empty row sits at a mode 4 or mode 5 level, whose difficulty columns are 0. A
        // second-half row often lists higher ids than its first-half counterpart, for example row
        // 2 holds {1} and row 21 holds {3}.
        RIVALS = new int[][] {
            {
                0,
                1,
                2
            },
            {
                0,
                1,
                2
            },
            {
                1
            },
            {
                1,
                2,
                3
            },
            {
                1,
                2,
                3
            },
            new int[0],
            new int[0],
            {
                4
            },
            {
                2,
                3,
                4
            },
            {
                3,
                4,
                5
            },
            {
                5
            },
            new int[0],
            {
                6
            },
            {
                4,
                5,
                6
            },
            {
                4,
                5,
                6
            },
            {
                6
            },
            new int[0],
            new int[0],
            {
                7
            },
            {
                0,
                1,
                2
            },
            {
                0,
                1,
                2
            },
            {
                3
            },
            {
                2,
                3,
                4
            },
            {
                2,
                3,
                4
            },
            new int[0],
            new int[0],
            {
                5
            },
            {
                3,
                4,
                5
            },
            {
                3,
                4,
                5
            },
            {
                5
            },
            new int[0],
            {
                6
            },
            {
                4,
                5,
                6
            },
            {
                4,
                5,
                6
            },
            {
                6
            },
            new int[0],
            new int[0],
            {
                7
            }
        };
        // Holds exactly the six distinct first values of the pairs in TRANSITIONS (33, 34, 30, 31,
        // 32 and 11), each listed once.
        SYMBOLS = new short[] {
            33,
            34,
            30,
            31,
            32,
            11
        };
        // Covers 0 to 7, which is exactly the range of values used in RIVALS.
        STATE_IDS = new short[] {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7
        };
    }

    /**
     * The references are final, but the arrays are public and writable, so a write to any element
     * changes what every getter returns from then on.
     */
    public static final int[][] ENTRIES;
    /**
     * Indexed by the record index from ENTRIES column 2, not by level, and holds 46 elements, each
     * made of four pair lists.
     */
    public static final int[][][] TRANSITIONS;
    public static final int[][] RIVALS;
    public static final short[] SYMBOLS;
    public static final short[] STATE_IDS;
}
