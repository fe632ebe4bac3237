/*
 * Keeps one fixed row of integers per id and answers each lookup by indexing that row with the id
 * and returning a single column. Nothing is computed or cached, so each accessor is an independent
 * array read that can be called in any order.
 */
package com.jaldania.codec;

import com.jaldania.core.LookupTable;

/**
 * Rows are addressed by position, not by a key column, so inserting or reordering a row shifts the
 * id of every row after it.
 */
public class UnitStatTable implements LookupTable {
    // Each row: column 0, then the values returned by getTypeId, getCategory, getCost and getRate
    public static final int[][] STATS = {

        { -1, -1, 0, 0, 0 },
        { -1, -1, 0, 0, 0 },
        { -1, -1, 0, 0, 0 },
        
        { -1, -1, 0, 1000, 0 },
        { 8, -1, 3, 2000, 0 },
        { 8, -1, 3, 2000, 0 },
        { -1, -1, 5, 500, 0 },
        { -1, -1, 5, 500, 0 },
        { -1, -1, 4, 500, 26214 },
        { -1, -1, 4, 500, 26214 },
        { -1, -1, 5, 500, 0 },

        { -1, 1287, 8, 120, 6554 },
        { -1, 1294, 8, 300, 32768 },
        { -1, 1289, 8, 300, 26214 },
        { -1, 1298, 8, 80, 9830 },
        { -1, 1305, 8, 50, 0 },
        { -1, 1299, 8, 80, 9830 },
        { -1, 1296, 8, 80, 9830 },
        { -1, 1297, 8, 80, 9830 },
        { -1, 1303, 8, 200, 19661 },
        { -1, 1304, 8, 40, 0 },
        { -1, 1293, 8, 150, 6554 },
        { -1, 1290, 8, 160, 9830 },
        { -1, 1280, 8, 140, 9830 },
        { -1, 1300, 8, 110, 9830 },
        { -1, 1282, 8, 80, 0 },
        { -1, 1284, 8, 80, 6554 },
        { -1, 1285, 8, 80, 26214 },
        { -1, 1283, 8, 80, 9830 },
        { -1, 1281, 8, 80, 9830 },
        { -1, 1291, 8, 80, 6554 },
        { -1, 1292, 8, 200, 13107 },
        { -1, 1288, 8, 80, 6554 },
        { -1, 1295, 8, 100, 6554 },

        { -1, -1, 32, 0, 0 },
        { -1, 1286, 0, 0, 0 },
        { -1, -1, 16, 0, 0 },
        { -1, -1, 16, 0, 0 },
        { -1, -1, 16, 0, 0 },
        { -1, 1301, 8, 0, 0 },
        
        { -1, 1562, 8, 0, 0 },

        { -1, 1563, 8, 0, 0 },
        { -1, 1558, 8, 0, 0 },
        { -1, 1560, 8, 0, 0 }
        
    };

    /**
     * An id outside 0 to STATS.length - 1 throws ArrayIndexOutOfBoundsException instead of
     * returning a default.
     */
    public int getTypeId(int id){ return STATS[id][1]; }
    public int getCategory(int id){ return STATS[id][2]; }
    /**
     * For example, ids 0 to 2 return 0, id 3 returns 1000 and id 4 returns 2000.
     */
    public int getCost(int id){ return STATS[id][3]; }
    /**
     * Many rows hold 0 here, so a 0 result does not mean the id has no row.
     */
    public int getRate(int id){ return STATS[id][4]; }
}
