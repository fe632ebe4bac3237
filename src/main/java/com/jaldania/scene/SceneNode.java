/*
 * Holds a tree of nodes, each drawing polyline frames, an optional square handle and child nodes
 * through a Renderer. updateTransform combines a node's local matrix with the camera's or parent's
 * matrix, stores transformed copies of its frames and origin, and passes the matrix to its
 * children. render draws those stored copies and recomputes transforms only when given a non-null
 * camera matrix. The static IDENTITY matrix is shared scratch for all nodes, so updates must not
 * interleave.
 */
package com.jaldania.scene;

import com.jaldania.core.Renderer;
import com.jaldania.util.FixedMath;

import java.util.Vector;

public class SceneNode
{
    private static SceneNode[] POOL = new SceneNode[10];

    //  Shared scratch matrix used while updating transforms.
    protected static Matrix3 IDENTITY = new Matrix3();

    //  User transform matrix, if present.
    protected Matrix3 transform;

    private Vector children;
    private SceneNode parent;

    private int x;
    private int y;
    private int rotation;

    private short[][] frames;
    private int[] frameIds;
    private short size;
    private short[][] transformedFrames;
    private short[] center;
    protected boolean visible = true;
    private int scaleX = FixedMath.ONE;
    private int scaleY = FixedMath.ONE;
    protected final Matrix3 localTransform = new Matrix3();
    protected Matrix3 childTransform = null;
    //  Set once localTransform matches the current position, rotation and scale.
    protected boolean dirty = false;
    /**
     * Scratch for transformFrames and transformCenter; a frame longer than 600 shorts makes
     * arraycopy throw.
     */
    short[] buffer = new short[600];

    private int color = 0xff0000;

    /**
     * Each frame is an open polyline of interleaved x,y points, so 6 shorts draw 2 segments and a
     * lone point draws none; a non-null ids array overrides the colour render set.
     */
    private void drawFrames(Renderer rend)
    {
        short[][] frames = transformedFrames;
        int[] ids = frameIds;
        for (int i = 0, len = frames.length; i < len; i++)
        {
            if (ids != null) rend.setColor(ids[i]);
            short[] buf = frames[i];
            int count = buf.length >> 1;
            int ptr = 0;
            for (int j = 0; j < (count-1); j++)
            {
                rend.drawLine(buf[ptr + 0],buf[ptr + 1],buf[ptr + 2],buf[ptr + 3]);
                ptr += 2;
            }
        }

    }

    /**
     * Centres a size × size square on center; size 9 offsets the corner by 4.
     */
    private void drawHandle(Renderer rend)
    {
        short[] centerPt = center;
        int tx = centerPt[0] - (size >> 1);
        int ty = centerPt[1] - (size >> 1);
        rend.drawRect(tx, ty, size, size);
    }

    private final void transformFrames(Matrix3 transform)
    {
        short[][] frames = this.frames;
        short[] temp = buffer;
        short[][] output = transformedFrames;
        for (int i = 0, len = frames.length; i < len; i++)
        {
            short[] data = frames[i];
            int count = data.length >> 1;
            System.arraycopy(data, 0, temp, 0, data.length);
            transform.transformPoints(temp, count);
            for (int j = 0; j < data.length; j++)
            {
                output[i][j] = temp[j];
            }
        }
    }

    /**
     * Transforming the origin yields where this node's own (0,0) lands.
     */
    private final void transformCenter(Matrix3 matrix)
    {
        short[] temp = buffer;
        short[] centerPt = this.center;
        temp[0] = 0;
        temp[1] = 0;

        matrix.transformPoints(temp,1);

        centerPt[0] = temp[0];
        centerPt[1] = temp[1];
    }

    public final int getX()
    {
        return x;
    }

    public final void setColor(int color)
    {
        this.color = color;
    }

    /**
     * Clearing dirty makes the next updateMatrix rebuild localTransform.
     */
    public final void setPosition(int newX, int newY)
    {
        if (x != newX ||
            y != newY)
        {
            x = newX;
            y = newY;
            dirty = false;
        }
    }

    /**
     * With a null matrix, this node and its children draw the points stored by the last
     * updateTransform.
     */
    public final void render(Renderer rend, Matrix3 cameraTransform)
    {
        //  First check that we're visible.
        if (!visible) return;
        //  Then check that we have something to draw.
        if (frames != null || children != null || size > 0)
        {
            if (cameraTransform != null) this.updateTransform(cameraTransform);

            if (frames != null)
            {
                rend.setColor(color);
                this.drawFrames(rend);
            }

            if (size > 0)
            {
                rend.setColor(color);
                this.drawHandle(rend);
            }

            if (children != null)
            {
                for (int i = 0, len = children.size(); i < len; i++)
                {
                    SceneNode e = (SceneNode)children.elementAt(i);
                    //  Render in local space (null matrix) since we've set the transforms.
                    e.render(rend, null);
                }
            }
        }
    }

    /**
     * Detaching from the previous parent first keeps one parent per node, and re-adding an
     * existing child moves it to the end.
     */
    public final void addChild(SceneNode node)
    {
        SceneNode old = node.getParent();
        if (old != null)
        {
            old.removeChild(node);
        }
        if (this.children == null)
        {
            this.children = new Vector();
            this.childTransform = new Matrix3();
        }
        this.children.addElement(node);
        node.parent = this;
    }

    public final void updateTransform(Matrix3 cameraTransform)
    {
        //  First check that we're visible.
        if (!visible) return;
        //  Then check that we have something to draw.
        if (frames == null && children == null && size <= 0) return;

        Matrix3 temp = IDENTITY;
        if (cameraTransform != null)
        {
            temp.copyFrom(cameraTransform);
            this.concatTransform(temp);
        }
        else
        {
            applyTransform(temp);
        }
        if (this.frames != null) transformFrames(temp);
        if (this.size > 0) transformCenter(temp);
        if (this.children != null)
        {
            // Children get this copy because their own updateTransform calls overwrite the shared
            // temp.
            Matrix3 temp2 = this.childTransform;
            temp2.copyFrom(temp);
            for (int i = 0, len = children.size(); i < len; i++)
            {
                SceneNode e = (SceneNode)children.elementAt(i);
                e.updateTransform(temp2);
            }
        }
    }

    public final void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    /**
     * Output arrays are sized to each source frame.
     */
    public final void setFrames(short[][] newFrames, int[] ids)
    {
        this.frames = newFrames;
        this.frameIds = ids;
        if (newFrames != null)
        {
            this.transformedFrames = new short[newFrames.length][];
            for (int i = 0; i < newFrames.length; i++)
            {
                transformedFrames[i] = new short[newFrames[i].length];
            }
        }
    }

    public final int getY()
    {
        return y;
    }

    public void setSize(int size)
    {
        this.size = (short)size;
        this.center = new short[2];
    }

    public final void removeChild(SceneNode node)
    {
        if (this.children == null) return;
        if (this.children.removeElement(node)) node.parent = null;
    }

    public final void applyTransform(Matrix3 matrix)
    {
        this.updateMatrix();
        matrix.copyFrom(this.localTransform);
    }

    /**
     * Post-multiplying in this order means points get the user transform, then scale, rotation and
     * finally the (x, y) offset; neutral steps are skipped.
     */
    protected final void updateMatrix()
    {
        if (!dirty)
        {
            Matrix3 temp = this.localTransform;
            temp.reset();
            if (x != 0 || y != 0) temp.translate(x,y);
            if (rotation != 0) temp.rotate(rotation);
            if (scaleX != FixedMath.ONE || scaleY != FixedMath.ONE) temp.scale(scaleX,scaleY);
            if (transform != null) temp.multiply(transform);
            dirty = true;
        }
    }

    /**
     * Sets matrix to matrix × localTransform.
     */
    public final void concatTransform(Matrix3 matrix)
    {
        this.updateMatrix();
        matrix.multiply(this.localTransform);
    }

    public final SceneNode getParent()
    {
        return parent;
    }
}
