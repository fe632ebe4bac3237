/*
 * Keeps a 3×3 affine transform as nine 16.16 fixed-point ints in row-major order, with the
 * translation in elements 2 and 5, and applies it to interleaved short point lists. Each product
 * is formed in a long, where two 16.16 factors give 32 fractional bits, then shifted right by 16.
 * rotate, translate, scale and multiply all post-multiply this matrix, so the operation called
 * last acts on points first.
 */
package com.jaldania.scene;

import com.jaldania.util.FixedMath;

public final class Matrix3
{
    /**
     * 65536 is 1.0 in 16.16, so this is the identity with zero translation.
     */
    private static final int[] IDENTITY =
    {
        65536 , 0 , 0 , 0 , 65536 , 0 , 0 , 0 , 65536
    };

    private int[] m = new int[9];

    public Matrix3()
    {
        reset();
    }

    public void reset()
    {
        System.arraycopy(IDENTITY, 0, m, 0, 9);
    }

    public void copyFrom(Matrix3 b)
    {
        System.arraycopy(b.m, 0, m, 0, 9);
    }

    /**
     * Replaces columns 0 and 1 of each row with sin and cos combinations of both, leaving the
     * translation column alone; an angle of 0 changes nothing.
     */
    public void rotate(int angle)
    {
        if (angle != 0)
        {
            int cos = FixedMath.cos(angle);
            int sin = FixedMath.sin(angle);

            int[] m = this.m;
            int v = m[0];
            int w = m[1];
            m[0] = (int)(((long)v * sin + (long)w * cos) >> 16);
            m[1] = (int)(((long)v * -cos + (long)w * sin) >> 16);

            v = m[3];
            w = m[4];
            m[3] = (int)(((long)v * sin + (long)w * cos) >> 16);
            m[4] = (int)(((long)v * -cos + (long)w * sin) >> 16);

            v = m[6];
            w = m[7];
            m[6] = (int)(((long)v * sin + (long)w * cos) >> 16);
            m[7] = (int)(((long)v * -cos + (long)w * sin) >> 16);
        }
    }

    /**
     * Adds x times column 0 plus y times column 1 to column 2; on the identity m[2] grows by
     * exactly x, and transformPoints reads m[2] as 16.16, so x = 5<<16 moves points by 5.
     */
    public void translate(int x, int y)
    {
        int[] m = this.m;
        m[2] += (((long)x * m[0] + (long)y * m[1]) >> 16);
        m[5] += (((long)x * m[3] + (long)y * m[4]) >> 16);
        m[8] += (((long)x * m[6] + (long)y * m[7]) >> 16);
    }

    /**
     * Rewrites count x,y pairs in place; only the top two rows are read.
     */
    public void transformPoints(short[] points, int count)
    {
        int[] m = this.m;
        long m0 = m[0];
        long m1 = m[1];
        int m2 = m[2];
        long m3 = m[3];
        long m4 = m[4];
        int m5 = m[5];
        int ptr = 0;
        for (int i = 0; i < count; i++)
        {
            //  Convert the point to fixed point.
            int px = (((int)(points[ptr + 0]))) << 16;
            int py = (((int)(points[ptr + 1]))) << 16;

            //  Calculate the dot products
            int rx = (int)((px * m0 + py * m1) >> 16);
            int ry = (int)((px * m3 + py * m4) >> 16);

            //  Translate and store the point,
            //  Remembering to convert back into integer form.
            rx += m2;
            ry += m5;
            // Arithmetic shift floors, so 2.5 becomes 2 and -2.5 becomes -3; the identity with
            // m[2] = 10<<16 maps (3,4) to (13,4).
            points[ptr + 0] = (short)(rx >> 16);
            points[ptr + 1] = (short)(ry >> 16);
            ptr += 2;
        }
    }

    public void scale(int sx, int sy)
    {
        int[] m = this.m;
        m[0] = (int)(((long)m[0] * sx) >> 16);
        m[1] = (int)(((long)m[1] * sy) >> 16);
        m[3] = (int)(((long)m[3] * sx) >> 16);
        m[4] = (int)(((long)m[4] * sy) >> 16);
        m[6] = (int)(((long)m[6] * sx) >> 16);
        m[7] = (int)(((long)m[7] * sy) >> 16);
    }

    /**
     * Sets this to this × b; all 18 entries are copied to locals before any write, so the result
     * holds even when b is this.
     */
    public void multiply(Matrix3 b)
    {
        int [] ma = this.m;
        int [] mb = b.m;

        long a00 = (long)ma[0];
        long a01 = (long)ma[1];
        long a02 = (long)ma[2];
        long a10 = (long)ma[3];
        long a11 = (long)ma[4];
        long a12 = (long)ma[5];
        long a20 = (long)ma[6];
        long a21 = (long)ma[7];
        long a22 = (long)ma[8];

        long b00 = (long)mb[0];
        long b01 = (long)mb[1];
        long b02 = (long)mb[2];
        long b10 = (long)mb[3];
        long b11 = (long)mb[4];
        long b12 = (long)mb[5];
        long b20 = (long)mb[6];
        long b21 = (long)mb[7];
        long b22 = (long)mb[8];

        ma[0] = (int)((b00 * a00 + b10 * a01 + b20 * a02) >> 16);
        ma[1] = (int)((b01 * a00 + b11 * a01 + b21 * a02) >> 16);
        ma[2] = (int)((b02 * a00 + b12 * a01 + b22 * a02) >> 16);

        ma[3] = (int)((b00 * a10 + b10 * a11 + b20 * a12) >> 16);
        ma[4] = (int)((b01 * a10 + b11 * a11 + b21 * a12) >> 16);
        ma[5] = (int)((b02 * a10 + b12 * a11 + b22 * a12) >> 16);

        ma[6] = (int)((b00 * a20 + b10 * a21 + b20 * a22) >> 16);
        ma[7] = (int)((b01 * a20 + b11 * a21 + b21 * a22) >> 16);
        ma[8] = (int)((b02 * a20 + b12 * a21 + b22 * a22) >> 16);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

}
