/*
 * Holds fixed integer tables for fourteen cars and serves single values or whole rows through
 * index-based getters for the LookupTable interface. The car, offset, band and limit tables are
 * static and built once in the static block. The scale, threshold and gain tables belong to each
 * instance and are built in the constructor. Most getters read one column of one row, and the
 * row-returning getters hand back the stored array itself. countPlayerCars and hasMatchingMode
 * scan every car row in order, testing the bit-flag column or the mesh id column.
 */
package com.jaldania.codec;

import com.jaldania.core.LookupTable;

/**
 * Read-only lookup over 14 cars; every accessor indexes row `index` directly, so a value outside
 * 0..13 throws ArrayIndexOutOfBoundsException instead of falling back to a default.
 */
public class CodecTable implements LookupTable {
    /**
     * Shared by every instance and built once in the static block; the row order there defines the
     * car index used by every getter.
     */
    private static final int[][] carTable;
    /**
     * Four columns per car; getOffsetWidth subtracts column 0 from column 2 and getOffsetHeight
     * subtracts column 1 from column 3.
     */
    private static final int[][] offsetTable;
    /**
     * Sixteen columns per car; each column 0..15 has exactly one getBandN getter, though the
     * getters are declared out of column order.
     */
    private static final int[][] bandTable;
    /**
     * Seven columns per car, read one each by getLimit0 through getLimit6.
     */
    private static final int[][] limitTable;
    /**
     * Six entries per car, read by getScaleAt with a byte column, so valid columns are 0..5.
     */
    private int[][] scaleTable;
    /**
     * Six entries per car, ascending within every row, read whole by getThreshold or one entry at
     * a time by getThresholdAt.
     */
    private int[][] thresholdTable;
    private int[][] gainTable;

    static {
        // Each row has eleven columns: 1 grade, 3 mesh id, 4 image index, 5 texture id, 6 price, 7
        // paid flag, 8 promotion row, 9 upgrade cost factor and 10 bit flags tested by hasCarFlag.
        int[][] table = new int[14][];
        table[0] = new int[] {43, 1, 0, 3328, 6, 88, 20000, 0, -1, 65536, 3};
        table[1] = new int[] {40, 1, 0, 3072, 5, 85, 50000, 0, -1, 65536, 3};
        table[2] = new int[] {42, 2, 1, 2304, 2, 76, 100000, 0, -1, 131072, 3};
        table[3] = new int[] {41, 2, 1, 2048, 1, 73, 17, 1, 0, 131072, 3};
        table[4] = new int[] {39, 3, 2, 2816, 4, 82, 260000, 0, -1, 196608, 3};
        table[5] = new int[] {45, 3, 2, 1792, 0, 70, 18, 1, 1, 196608, 3};
        table[6] = new int[] {40, 4, 3, 2560, 3, 79, 19, 1, 2, 262144, 3};
        table[7] = new int[] {44, 4, 3, 3584, 7, 91, 20, 1, 3, 262144, 3};
        // Rows 8-13 hold -1 in the image, price and promotion columns and 0 in the paid and cost
        // columns, and their flag column is 4 or 8, so bit 1 is clear and countPlayerCars skips
        // them.
        table[8] = new int[] {2, 0, 0, 3840, -1, 94, -1, 0, -1, 0, 4};
        table[9] = new int[] {2, 0, 0, 4096, -1, 97, -1, 0, -1, 0, 4};
        table[10] = new int[] {2, 0, 0, 4352, -1, 100, -1, 0, -1, 0, 8};
        table[11] = new int[] {2, 0, 0, 4608, -1, 103, -1, 0, -1, 0, 8};
        table[12] = new int[] {2, 0, 0, 4864, -1, 106, -1, 0, -1, 0, 8};
        table[13] = new int[] {2, 0, 0, 5120, -1, 109, -1, 0, -1, 0, 8};

        // Filling a local array first lets every row be set before the static final field is
        // assigned its single value.
        carTable = table;


        // All fourteen rows are identical, so every car gets width 19140 and height 52178 from the
        // offset getters.
        offsetTable = new int[][] {
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089},
            {-9570, -26089, 9570, 26089}
        };

        // Sixteen columns per car; rows 8-13 share their last three entries (38469, -8781,
        // -213191), while rows 8, 9 and 10 differ only in columns 1-6.
        int[][] bands = new int[14][];
        bands[0] = new int[] {35847, 68615, -6553, 112064, 67763, -6553, -118421, 60750, 37748, 143783, 60750, 43711, -150533, 4521, -7405, -161871};
        bands[1] = new int[] {29949, 69073, -2949, 117373, 69139, -2949, -104659, 50068, 18546, 158922, 49282, 34078, -162461, 43187, -3145, -167114};
        bands[2] = new int[] {29294, 75496, 655, 117635, 76479, 589, -106756, 60750, 20774, 170259, 59702, 30932, -158791, 67042, -131, -168293};
        bands[3] = new int[] {32767, 71433, -2555, 114620, 73464, -2555, -120518, 62323, 17301, 170259, 51182, 43646, -175437, 49478, 3932, -170391};
        bands[4] = new int[] {32570, 69073, -4718, 114161, 69139, -4718, -97057, 62520, 18415, 142210, 51903, 25099, -162002, 16645, -5701, -160822};
        bands[5] = new int[] {30146, 72022, 0, 113899, 71302, 0, -115079, 56818, 17432, 152368, 58195, 31391, -159446, 6750, 21823, -170391};
        bands[6] = new int[] {37289, 69073, -13827, 109508, 69139, -13827, -80804, 60357, 262, 169276, 45481, 1703, -143718, 40697, -7929, -145487};
        bands[7] = new int[] {28245, 64224, -1966, 103545, 70777, -1966, -118618, 60030, 17301, 153089, 51903, 35847, -178779, 47316, 5242, -185332};
        bands[8] = new int[] {32767, 64224, -9830, 116324, 64224, -9830, -115341, 46464, 9830, 194638, 44563, 27360, -216396, 38469, -8781, -213191};
        bands[9] = new int[] {32767, 63044, -7339, 114030, 63044, -7339, -115341, 46464, 9830, 194638, 44563, 27360, -216396, 38469, -8781, -213191};
        bands[10] = new int[] {32767, 63044, -7405, 116652, 63044, -7405, -111409, 46464, 9830, 194638, 44563, 27360, -216396, 38469, -8781, -213191};
        bands[11] = new int[] {47185, 61996, -22609, 112392, 62913, -22609, -94501, 50855, 17039, 173667, 43908, 32112, -156366, 38469, -8781, -213191};
        bands[12] = new int[] {37354, 64224, -16056, 132053, 63306, -16056, -114686, 49544, 23985, 194638, 53214, 67042, -185988, 38469, -8781, -213191};
        bands[13] = new int[] {30146, 57998, -8716, 108853, 57998, -8716, -95418, 46464, 15925, 166524, 43449, 22806, -151123, 38469, -8781, -213191};
        bandTable = bands;

        // Rows 0-7 share columns 1-3 (327680, 65536, 65536), while rows 8-13 are identical in
        // every column.
        limitTable = new int[][] {
            {111411, 327680, 65536, 65536, 2621, 983, 2949},
            {91750, 327680, 65536, 65536, 1966, 393, 1966},
            {150733, 327680, 65536, 65536, 1966, 328, 1638},
            {131072, 327680, 65536, 65536, 1966, 328, 1638},
            {52429, 327680, 65536, 65536, 1966, 459, 1311},
            {78643, 327680, 65536, 65536, 1966, 393, 1966},
            {196608, 327680, 65536, 65536, 1966, 393, 2621},
            {176947, 327680, 65536, 65536, 1966, 262, 1311},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621},
            {36045, 262144, 109491, 85197, 2621, 655, 2621}
        };
    }

    /**
     * Each instance builds its own scale, threshold and gain arrays, so writing into a row
     * returned by getScale, getThreshold or getGain changes that instance only.
     */
    public CodecTable() {
        scaleTable = new int[14][];
        scaleTable[0] = new int[] {98304, 91423, 80609, 64881, 49152, 29491};
        scaleTable[1] = new int[] {114688, 106660, 94044, 75694, 57344, 34406};
        scaleTable[2] = new int[] {122880, 114278, 100762, 81101, 61440, 36864};
        scaleTable[3] = new int[] {131072, 121897, 107479, 86508, 65536, 39322};
        scaleTable[4] = new int[] {139264, 129516, 114196, 91914, 69632, 41779};
        scaleTable[5] = new int[] {147456, 137134, 120914, 97321, 73728, 44237};
        scaleTable[6] = new int[] {163840, 152371, 134349, 108134, 81920, 49152};
        scaleTable[7] = new int[] {147456, 137134, 120914, 97321, 73728, 44237};
        scaleTable[8] = new int[] {147456, 137101, 120914, 97321, 73728, 44237};
        scaleTable[9] = new int[] {117965, 98304, 85197, 72090, 52429, 39322};
        scaleTable[10] = new int[] {117965, 98304, 85197, 72090, 52429, 39322};
        scaleTable[11] = new int[] {117965, 98304, 85197, 72090, 52429, 39322};
        scaleTable[12] = new int[] {117965, 98304, 85197, 72090, 52429, 39322};
        scaleTable[13] = new int[] {117965, 98304, 85197, 72090, 52429, 39322};

        thresholdTable = new int[14][];
        thresholdTable[0] = new int[] {118784, 178176, 237568, 326656, 445440, 593920};
        thresholdTable[1] = new int[] {126976, 190464, 253952, 349184, 476160, 634880};
        thresholdTable[2] = new int[] {147456, 221184, 294912, 405504, 552960, 737280};
        thresholdTable[3] = new int[] {147456, 221184, 294912, 405504, 552960, 737280};
        thresholdTable[4] = new int[] {155648, 233472, 311296, 428032, 583680, 778240};
        thresholdTable[5] = new int[] {155648, 233472, 311296, 428032, 583680, 778240};
        thresholdTable[6] = new int[] {163840, 245760, 327680, 450560, 614400, 819200};
        thresholdTable[7] = new int[] {180224, 270336, 360448, 495616, 675840, 901120};
        thresholdTable[8] = new int[] {180224, 270336, 360448, 495583, 675676, 901120};
        thresholdTable[9] = new int[] {163840, 229376, 294912, 425984, 491520, 557056};
        thresholdTable[10] = new int[] {163840, 229376, 294912, 425984, 491520, 557056};
        thresholdTable[11] = new int[] {163840, 229376, 294912, 425984, 491520, 557056};
        thresholdTable[12] = new int[] {163840, 229376, 294912, 425984, 491520, 557056};
        thresholdTable[13] = new int[] {163840, 229376, 294912, 425984, 491520, 557056};

        gainTable = new int[14][];
        // Column 0 is always 0 and the rest ascend, so index 0 yields no gain for every car.
        gainTable[0] = new int[] {0, 98946, 148419, 197892, 272102, 371048};
        gainTable[1] = new int[] {0, 105770, 158655, 211540, 290867, 396637};
        gainTable[2] = new int[] {0, 122829, 184244, 245659, 337781, 460611};
        gainTable[3] = new int[] {0, 122829, 184244, 245659, 337781, 460611};
        gainTable[4] = new int[] {0, 129653, 194480, 259307, 356547, 486201};
        gainTable[5] = new int[] {0, 129653, 194480, 259307, 356547, 486201};
        gainTable[6] = new int[] {0, 136477, 204716, 272955, 375313, 511790};
        gainTable[7] = new int[] {0, 150125, 225187, 300250, 412844, 562969};
        gainTable[8] = new int[] {0, 150125, 225187, 300250, 412816, 562833};
        gainTable[9] = new int[] {0, 136477, 191068, 245659, 354841, 409432};
        gainTable[10] = new int[] {0, 136477, 191068, 245659, 354841, 409432};
        gainTable[11] = new int[] {0, 136477, 191068, 245659, 354841, 409432};
        gainTable[12] = new int[] {0, 136477, 191068, 245659, 354841, 409432};
        gainTable[13] = new int[] {0, 136477, 191068, 245659, 354841, 409432};
    }


    /**
     * Rows 0-7 run in pairs from grade 1 to 4; rows 8-13 return 0.
     */
    public int getGrade(int index) {
        return carTable[index][1];
    }

    /**
     * The LimitN getters name the column they read; that number is the only meaning these names
     * carry.
     */
    public int getUpgradeCostFactor(int index) {
        // For rows 0-7 this equals grade times 65536, e.g. row 4 has grade 3 and returns 196608;
        // rows 8-13 return 0.
        return carTable[index][9];
    }

    public int getMeshId(int index) {
        return carTable[index][3];
    }

    public int getImageIndex(int index) {
        // Returns -1 for rows 8-13.
        return carTable[index][4];
    }

    public int getTextureId(int index) {
        return carTable[index][5];
    }

    public int getPrice(int index) {
        // Paid rows (3, 5, 6 and 7) hold 17 to 20 here, the other rows 0-7 hold larger values, and
        // rows 8-13 hold -1.
        return carTable[index][6];
    }

    public int getPromotionRow(int index) {
        // Rows 3, 5, 6 and 7 return 0, 1, 2 and 3 in that order; every other row returns -1.
        return carTable[index][8];
    }

    public boolean isPaidCar(int index) {
        // Only an exact 1 in column 7 counts, so with the current rows only 3, 5, 6 and 7 return
        // true.
        return carTable[index][7] == 1;
    }

    public int getLimit0(int index) { return limitTable[index][0]; }
    public int getLimit1(int index) { return limitTable[index][1]; }
    public int getLimit2(int index) { return limitTable[index][2]; }
    public int getLimit3(int index) { return limitTable[index][3]; }
    public int getLimit4(int index) { return limitTable[index][4]; }
    public int getLimit5(int index) { return limitTable[index][5]; }
    public int getLimit6(int index) { return limitTable[index][6]; }

    /**
     * Ignores index and returns 6 for every car.
     */
    public byte getShift(int index) { return 6; }

    public int getOffsetWidth(int index) {
        // With the shared offsets this is 9570 - (-9570) = 19140 for every car.
        return offsetTable[index][2] - offsetTable[index][0];
    }

    public int getOffsetHeight(int index) {
        // With the shared offsets this is 26089 - (-26089) = 52178 for every car.
        return offsetTable[index][3] - offsetTable[index][1];
    }

    public int getThresholdAt(int index, byte i) {
        // The byte column must be 0..5; a negative or larger value throws
        // ArrayIndexOutOfBoundsException like a bad car index.
        return thresholdTable[index][i];
    }

    public int[] getScale(int index) {
        // Returns this instance's stored row rather than a copy, so caller writes change later
        // getScaleAt results.
        return scaleTable[index];
    }

    public int getCarCount() {
        // Always 14; both scanning loops use this bound.
        return carTable.length;
    }

    /**
     * Walks the cars in row order, maps each mesh id in column 3 through
     * GameApp.assets.getGroupIndex, and stops at the first car whose group equals id; it returns
     * false when no car matches.
     */
    public boolean hasMatchingMode(int id) {
        boolean found = false;
        for (int i = 0; i < carTable.length; i++) {
            if (com.jaldania.core.GameApp.assets.getGroupIndex(carTable[i][3]) == id) {
                found = true;
                break;
            }
        }
        return found;
    }

    public int[] getOffsets(int index) {
        // This row belongs to the static table, so writing into it changes the offsets seen by
        // every instance.
        return offsetTable[index];
    }

    public int[] getGain(int index) {
        // Returns the stored row, whose column 0 holds 0 for every car.
        return gainTable[index];
    }

    public int getScaleAt(int index, byte i) {
        // Same byte column range as getThresholdAt: 0..5.
        return scaleTable[index][i];
    }

    /**
     * Each band getter returns one column of the shared static row without copying or range
     * checks.
     */
    public int getBand15(int index) { return bandTable[index][15]; }

    public int getBand13(int index) { return bandTable[index][13]; }

    public int getBand14(int index) { return bandTable[index][14]; }

    public int getBand7(int index) { return bandTable[index][7]; }

    public int getBand9(int index) { return bandTable[index][9]; }

    public int getBand8(int index) { return bandTable[index][8]; }

    public int getBand5(int index) { return bandTable[index][5]; }

    public int getBand3(int index) { return bandTable[index][3]; }

    public int getBand11(int index) { return bandTable[index][11]; }

    public int getBand10(int index) { return bandTable[index][10]; }

    public int countPlayerCars() {
        // Counts rows whose flag column has bit 1 set; with the current table, rows 0-7 (value 3)
        // count and rows 8-13 (4 or 8) do not, giving 8.
        int count = 0;
        for (int i = 0; i < carTable.length; i++) {
            if (hasCarFlag(i, 1)) count++;
        }
        return count;
    }

    public int[] getThreshold(int index) {
        // Returns the stored row of six ascending values rather than a copy.
        return thresholdTable[index];
    }

    public int getBand4(int index) { return bandTable[index][4]; }

    public int getBand12(int index) { return bandTable[index][12]; }

    public int getBand1(int index) { return bandTable[index][1]; }

    public int getBand6(int index) { return bandTable[index][6]; }

    public boolean isInTargetRange(int diff) {
        // Both bounds are inclusive, so 70 and 112 return true while 69 and 113 return false; no
        // table is consulted.
        return diff >= 70 && diff <= 112;
    }

    public int getBand0(int index) { return bandTable[index][0]; }

    public int getBand2(int index) { return bandTable[index][2]; }

    public boolean hasCarFlag(int car, int flag) {
        // flag is a bit mask and any shared bit counts: row 10 (value 8) gives true for flag 8 and
        // false for flag 4, and flag 0 always gives false.
        return (carTable[car][10] & flag) != 0;
    }
}
