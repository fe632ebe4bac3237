/*
 * Reads per-track records from the "tracks.bin" asset once, at construction, and serves them by
 * track index through getters. Start, end and flag values are not kept as read: each read value is
 * an index, and the TRACK_CODES entry it selects is stored instead.
 */
package com.jaldania.codec;

import com.jaldania.core.LookupTable;
import com.jaldania.core.GameApp;
import com.jaldania.util.DebugLog;

import java.io.DataInputStream;
import java.io.IOException;

public class TrackData implements LookupTable
{
    /**
     * Holds 28 entries, so every index read for a start, end or flag value must fall in 0 to 27.
     */
    public static final short[] TRACK_CODES =
    {
        0x400,0xc,0x15,0x11,0x12,0x13,0x14,
        0x401,0x16,0x17,0x18,0x19,0x1a,0x1b,
        0x403,0x24,0x25,0x26,0x27,0x28,
        0x402,0x1d,0x1e,0x1f,0x20,0x21,0x22,0x23
    };

    private byte      trackCount;

    private short[] startTiles;
    private short[] endTiles;
    private int[]   lengths;
    private short[] flags;
    private byte[]         speeds;
    private int[]   distances;

    public TrackData()
    {
        super();
        load();
    }

    public int getStartTile(int trackIndex)
    {
        return startTiles[trackIndex];
    }

    public void load()
    {
        try
        {
            // DataInputStream reads big-endian; after one count byte, each record is 15 bytes:
            // short start index, short end index, int length, short flag index, byte speed, int
            // distance.
            DataInputStream is = new DataInputStream(GameApp.assets.openStream("tracks.bin"));

            //  Number of tracks
            trackCount = is.readByte();
            // Values go into local arrays and reach the fields only after every record has been
            // read, so on an IOException the arrays keep their previous values, which are null
            // after the first load.
            short[] starts = new short[trackCount];
            short[] ends = new short[trackCount];
            int[]  lengths = new int[trackCount];
            short[] flags = new short[trackCount];
            byte[] speeds = new byte[trackCount];
            int[] dist = new int[trackCount];
            for (int i = 0; i < trackCount; i++)
            {
                starts[i] = TRACK_CODES[is.readShort()];
                ends[i] = TRACK_CODES[is.readShort()];
                lengths[i] = is.readInt();
                flags[i] = TRACK_CODES[is.readShort()];
                speeds[i] = is.readByte();
                dist[i] = is.readInt();
            }
            this.startTiles = starts;
            this.endTiles = ends;
            this.lengths = lengths;
            this.flags = flags;
            this.speeds = speeds;
            this.distances = dist;
        }
        catch (IOException ioe)
        {
            DebugLog.log("Error reading track resource data");
            ioe.printStackTrace();
        }
    }

    public int getTrackCount()
    {
        return trackCount;
    }

    public int getEndTile(int trackIndex)
    {
        return endTiles[trackIndex];
    }

    public int getLength(int trackIndex)
    {
        return lengths[trackIndex];
    }

    public short getFlags(int trackIndex)
    {
        return flags[trackIndex];
    }

    public byte getSpeed(int trackIndex)
    {
        return speeds[trackIndex];
    }

}
