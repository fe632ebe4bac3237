package com.jaldania.core;

import com.jaldania.util.DebugLog;
import com.jaldania.util.FixedMath;

/**
 * Convex polygon tested in the x/z plane; y is stored but ignored in the overlap test.
 */
class Polygon2D 
  {
  private static int[] edgeScratch = new int[2];
  private static int[] normalScratch = new int[2];
  private static int[] pointScratch = new int[3];
  private static int[] pointScratch2 = new int[3];
  private int[][] vertices;
  
  public Polygon2D(int numVerts)
    {
    vertices = new int[numVerts][3];
    }
    
  public static boolean overlaps(Polygon2D polyA, Polygon2D polyB)
    {
    return Polygon2D.overlaps(polyA, polyB, null);
    }
    
  /**
   * Separating axis test in both directions. It returns false as soon as one edge has the whole
   * other polygon outside it.
   */
  public static boolean overlaps(Polygon2D polyA, Polygon2D polyB, byte[] spanEdges)
    {
    int[] edge = edgeScratch;
    int[] normal = normalScratch;
    int[][] vertsA = polyA.vertices;
    int[][] vertsB = polyB.vertices;
    
    int spanIdx = 0;
    // Test vertices of polygon B against edges of A ---//
    int v1 = vertsA.length - 1;
    for (int v0 = 0; v0 < vertsA.length; v1 = v0++)
      {
      int[] v0Vec = vertsA[v0];
      int[] v1Vec = vertsA[v1];
      
      DebugLog.log("checking verts of polyB against edge " + v0 + " of polyA");
      DebugLog.log("  edge endpoints: (" + v0Vec[0] + ", " + v0Vec[2] + "), (" + v1Vec[0] + ", " + v1Vec[2] + ")");
      
      // get the edge
      edge[0] = v0Vec[0] - v1Vec[0];
      edge[1] = v0Vec[2] - v1Vec[2];
      
      // get the normal
      FixedMath.perpendicular(edge, normal);
      
      // The edge array is reused to hold a point on the edge line.
      edge[0] = v0Vec[0];
      edge[1] = v0Vec[2];
      
      // test if all vertices of the poly are on the other side of the axis (1: outside, 0: spanning)
      byte res = FixedMath.sideOfPolygon(vertsB, normal, edge);
      
      DebugLog.log("classify result = " + res);
      
      if (res == 1)
        {
        DebugLog.log("polyB is entirely on the outside of this edge");
        // one of the edges separates the two polygons, so they cannot overlap
        return false;
        }
      else if (res == 0)
        {
        DebugLog.log("verts of polyB span this edge");
        // Only edges of A are recorded. The array needs room for spanning edges+1 entries, and
        // stays untouched if none span.
        if (spanEdges != null)
          {
          // -1 terminates the list; the next spanning edge overwrites it
          spanEdges[spanIdx] = (byte) v1;
          spanEdges[spanIdx + 1] = -1;
          spanIdx++;
          }
        }
      }
      
    // Test vertices of polygon A against edges of B ---//
    v1 = vertsB.length - 1;
    // This second pass does not record spanning edges.
    for (int v0 = 0; v0 < vertsB.length; v1 = v0++)
      {
      int[] v0Vec = vertsB[v0];
      int[] v1Vec = vertsB[v1];

      DebugLog.log("checking verts of polyA against edge " + v0 + " of polyB");
      DebugLog.log("  edge endpoints: (" + v0Vec[0] + ", " + v0Vec[2] + "), (" + v1Vec[0] + ", " + v1Vec[2] + ")");

      // get the edge
      edge[0] = v0Vec[0] - v1Vec[0];
      edge[1] = v0Vec[2] - v1Vec[2];

      // get the normal
      FixedMath.perpendicular(edge, normal);

      edge[0] = v0Vec[0];
      edge[1] = v0Vec[2];

      byte res = FixedMath.sideOfPolygon(vertsA, normal, edge);
      if (res == 1)
        {
        DebugLog.log("polyA is entirely on the outside of this edge");
        // one of the edges separates the two polygons, so they cannot overlap
        return false;
        }
      }
    return true;
    }

  public void setVertex(int idx, int x, int y, int z)
    {
    vertices[idx][0] = x;
    vertices[idx][1] = y;
    vertices[idx][2] = z;
    }
    
  public void setVertex(int idx, int[] vert)
    {
    this.setVertex(idx, vert[0], vert[1], vert[2]);
    }
  }
