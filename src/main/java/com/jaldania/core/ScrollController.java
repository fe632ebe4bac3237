/*
 * Tracks a position within the range of one RangeTable entry and reports it to a listener node.
 * jumpTo picks the entry, converts its unit bounds to positions at 40 per unit, and resets the
 * state bits. scrollBy then advances within that range, wrapping or stopping at the end. The
 * segment queries turn the position back into units and match it against the entry's slots, so
 * jumpTo must have chosen an entry first.
 */
package com.jaldania.core;

import app.scene.SceneNode;
import com.jaldania.a.scene.RangeTable;

public final class ScrollController
{
    private SceneNode listener;
    private RangeTable track;
    private int currentIndex;
    private int position;
    private int minPosition;
    private int maxPosition;
    private int unitSize;
    private int speed;
    /**
     * Bit 0x1 allows any movement or query, bit 0x2 allows scrollBy, and bit 0x4 makes scrollBy
     * wrap instead of stopping at the end.
     */
    private int flags;
    
    public ScrollController(RangeTable track) {
        this.track = track;
        this.currentIndex = -1;
        this.unitSize = 40;
        this.speed = 128;
        this.flags = 1;
    }
    
    public final int getCurrentIndex() {
        return this.currentIndex;
    }
    
    public final void scrollBy(int delta) {
        int flags = this.flags;
        if ((flags & 0x1) == 0x0) {
            return;
        }
        if ((flags & 0x2) == 0x0) {
            return;
        }
        int position = this.position;
        // The delta is scaled by speed/128: at the default 128 it passes unchanged, and at 64 a
        // delta of 10 becomes 5.
        delta = this.speed * delta >> 7;
        int minPos = this.minPosition;
        int maxPos = this.maxPosition;
        position += delta;
        // Wrap example: with range 0..400, position 390 and delta 30, the position reaches 420 and
        // becomes 20. A delta at least as large as the range parks the position at the end
        // instead.
        if (position > maxPos) {
            if ((flags & 0x4) != 0x0) {
                // wrap around to the start of the range
                if (delta < maxPos - minPos) {
                    position = position - maxPos + minPos;
                }
                else {
                    position = maxPos;
                }
            }
            else {
                // Without wrap, the position stops at the end and bit 0x2 is cleared, so later
                // scrollBy calls do nothing until setScrollEnabled(true) or jumpTo is called.
                position = maxPos;
                flags &= 0xFFFFFFFD;
            }
        }
        this.position = position;
        this.flags = flags;
        if (this.listener != null) {
            this.listener.advance(this.position);
        }
    }
    
    public final void jumpTo(int index, boolean force, boolean wrap) {
        if ((this.flags & 0x1) == 0x0) {
            return;
        }
        if (index >= this.track.size() || index < 0) {
            return;
        }
        // Choosing a new entry, or forcing, restarts at the entry's start, while reselecting the
        // current entry only clamps the existing position into range. An end unit of -1 takes the
        // range end from the listener's duration times 1000.
        if (force || this.currentIndex != index) {
            this.currentIndex = (short)index;
            final int startUnit = this.track.getBase(index);
            final int endUnit = this.track.getLimit(index);
            this.minPosition = startUnit * this.unitSize;
            if (endUnit == -1) {
                this.maxPosition = (int)(1000.0f * this.listener.getDuration());
            }
            else {
                this.maxPosition = endUnit * this.unitSize;
            }
            this.position = this.minPosition;
        }
        else if (this.position > this.maxPosition) {
            this.position = this.maxPosition;
        }
        else if (this.position < this.minPosition) {
            this.position = this.minPosition;
        }
        // Each call that gets this far re-enables scrolling, and wrap decides whether bit 0x4 is
        // set.
        int flags = 3;
        if (wrap) {
            flags = 7;
        }
        this.flags = flags;
        if (this.listener != null) {
            this.listener.setTime(this.position);
        }
    }
    
    public void setListener(SceneNode listener) {
        this.listener = listener;
    }
    
    public final void setScrollEnabled(boolean enabled) {
        if (enabled) {
            this.flags |= 0x2;
        }
        else {
            this.flags &= 0xFFFFFFFD;
        }
    }
    
    /**
     * The offset is measured from the start of the current range and is not clamped.
     */
    public final void setRelative(int position) {
        this.position = this.minPosition + position;
        if (this.listener != null) {
            this.listener.advance(this.position);
        }
    }
    
    public final boolean isScrollEnabled() {
        return (this.flags & 0x2) != 0x0;
    }
    
    public final int getPosition() {
        return this.position;
    }
    
    public final void setPosition(int position) {
        this.position = position;
        if (this.listener != null) {
            this.listener.advance(this.position);
        }
    }
    
    public final int getPage() {
        return this.position / this.unitSize;
    }
    
    public final void setSpeed(int speed) {
        this.speed = speed;
    }
    
    public final int findSegment() {
        if ((this.flags & 0x1) == 0x0) {
            return -1;
        }
        // For example, position 130 with unit size 40 is page 3. The first slot whose inclusive
        // start..end range covers that page is returned, or -1 if none does.
        final int page = this.position / this.unitSize;
        for (int count = this.track.getStep(this.currentIndex), i = 0; i < count; ++i) {
            final int start = this.track.getSlotValue(this.currentIndex, i);
            final int end = this.track.getSlotLimit(this.currentIndex, i);
            if (page >= start && page <= end) {
                return i;
            }
        }
        return -1;
    }
    
    public final int getSegmentFlags() {
        if ((this.flags & 0x1) == 0x0) {
            return -1;
        }
        // Unlike findSegment, every covering slot contributes here, with its step value ORed into
        // the result.
        final int page = this.position / this.unitSize;
        int result = 0;
        for (int count = this.track.getStep(this.currentIndex), i = 0; i < count; ++i) {
            final int start = this.track.getSlotValue(this.currentIndex, i);
            final int end = this.track.getSlotLimit(this.currentIndex, i);
            if (page >= start && page <= end) {
                result |= this.track.getSlotStep(this.currentIndex, i);
            }
        }
        return result;
    }
    
    @Override
    public String toString() {
        return super.toString();
    }
}
