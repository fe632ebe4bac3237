/*
 * Stores an axis-aligned rectangle and tests whether a point, optionally pulled inward by a margin
 * on every side, falls inside it.
 */
package com.jaldania.core;

public final class HitBounds
{
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    
    public void setBounds(int minX, int minY, int maxX, int maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }
    
    public boolean contains(int x, int y) {
        return this.containsWithMargin(x, y, 0);
    }
    
    /**
     * Edges are inclusive: with bounds 0..10 and margin 2, x from 2 to 8 passes, and a negative
     * margin widens the accepted area.
     */
    public boolean containsWithMargin(int x, int y, int margin) {
        return x - margin >= this.minX && x + margin <= this.maxX && y - margin >= this.minY && y + margin <= this.maxY;
    }
}
