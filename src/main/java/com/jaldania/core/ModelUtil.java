/*
 * Static helpers that let game code drive the scene graph with fixed-point integers, converting
 * each int through FixedMath, or by 1/65536 in lookAtTransform and projectToScreen, before the
 * float scene calls. The material helpers walk NodeGroup trees recursively and touch only the
 * first material slot of each ModelNode. The methods share four static scratch buffers, so calls
 * must not run concurrently, and data left in a buffer is overwritten by the next call that uses
 * it.
 */
package com.jaldania.core;

import app.scene.AnimatedModelNode;
import app.scene.CameraNode;
import app.scene.MaterialSlot;
import app.scene.ModelNode;
import app.scene.Modifier;
import app.scene.NodeGroup;
import app.scene.RenderOptions;
import app.scene.SceneNode;
import app.scene.TextureSlot;
import app.scene.Transform;
import app.scene.Transformable;
import com.jaldania.util.FixedMath;

public class ModelUtil implements LookupTable {

  private static final Transform tmpMatrixA = new Transform();
  private static final Transform tmpMatrixB = new Transform();
  private static final float[] tmpVec4 = new float[4];
  private static final float[] tmpMatrixValues = new float[16];

  /**
   * Detaches node from its parent, if it has one, and returns it for chaining; null or a root node
   * passes through unchanged. The parent must be a NodeGroup, or the cast fails.
   */
  public static SceneNode unlink(SceneNode node) {
    if (node != null && node.getParent() != null)
      ((NodeGroup) node.getParent()).removeChild(node);
    return node;
  }

  public static void setFrustum(CameraNode camera, int fov, int near, int far) {
    camera.setFrustum(FixedMath.toFloat(fov), FixedMath.toFloat(near),
        FixedMath.toFloat(far));
  }

  /**
   * Leaves dst = projection × inverse(src); the inverse is built in tmpMatrixB, so src itself is
   * not modified.
   */
  public static void applyTransform(CameraNode camera, Transform src,
      Transform dst) {
    camera.applyProjection(dst);
    Transform tmp = tmpMatrixB;
    tmp.setFrom(src);
    tmp.invert();
    dst.multiply(tmp);
  }

  // Prepares the first material slot of a model, or of every model below a
  // group, according to the given bit flags.
  public static void prepareNodeFlags(SceneNode node, int flags) {

    ModelNode m = node instanceof ModelNode ? (ModelNode) node : null;
    if (m != null) {
      MaterialSlot slot = m.getMaterialSlot(0);
      // Bit 4 replaces an existing slot with a copy so the edits below do not reach the slot the
      // model held before. A missing slot is created when any of the low four bits is set, so
      // flags such as 16 leave a slotless model untouched.
      if ((flags & 4) != 0 && slot != null) {
        slot = (MaterialSlot) slot.copy();
        m.setMaterialSlot(0, slot);
      } else if (slot == null && (flags & 0xf) != 0) {
        slot = new MaterialSlot();
        m.setMaterialSlot(0, slot);
      }

      RenderOptions r = (slot != null) ? slot.getOptions() : null;
      // Options are created for bits 1 or 8 (mask 9) and the modifier for bits 1, 2 or 4 (mask 7),
      // so the setters below find them present. Example: flags 3 on a bare model creates slot,
      // options and modifier, sets slot index 1, hides and unlights it, and enables the modifier.
      if (r == null && (flags & 9) != 0) {
        r = new RenderOptions();
        slot.setOptions(r);
      }

      Modifier mfr = (slot != null) ? slot.getModifier() : null;
      if ((flags & 4) != 0 && mfr != null) {
        mfr = (Modifier) mfr.copy();
        slot.setModifier(mfr);
      }
      if (mfr == null && (flags & 7) != 0) {
        mfr = new Modifier();
        slot.setModifier(mfr);
      }

      if ((flags & 1) != 0) {
        slot.setIndex(1);
        r.setHidden(true);
        r.setLit(false);
      }
      if ((flags & 2) != 0)
        mfr.setEnabled(true);
      if ((flags & 4) != 0)
        mfr.setLayer(169);

      // Bit 8 depends on the render layer: layers 65 and 66 get full opacity, hidden, unlit and
      // slot index 2; layer 64 gets only full opacity; any other layer is left as is.
      if ((flags & 8) != 0) {
        if (r != null
            && (r.getLayer() == 65 || r.getLayer() == 66)) {
          r.setOpacity(1.0f);
          r.setHidden(true);
          r.setLit(false);
          slot.setIndex(2);
        } else if (r != null && r.getLayer() == 64)
          r.setOpacity(1.0f);
      }

    } else if (node instanceof NodeGroup) {
      NodeGroup ng = (NodeGroup) node;
      int count = ng.getChildCount();
      // Groups pass the same flags to every direct child; other node types are ignored.
      for (int i = 0; i < count; ++i) {
        prepareNodeFlags(ng.getChild(i), flags);
      }
    }
  }

  public static void applyTexture(SceneNode node, TextureSlot texture) {
    if (node instanceof ModelNode) {
      ModelNode m = (ModelNode) node;
      MaterialSlot slot = m.getMaterialSlot(0);
      // A slot is only created when there is a texture to put in it; a null texture changes nothing.
      if (slot == null && texture != null) {
        slot = new MaterialSlot();
        m.setMaterialSlot(0, slot);
      }
      if (!(slot == null || texture == null))
        slot.setTexture(0, texture);
    } else if (node instanceof NodeGroup) {
      NodeGroup ng = (NodeGroup) node;
      int count = ng.getChildCount();
      for (int i = 0; i < count; ++i) {
        applyTexture(ng.getChild(i), texture);
      }
    }
  }

  /**
   * Fills tmpMatrixA through applyNodeTransform for name, then transforms points in place; points
   * must hold at least four fixed-point components.
   */
  public static void loadMatrixByName(AnimatedModelNode dbm, String name,
      int[] points) {
    Transform tmp = tmpMatrixA;
    dbm.applyNodeTransform(name, tmp);
    transformPoints(tmp, points);
  }

  public static void translate(Transform transform, int x, int y, int z) {
    transform.translate(FixedMath.toFloat(x), FixedMath.toFloat(y),
        FixedMath.toFloat(z));
  }

  public static void rotate(Transform transform, int angle, int x, int y,
      int z) {
    transform.rotate(FixedMath.toFloat(angle), FixedMath.toFloat(x),
        FixedMath.toFloat(y), FixedMath.toFloat(z));
  }

  // Builds a look-at view transform from fixed-point (16.16) source and
  // target positions.
  public static void lookAtTransform(Transform transform, int sx, int sy,
      int sz, int tx, int ty, int tz) {
    if (transform == null)
      return;
    float px = 0.000015258789f * sx;
    float py = 0.000015258789f * sy;
    float pz = 0.000015258789f * sz;
    float fx = 0.000015258789f * (tx - sx);
    float fy = 0.000015258789f * (ty - sy);
    float fz = 0.000015258789f * (tz - sz);
    // Dividing by 65536 turns 16.16 values into floats (65536 becomes 1.0). Target must differ
    // from source, and the forward direction must not be purely vertical, or a normalization
    // divides by zero.
    float inv = 1f / (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
    fx *= inv;
    fy *= inv;
    fz *= inv;
    inv = 1f / (float) Math.sqrt(fz * fz + fx * fx);
    // Right is (-fz, 0, fx) normalized, horizontal and perpendicular to forward; up is right ×
    // forward, already unit length.
    float rx = -fz * inv;
    float rz = inv * fx;
    float ux = -(rz * fy);
    float uy = rz * fx - rx * fz;
    float uz = rx * fy;
    float[] v = tmpMatrixValues;
    // Rows hold right, up and negated forward; after translating by the negated eye, the matrix is
    // inverted. Example: source at the origin looking at (0, 0, -65536) gives forward (0, 0, -1),
    // right (1, 0, 0) and up (0, 1, 0), so the rotation rows are the identity.
    v[0] = rx;
    v[1] = 0;
    v[2] = rz;
    v[3] = 0;
    v[4] = ux;
    v[5] = uy;
    v[6] = uz;
    v[7] = 0;
    v[8] = -fx;
    v[9] = -fy;
    v[10] = -fz;
    v[11] = 0;
    v[12] = 0;
    v[13] = 0;
    v[14] = 0;
    v[15] = 1;
    transform.setFromRowMajor(v);
    transform.translate(-px, -py, -pz);
    transform.invert();
  }

  public static void transformPoints(Transform m, int[] ps) {
    float[] in = tmpVec4;
    for (int i = 0; i < 4; ++i) {
      in[i] = FixedMath.toFloat(ps[i]);
    }
    m.transformVectors(in);
    for (int i = 0; i < 4; ++i) {
      ps[i] = FixedMath.toFixed(in[i]);
    }
  }

  public static void resetScale(Transformable node) {
    if (node != null)
      node.setScale(0.1f, 0.1f, 0.1f);
  }

  public static void setUniformScale(Transformable node, float scaleBase) {
    if (node != null) {
      node.setScale(scaleBase, scaleBase, scaleBase);
    }
  }

  public static void setUniformScaleInt(Transformable node,
      int scaleBase) {
    float scale = FixedMath.toFloat(scaleBase);
    node.setScale(scale, scale, scale);
  }

  public static void setTranslation(Transformable node, int x,
      int y, int z) {
    node.setTranslation(FixedMath.toFloat(x),FixedMath.toFloat(y),FixedMath.toFloat(z));
  }

  public static void setRotationAxis(Transformable node, int axisX,
      int axisY, int axisZ, int rotationRadians) {
    node.setAxisAngle(FixedMath.toFloat(axisX), FixedMath.toFloat(axisY),
        FixedMath.toFloat(axisZ), FixedMath.toFloat(rotationRadians));
  }

  public static void projectToScreen(int[] screenPos, int[] pos, int width,
      int height, Transform matrix) {
    float[] tmp = tmpVec4;

    // pos is 16.16 fixed point and treated as a point with w = 1; only its first three entries are
    // read.
    tmp[0] = pos[0] * 0.000015258789f;
    tmp[1] = pos[1] * 0.000015258789f;
    tmp[2] = pos[2] * 0.000015258789f;
    tmp[3] = 1;
    matrix.transformVectors(tmp);

    // w is scaled by 1.5, and x, y by 0.8 after the divide. Example: clip (0.5, 0, z, 1) with
    // width 800 gives 0.5 / 1.5 × 0.8 ≈ 0.267, so x = 0.267 × 800 + 400 = 613; screen y follows
    // clip y with no flip.
    float w = tmp[3] * 1.5f;
    if (w > 0) {
      w = 1f / w;
      tmp[0] *= w;
      tmp[1] *= w;

      tmp[0] *= 0.8f;
      tmp[1] *= 0.8f;

      screenPos[0] = (int) (tmp[0] * width + (width >> 1));
      screenPos[1] = (int) (tmp[1] * height + (height >> 1));
    } else {
      // A point with w ≤ 0 gets Integer.MAX_VALUE in both coordinates as an off-screen marker.
      screenPos[0] = Integer.MAX_VALUE;
      screenPos[1] = Integer.MAX_VALUE;
    }
  }

  /**
   * ModelNode and AnimatedModelNode are copied through their copy constructors, and groups are
   * rebuilt child by child; any other type leaves r null and the calls below fail, so node must be
   * one of these.
   */
  public static SceneNode copyNode(SceneNode node) {
    SceneNode r = null;
    if (node instanceof ModelNode) {
      r = new ModelNode((ModelNode) node);
      ModelNode dn = (ModelNode) r;
      ModelNode sn = (ModelNode) node;
      dn.setBlendMode(sn.getBlendMode());
    } else if (node instanceof AnimatedModelNode) {
      r = new AnimatedModelNode((AnimatedModelNode) node);
    } else if (node instanceof NodeGroup) {
      NodeGroup dn = new NodeGroup();
      NodeGroup sn = (NodeGroup) node;
      int count = sn.getChildCount();
      for (int i = 0; i < count; ++i) {
        dn.addChild(copyNode(sn.getChild(i)));
      }
      r = dn;
    }

    // The transform is read into tmpVec4 only after all children are copied, so the recursive
    // calls cannot overwrite values still in use.
    r.setTag(node.getTag());
    float[] tmp = tmpVec4;
    node.getTranslation(tmp);
    r.setTranslation(tmp[0], tmp[1], tmp[2]);
    node.getAxisAngle(tmp);
    r.setAxisAngle(tmp[0], tmp[1], tmp[2], tmp[3]);
    node.getScale(tmp);
    r.setScale(tmp[0], tmp[1], tmp[2]);
    return r;
  }

  public static void scale(Transform transform, int sx, int sy, int sz) {
    transform.scale(FixedMath.toFloat(sx), FixedMath.toFloat(sy),
        FixedMath.toFloat(sz));
  }

}
