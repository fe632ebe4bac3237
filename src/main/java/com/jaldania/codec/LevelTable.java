/*
 * Exposes two fixed four-row tables, built once in a static initializer; the getters return the
 * public static arrays themselves, so any change through them reaches every caller.
 */
package com.jaldania.codec;

import com.jaldania.core.LookupTable;

public class LevelTable implements LookupTable {
    public static int[][] levelTable;
    public static int[][] sizeTable;

    static {
        levelTable = new int[][] {
            {1, 20000, 0},
            {5, 110000, 10},
            {10, 240000, 20},
            {20, 600000, 50}
        };
        sizeTable = new int[][] {
            {3, 10, 10, 10, 12},
            {5, 15, 15, 15, 15},
            {6, 20, 20, 20, 18},
            {7, 30, 30, 30, 20}
        };
    }

    public int[][] getLevels() { return levelTable; }
    public int[][] getSizes() { return sizeTable; }
}
