/*
 * Builds an open or looped 3D path from nodes and samples it by distance along the path. addNode
 * appends nodes and records segment lengths and running distances; computeTangents must then run
 * once to derive per-node tangents, close the loop if asked, and cache scaled start tangents.
 * evaluateAtDistance maps a distance to a segment and a Hermite parameter and interpolates
 * position and tangent, and findHeadingAt bisects over it to project a point onto a section. Up to
 * 200 tracking ids each hold a wrapped distance and lazily recompute position, tangent and node
 * when that distance changes.
 */
package com.jaldania.core;

import com.jaldania.util.DebugLog;
import com.jaldania.util.FixedMath;

public class TrackPath {

  /**
   * Node positions packed as x, y, z triples, so node i occupies indices 3i to 3i+2; 1500 ints
   * give room for 500 nodes, matching the per-node arrays below.
   */
  private int[] points;
  /**
   * Unit tangent per node, read by evaluateAtDistance as the end direction of the segment that
   * finishes at that node.
   */
  private int[] tangents;
  /**
   * Each node's tangent multiplied by the length of the segment leaving it, cached as the Hermite
   * start tangent.
   */
  private int[] coeffs;
  /**
   * Entry i is the length from node i to node i+1; the last node's entry is written only by
   * computeTangents with loop set, otherwise it keeps its allocated zero.
   */
  private int[] segLengths;
  private int[] invSegLengths;
  /**
   * Distance from node 0 to node i, recorded when the node is added; it never includes the closing
   * segment.
   */
  private int[] cumDistances;
  private byte[] kinds;
  private byte[] flags;
  private byte[] sections;
  /**
   * Sum of segment lengths, including the closing segment once computeTangents has run with loop
   * set.
   */
  private int totalLength;
  private int invTotalLength;
  private int nodeCount;
  /**
   * Next id handed out by allocateTrackingId; ids are never released.
   */
  private int nextTrackingId;
  /**
   * The tracking tables are indexed by id and hold, in order, the node index, the wrapped
   * distance, the position, the tangent and the dirty bit.
   */
  private int[] trackedValues = new int[200];
  private int[] trackedPositions = new int[200];
  private int[][] trackedFrames = new int[200][3];
  private int[][] trackedOffsets = new int[200][3];
  private byte[] dirtyFlags = new byte[200];
  /**
   * Scratch vectors shared by every instance: evaluateAtDistance overwrites A to D, so
   * findHeadingAt keeps its samples in E and F.
   */
  private static int[] tmpVecA = new int[3];
  private static int[] tmpVecB = new int[3];
  private static int[] tmpVecC = new int[3];
  private static int[] tmpVecD = new int[3];
  private static int[] tmpVecE = new int[3];
  private static int[] tmpVecF = new int[3];
  // Cubic Hermite basis weights for position and derivative
  private final int cubicStartWeight = 2;
  private final int cubicEndWeight = -2;
  private final int quadStartWeight = -3;
  private final int quadEndWeight = 3;
  private final int quadStartTangentWeight = -2;
  /**
   * The derivative's t squared coefficients for start point, end point, start tangent and end
   * tangent are 6, -6, 3 and 3, and its t coefficients are -6, 6, -4 and -2; interpolateTangent
   * writes them as literals.
   */
  private final int derivQuadStartWeight = 6;
  private final int derivQuadEndWeight = -6;
  private final int derivQuadStartTangentWeight = 3;
  private final int derivQuadEndTangentWeight = 3;
  private final int derivLinStartWeight = -6;
  private final int derivLinEndWeight = 6;
  private final int derivLinStartTangentWeight = -4;
  private final int derivLinEndTangentWeight = -2;
  private static final byte DIRTY_FLAG = 1;

  public TrackPath() {
    this.allocate();
  }

  /**
   * Replaces every buffer with fresh zeroed arrays and resets the node count; totalLength is reset
   * by the next addNode instead, and the tracking tables are left as they are.
   */
  public void allocate() {
    this.points = new int[1500];
    this.tangents = new int[1500];
    this.coeffs = new int[1500];
    this.segLengths = new int[500];
    this.invSegLengths = new int[500];
    this.cumDistances = new int[500];
    this.kinds = new byte[500];
    this.flags = new byte[500];
    this.sections = new byte[500];
    this.nodeCount = 0;
  }

  /**
   * Appends a node and measures the segment from the previous node to it. Example: nodes at
   * (0,0,0) then (3,0,4) give segment 0 a length of 5 and node 1 a running distance of 5. kind,
   * flags and section are truncated to bytes.
   */
  public void addNode(final int px, final int py, final int pz, final int kind, final int flags, final int section) {
    final int[] bppoints = this.points;
    final int[] bpsegLengths = this.segLengths;
    final int[] bpinvSegLengths = this.invSegLengths;
    int indexBase;
    // The first node restarts the running length, so a rebuilt path starts from zero.
    if (this.nodeCount == 0)
      this.totalLength = 0;
    else {
      final int segIndex = this.nodeCount - 1;
      indexBase = segIndex * 3;
      tmpVecA[0] = bppoints[(indexBase + 0)] - px;
      tmpVecA[1] = bppoints[(indexBase + 1)] - py;
      tmpVecA[2] = bppoints[(indexBase + 2)] - pz;
      final int length = FixedMath.sqrt(FixedMath.lengthSquared3(tmpVecA));
      bpsegLengths[segIndex] = length;
      // The reciprocal lets evaluateAtDistance turn a distance into the segment parameter with one
      // multiply.
      bpinvSegLengths[segIndex] = FixedMath.divide(FixedMath.ONE, length);
      this.totalLength += length;
    }
    indexBase = this.nodeCount * 3;
    bppoints[(indexBase + 0)] = px;
    bppoints[(indexBase + 1)] = py;
    bppoints[(indexBase + 2)] = pz;
    this.kinds[this.nodeCount] = (byte) kind;
    this.flags[this.nodeCount] = (byte) flags;
    this.sections[this.nodeCount] = (byte) section;
    // Stored after the new segment is added, so this is the distance from node 0 to this node.
    this.cumDistances[this.nodeCount] = this.totalLength;
    this.nodeCount += 1;
  }

  // Each node's tangent is the normalized difference of the unit directions to its neighbours.
  public void computeTangents(final boolean loop) {
    // Run once after the last addNode, because each call with loop set adds the closing length to
    // totalLength again; the walk needs at least two nodes.
    final int[] bppoints = this.points;
    final int[] bptangents = this.tangents;
    final int[] bpcoeffs = this.coeffs;
    final int[] localVecA = tmpVecA;
    final int[] localVecB = tmpVecB;
    final int[] localVecC = tmpVecC;
    // The walk starts at node 1 and wraps modulo nodeCount until it returns to 1, so each node is
    // visited once, with node 0 last.
    int nodeIndex = 1;
    do {
      int nextIndex = nodeIndex + 1;
      nextIndex %= this.nodeCount;
      int prevIndex = nodeIndex - 1;
      prevIndex += this.nodeCount;
      prevIndex %= this.nodeCount;
      int nodeBase = nodeIndex * 3;
      int nextBase = nextIndex * 3;
      int prevBase = prevIndex * 3;
      // An open path's last node has no forward neighbour; the zero vector leaves its tangent
      // pointing away from its previous node.
      if (loop || (nodeIndex != this.nodeCount - 1)) {
        localVecA[0] = (bppoints[(nextBase + 0)] - bppoints[(nodeBase + 0)]);
        localVecA[1] = (bppoints[(nextBase + 1)] - bppoints[(nodeBase + 1)]);
        localVecA[2] = (bppoints[(nextBase + 2)] - bppoints[(nodeBase + 2)]);
        FixedMath.normalize3(localVecA);
      } else {
        localVecA[0] = 0;
        localVecA[1] = 0;
        localVecA[2] = 0;
      }
      // Likewise the first node of an open path takes only the direction toward its next node.
      if (loop || (nodeIndex != 0)) {
        localVecB[0] = (bppoints[(prevBase + 0)] - bppoints[(nodeBase + 0)]);
        localVecB[1] = (bppoints[(prevBase + 1)] - bppoints[(nodeBase + 1)]);
        localVecB[2] = (bppoints[(prevBase + 2)] - bppoints[(nodeBase + 2)]);
        FixedMath.normalize3(localVecB);
      } else {
        localVecB[0] = 0;
        localVecB[1] = 0;
        localVecB[2] = 0;
      }
      // On a straight run the forward and backward unit vectors are opposite, so their difference
      // is twice the forward direction; at a bend it bisects the direction to the next node and
      // the direction away from the previous one.
      localVecC[0] = (localVecA[0] - localVecB[0]);
      localVecC[1] = (localVecA[1] - localVecB[1]);
      localVecC[2] = (localVecA[2] - localVecB[2]);
      FixedMath.normalize3(localVecC);
      System.arraycopy(localVecC, 0, bptangents, nodeBase, 3);
      nodeIndex = (nodeIndex + 1) % this.nodeCount;
    } while (nodeIndex != 1);
    // The closing segment back to node 0 goes into the last node's slot, which evaluateAtDistance
    // uses when the next node wraps to 0.
    if (loop) {
      nodeIndex = this.nodeCount - 1;
      final int lastBase = nodeIndex * 3;
      localVecA[0] = bppoints[0] - bppoints[(lastBase + 0)];
      localVecA[1] = bppoints[1] - bppoints[(lastBase + 1)];
      localVecA[2] = bppoints[2] - bppoints[(lastBase + 2)];
      final int segLength = FixedMath.sqrt(FixedMath.lengthSquared3(localVecA));
      this.segLengths[nodeIndex] = segLength;
      this.invSegLengths[nodeIndex] = FixedMath.divide(FixedMath.ONE, segLength);
      this.totalLength += segLength;
    }
    this.invTotalLength = FixedMath.divide(FixedMath.ONE, this.totalLength);
    // Each start tangent is pre-scaled by its own segment length, so evaluateAtDistance only
    // scales the end tangent; an open path's last node gets zero because its segment length is
    // zero.
    for (nodeIndex = 0; nodeIndex < this.nodeCount; nodeIndex += 1) {
      final int index = nodeIndex * 3;
      final int segLength = this.segLengths[nodeIndex];
      bpcoeffs[(index + 0)] = FixedMath.mul(bptangents[(index + 0)], segLength);
      bpcoeffs[(index + 1)] = FixedMath.mul(bptangents[(index + 1)], segLength);
      bpcoeffs[(index + 2)] = FixedMath.mul(bptangents[(index + 2)], segLength);
    }
  }

  // Bisects the section for the path distance closest to (px, pz); result[1] gets that distance,
  // result[0] the signed offset from the path.
  public void findHeadingAt(final int[] result, int px, int pz, final int section) {
    // The range runs from this section's start to the next section's start, wrapping to section 0
    // after the last.
    int nextSection = section + 1;
    int numSections = this.getSectionCount();
    nextSection = nextSection >= numSections ? nextSection - numSections : nextSection;
    int start = this.getSectionStart(section);
    int end = this.getSectionStart(nextSection);
    // A next start of zero, as for section 0 at node 0, is replaced by the full length so the
    // range stays ordered.
    if (end == 0)
      end = this.totalLength;
    final int[] localTmpVecE = tmpVecE;
    final int[] localTmpVecF = tmpVecF;
    // Each pass compares squared XZ distances from the query point to both ends and moves the
    // farther end to the midpoint. This relies on the distance falling steadily toward a single
    // closest point inside the section.
    do {
      this.evaluateAtDistance(start, localTmpVecE, null, null);
      this.evaluateAtDistance(end, localTmpVecF, null, null);
      final int distStart = FixedMath.lengthSquared(localTmpVecE[0] - px, localTmpVecE[2] - pz);
      final int distEnd = FixedMath.lengthSquared(localTmpVecF[0] - px, localTmpVecF[2] - pz);
      // Shift binds looser than plus, so this is (end + start) >> 1, the midpoint.
      final int dist = end + start >> 1;
      if (distStart < distEnd)
        end = dist;
      else
        start = dist;
    } while (Math.abs(start - end) > 65);
    // The loop stops once the ends are at most 65 apart, and their midpoint becomes the distance
    // along the path.
    final int dist = end + start >> 1;
    result[1] = dist;
    // Fills E with the position and F with the tangent at that distance.
    this.evaluateAtDistance(result[1], localTmpVecE, localTmpVecF, null);
    px = localTmpVecE[0] - px;
    pz = localTmpVecE[2] - pz;
    final int angle = FixedMath.length2(px, pz);
    // The sign comes from the XZ cross product of the query-to-path vector with the tangent.
    // Example: with the tangent along +x and the query point at larger z than the path point, dz
    // is negative, cross is positive, and result[0] is positive.
    final int cross = FixedMath.mul(px, localTmpVecF[2]) - FixedMath.mul(pz, localTmpVecF[0]);
    result[0] = cross < 0 ? -angle : angle;
  }

  // Fills position and tangent at the given path distance; returns the segment's start node.
  public int evaluateAtDistance(final int dist, final int[] posOut, final int[] tangentOut, final int[] deriv2Out) {
    // The node whose segment contains dist; its successor wraps to 0, which is the closing segment
    // on a looped path.
    final int node = findNodeAtDistance(dist);
    final int nextNode = node + 1 >= this.nodeCount ? 0 : node + 1;
    final int nodeBase = node * 3;
    final int nextBase = nextNode * 3;
    final int nodeStart = this.cumDistances[node];
    final int offset = dist - nodeStart;
    // t runs from 0 at this node to FixedMath.ONE at the next. Example: 25 units into a 50-unit
    // segment gives t = ONE / 2.
    int t = FixedMath.mul(offset, this.invSegLengths[node]);
    final int[] localTangents = this.tangents;
    final int[] endTangent = tmpVecA;
    final int[] startPoint = tmpVecB;
    final int[] endPoint = tmpVecC;
    final int[] startTangent = tmpVecD;
    final int segLength = this.segLengths[node];
    // The end tangent uses the next node's direction but this segment's length, the same scale
    // coeffs applies at the start, so both Hermite tangents fit the segment.
    endTangent[0] = FixedMath.mul(localTangents[(nextBase + 0)], segLength);
    endTangent[1] = FixedMath.mul(localTangents[(nextBase + 1)], segLength);
    endTangent[2] = FixedMath.mul(localTangents[(nextBase + 2)], segLength);
    System.arraycopy(this.points, nextBase, endPoint, 0, 3);
    System.arraycopy(this.points, nodeBase, startPoint, 0, 3);
    System.arraycopy(this.coeffs, nodeBase, startTangent, 0, 3);
    if (posOut != null) {
      this.interpolatePosition(startPoint, startTangent, endPoint, endTangent, t, posOut);
    }
    if (tangentOut != null) {
      this.interpolateTangent(startPoint, startTangent, endPoint, endTangent, t, tangentOut);
    }
    return node;
  }

  /**
   * Stops at the first segment whose end reaches dist, so a distance exactly on a node belongs to
   * the segment ending there. Example: lengths 10 and 20 with dist 10 give node 0, and dist 11
   * gives node 1. A dist of zero or less gives node 0.
   */
  public int findNodeAtDistance(final int dist) {
    final int[] lengths = this.segLengths;
    int travelled = 0;
    int node = 0;
    while (lengths[node] + travelled < dist) {
      travelled += lengths[node];
      node++;
      // Past the last node the index restarts at 0 while travelled keeps growing, so the loop ends
      // once the accumulated laps cover dist.
      if (node == this.nodeCount) {
        DebugLog.log("getNodeAtDistance() argh - Passed node count");
        node = 0;
      }
    }
    return node;
  }

  // Derivative of the cubic Hermite segment at t (16.16 fixed point).
  private void interpolateTangent(final int[] start, final int[] startTangent, final int[] end, final int[] endTangent,
      final int t, final int[] out) {
    final int startX = start[0];
    final int startY = start[1];
    final int startZ = start[2];
    final int endX = end[0];
    final int endY = end[1];
    final int endZ = end[2];
    final int startTanX = startTangent[0];
    final int startTanY = startTangent[1];
    final int startTanZ = startTangent[2];
    final int endTanX = endTangent[0];
    final int endTanY = endTangent[1];
    final int endTanZ = endTangent[2];
    // Each int coefficient sum times a long power of t carries 16 extra fraction bits, which the
    // single >> 16 removes; the sums themselves are formed in int arithmetic.
    final long tSquared = FixedMath.mul(t, t);
    final long tLinear = t;
    // Check: at t = 0 only the start tangent remains, and at t = ONE the terms give 6p0 − 6p1 +
    // 3m0 + 3m1 − 6p0 + 6p1 − 4m0 − 2m1 + m0 = m1, the end tangent.
    out[0] = (int) ((startX * 6 + endX * -6 + startTanX * 3 + endTanX * 3) * tSquared
        + (startX * -6 + endX * 6 + startTanX * -4 + endTanX * -2) * tLinear >> 16) + startTanX;
    out[1] = (int) ((startY * 6 + endY * -6 + startTanY * 3 + endTanY * 3) * tSquared
        + (startY * -6 + endY * 6 + startTanY * -4 + endTanY * -2) * tLinear >> 16) + startTanY;
    out[2] = (int) ((startZ * -6 + endZ * 6 + startTanZ * -4 + endTanZ * -2) * tLinear
        + tSquared * (startZ * 6 + endZ * -6 + startTanZ * 3 + endTanZ * 3) >> 16) + startTanZ;
  }

  // Position on the cubic Hermite segment at t (16.16 fixed point).
  private void interpolatePosition(final int[] start, final int[] startTangent, final int[] end, final int[] endTangent,
      final int t, final int[] out) {
    final int startX = start[0];
    final int startY = start[1];
    final int startZ = start[2];
    final int endX = end[0];
    final int endY = end[1];
    final int endZ = end[2];
    final int startTanX = startTangent[0];
    final int startTanY = startTangent[1];
    final int startTanZ = startTangent[2];
    final int endTanX = endTangent[0];
    final int endTanY = endTangent[1];
    final int endTanZ = endTangent[2];
    // tCubed is built from the already rounded t squared, so it carries the rounding of both
    // multiplies.
    final long tSquared = FixedMath.mul(t, t);
    final long tCubed = FixedMath.mul(t, (int) tSquared);
    final long tLinear = t;
    // At t = 0 only the start point remains, and at t = ONE the terms give p0 + (2p0 − 2p1 + m0 +
    // m1) + (3p1 − 3p0 − 2m0 − m1) + m0 = p1, so adjacent segments meet at their shared node.
    out[0] = startX + (int) ((startX * 2 + endX * -2 + startTanX + endTanX) * tCubed
        + (endX * 3 + startX * -3 + startTanX * -2 - endTanX) * tSquared + startTanX * tLinear >> 16);
    out[1] = startY + (int) ((endY * 3 + startY * -3 + startTanY * -2 - endTanY) * tSquared
        + (startY * 2 + endY * -2 + startTanY + endTanY) * tCubed + startTanY * tLinear >> 16);
    out[2] = (int) ((startZ * 2 + endZ * -2 + startTanZ + endTanZ) * tCubed
        + (endZ * 3 + startZ * -3 + startTanZ * -2 - endTanZ) * tSquared + startTanZ * tLinear >> 16) + startZ;
  }

  public int allocateTrackingId() {
    // Ids are handed out from 0 in order. The bound check only goes to DebugLog; if that returns
    // at id 200, the writes below throw ArrayIndexOutOfBoundsException.
    final int id = this.nextTrackingId;
    this.nextTrackingId += 1;
    DebugLog.log(id < 200, "run out of tracking ids!");
    this.trackedValues[id] = 0;
    this.trackedPositions[id] = 0;
    this.trackedFrames[id][0] = 0;
    this.trackedFrames[id][1] = 0;
    this.trackedFrames[id][2] = 0;
    this.trackedOffsets[id][0] = 0;
    this.trackedOffsets[id][1] = 0;
    this.trackedOffsets[id][2] = 0;
    // The slot starts dirty, so the first read evaluates the path at distance 0 instead of
    // returning the zeroed frame.
    this.dirtyFlags[id] = 1;
    return id;
  }

  /**
   * Corrects by one lap only. With length 1000, 1200 becomes 200, -300 becomes 700 and 2500
   * becomes 1500; 1000 stays 1000 because the test is strictly greater.
   */
  public int wrapPosition(final int pos) {
    int wrapped = pos;
    if (wrapped > this.totalLength) {
      wrapped -= this.totalLength;
    }
    if (wrapped < 0) {
      wrapped += this.totalLength;
    }
    return wrapped;
  }

  public int getTotalLength() {
    return this.totalLength;
  }

  public void setTrackedPosition(final int id, final int pos) {
    final int wrapped = wrapPosition(pos);
    // An unchanged distance keeps the cached frame valid, so no re-evaluation is scheduled.
    if (this.trackedPositions[id] == wrapped) {
      return;
    }
    this.trackedPositions[id] = wrapped;
    this.dirtyFlags[id] |= DIRTY_FLAG;
  }

  public int getTrackedPosition(final int id) {
    return this.trackedPositions[id];
  }

  /**
   * Gives the shorter signed way around a loop from one id to the other; unary minus binds tighter
   * than the shift, so the lower bound is (-totalLength) >> 1. Example: with length 1000, going
   * from 900 to 100 turns the raw -800 into 200.
   */
  public int getTrackedDelta(final int fromId, final int toId) {
    int delta = this.trackedPositions[toId] - this.trackedPositions[fromId];
    if (delta > this.totalLength >> 1) {
      delta -= this.totalLength;
    } else if (delta < -this.totalLength >> 1) {
      delta += this.totalLength;
    }
    return delta;
  }

  /**
   * The returned array is the stored position itself and is overwritten in place when this id is
   * next re-evaluated.
   */
  public int[] getTrackedFrame(final int id) {
    this.updateTrackedValue(id);
    return this.trackedFrames[id];
  }

  /**
   * Holds the tangent, because updateTrackedValue passes this array as evaluateAtDistance's
   * tangent output.
   */
  public int[] getTrackedOffset(final int id) {
    this.updateTrackedValue(id);
    return this.trackedOffsets[id];
  }

  public int getTrackedValue(final int id) {
    this.updateTrackedValue(id);
    return this.trackedValues[id];
  }

  /**
   * Evaluation is lazy, so several position changes between reads cost one path evaluation.
   */
  private void updateTrackedValue(final int id) {
    final byte dirty = this.dirtyFlags[id];
    if ((dirty & 1) == 0) {
      return;
    }
    this.trackedValues[id] = this.evaluateAtDistance(this.trackedPositions[id], this.trackedFrames[id],
        this.trackedOffsets[id], null);
    this.dirtyFlags[id] &= (byte) ~DIRTY_FLAG;
  }

  public int getNodeCount() {
    return this.nodeCount;
  }

  /**
   * Relies on sections numbered from 0 with the last node carrying the highest number, and needs
   * at least one node.
   */
  public int getSectionCount() {
    return this.sections[this.nodeCount - 1] + 1;
  }

  /**
   * Returns the running distance of the first node tagged with the section. An unknown section is
   * reported through DebugLog and yields 0, the same as section 0.
   */
  public int getSectionStart(final int section) {
    int start = 0;
    for (int node = 0; node < this.nodeCount; node += 1) {
      if (this.sections[node] == section) {
        start = this.cumDistances[node];
        return start;
      }
    }
    DebugLog.log(false, "Section not found: " + section);
    return start;
  }

  public int getNodeDistance(final int node) {
    return this.cumDistances[node];
  }

  public int getKind(final int node) {
    return this.kinds[node];
  }

  public int getFlags(final int node) {
    return this.flags[node];
  }

  public int getSection(final int node) {
    return this.sections[node];
  }

  /**
   * Moves the id along the path by delta; setTrackedPosition wraps the result and marks the id
   * dirty only if its distance changes.
   */
  public void offsetTracked(final int id, final int delta) {
    this.setTrackedPosition(id, this.trackedPositions[id] + delta);
  }
}
