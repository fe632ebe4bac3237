/*
 * Keeps four boolean flags that start cleared, can be read or cleared one at a time by index, and
 * are cleared together by reset; nothing here ever sets one.
 */
package com.jaldania.core;

public class FlagSet
{
    private boolean[] states;
    /**
     * Only the row count of this table is used here, to bound the clearing loop in reset.
     */
    private static final int[][] TABLE;
    
    public FlagSet() {
        this.reset();
    }
    
    public void reset() {
        if (this.states == null) {
            this.states = new boolean[4];
        }
        for (int n = 0; n != FlagSet.TABLE.length; ++n) {
            this.states[n] = false;
        }
    }
    
    public boolean isSet(final int index) {
        return this.states[index];
    }
    
    public void clear(final int index) {
        this.states[index] = false;
    }
    
    static {
        TABLE = new int[][] { { 0, 42, 42, 51, 56, 51, 54, 56, 55, 35, 35 }, { 0, 42, 42, 54, 54, 54, 51, 57, 35, 35 }, { 0, 42, 42, 57, 52, 54 }, { 0, 42, 42, 53, 54, 55, 51 } };
    }
}
