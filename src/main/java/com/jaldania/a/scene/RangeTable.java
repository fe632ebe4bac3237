/*
 * Holds a fixed table of integer rows, each read by row index and position. Each slot's three
 * values sit at offsets 3 + 3·slot, 4 + 3·slot and 5 + 3·slot within its row. cursor() hands the
 * table to a new ScrollController.
 */
package com.jaldania.a.scene;

import com.jaldania.core.LookupTable;
import com.jaldania.core.ScrollController;

// Each row holds base, limit and slot count, followed by three values per slot.
public final class RangeTable implements LookupTable {
    private int[][] data;
    private final int indexId = 0;
    private final int indexMin = 1;
    private final int indexMax = 2;
    private final int indexStep = 3;
    private final int indexFlags = 4;
    private final int indexCount = 5;

    public RangeTable() {
        // A row's length is 3 plus 3 per slot; rows with count 0, including the new int[3] rows of
        // zeros, have no slot entries.
        this.data = new int[][]{new int[]{0, 6, 0}, new int[]{21, 34, 0}, new int[]{0, 20, 0}, new int[]{35, 48, 0}, new int[]{18, 70, 0}, new int[]{0, 17, 0}, new int[]{71, 81, 0}, new int[]{0, -1, 0}, new int[]{0, 14, 0}, new int[]{0, 12, 0}, new int[]{0, 13, 0}, new int[]{0, -1, 0}, new int[]{0, 20, 0}, new int[]{20, 28, 0}, new int[]{126, 213, 0}, new int[]{5, 41, 0}, new int[]{360, 415, 1, 360, 415, 24}, new int[]{770, 825, 1, 770, 780, 1}, new int[]{360, 415, 1, 360, 415, 24}, new int[]{770, 825, 1, 770, 780, 1}, new int[3], new int[3], new int[]{315, 356, 2, 315, 335, 8, 336, 46, 16}, new int[]{710, 745, 4, 710, 715, 1, 720, 725, 1, 730, 735, 1, 740, 745, 1}, new int[]{250, 310, 2, 250, 290, 24, 270, 290, 64}, new int[]{645, 705, 0}, new int[]{0, 115, 0}, new int[]{417, 505, 0}, new int[]{50, 119, 2, 50, 100, 24, 60, 110, 64}, new int[]{293, 416, 1, 350, 365, 1}, new int[]{250, 310, 2, 250, 280, 16, 265, 310, 64}, new int[]{591, 642, 1, 591, 600, 1}, new int[]{125, 188, 2, 125, 155, 8, 156, 188, 32}, new int[]{520, 585, 2, 520, 530, 1, 555, 585, 4}, new int[3], new int[]{1380, 1470, 2, 1380, 1445, 16, 1334, 1460, 64}, new int[]{224, 272, 0}, new int[]{0, 9, 0}, new int[]{0, -1, 0}, new int[]{0, 25, 0}, new int[]{0, -1, 0}, new int[]{0, 14, 0}, new int[]{0, 8, 0}, new int[]{0, 1, 0}, new int[]{0, 10, 0}, new int[]{0, 16, 0}, new int[]{0, 24, 0}};
    }

    public int size() {
        return this.data.length;
    }

    public int getBase(int rangeIndex) {
        return this.data[rangeIndex][0];
    }

    public int getLimit(int rangeIndex) {
        return this.data[rangeIndex][1];
    }

    public int getStep(int rangeIndex) {
        // Returns element 2, the row's slot count, which bounds the slot argument of the slot
        // getters.
        return this.data[rangeIndex][2];
    }

    /**
     * E.g. row 22 is {315, 356, 2, 315, 335, 8, 336, 46, 16}, so slot 1 reads index 6, giving 336.
     * Its limit and step are 46 and 16. A slot past the count throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getSlotValue(int rangeIndex, int slot) {
        return this.data[rangeIndex][(slot * 3) + 3];
    }

    public int getSlotLimit(int rangeIndex, int slot) {
        return this.data[rangeIndex][(slot * 3) + 4];
    }

    public int getSlotStep(int rangeIndex, int slot) {
        return this.data[rangeIndex][(slot * 3) + 5];
    }

    public ScrollController cursor() {
        // Each call builds a new controller over this same table.
        return new ScrollController(this);
    }
}
