/*
 * Holds a node's scale, rotation and translation, plus a free-form local matrix, from which
 * SceneNode builds the world matrix. The getters copy components into arrays the caller supplies.
 * Rotation can be set, or read back, as an angle in degrees around an axis.
 */
package app.scene;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public abstract class Transformable extends SceneElement {
	public Vector3 scale;
	public Quaternion rotation;
	public Vector3 translation;
	public Matrix4 localMatrix;
	public Matrix4 worldMatrix;

	protected Transformable() {
		scale = new Vector3(1, 1, 1);
		rotation = new Quaternion();
		translation = new Vector3();
		localMatrix = new Matrix4();
		worldMatrix = new Matrix4();
	}

	public void setAxisAngle(float angle, float x, float y, float z) {
		// setFromAxis takes the angle in degrees.
		rotation.setFromAxis(x, y, z, angle);
	}

	public void getAxisAngle(float[] vec) {
		float x = rotation.x;
		float y = rotation.y;
		float z = rotation.z;
		// The angle comes from w = cos(angle/2): for example, w = 0.7071 gives about 1.5708
		// radians, which is reported as 90 degrees.
		float angle = (float)Math.acos(rotation.w) * 2;
		vec[0] = 360f * angle / MathUtils.PI2;
		// The axis is the vector part divided by sin(angle/2); a zero sine, as for the identity
		// rotation, would divide by zero, so that case goes to the else branch.
		if (MathUtils.sin(angle / 2f) > 0 ||  MathUtils.sin(angle / 2f) < 0) {
			vec[1] = x / MathUtils.sin(angle / 2f);
			vec[2] = y / MathUtils.sin(angle / 2f);
			vec[3] = z / MathUtils.sin(angle / 2f);
		}
		else { // no usable axis: report angle 0 and the raw quaternion components
			vec[0] = 0;
			vec[1] = x;
			vec[2] = y;
			vec[3] = z;
		}
	}

	public void scaleBy(float x, float y, float z) {
		// Multiplies onto the current scale rather than replacing it, so a scale of 2 scaled by 3
		// becomes 6.
		scale.x *= x;
		scale.y *= y;
		scale.z *= z;
	}

	public void setTransform(Transform transform) {
		// Copies the matrix values, so later changes to the Transform do not reach this node.
		localMatrix.set(transform.getMatrix());
	}

	public void getScale(float[] values) {
		values[0] = scale.x;
		values[1] = scale.y;
		values[2] = scale.z;
	}

	public void setScale(float x, float y, float z) {
		scale.set(x, y, z);
	}

	public void getTranslation(float[] vec) {
		vec[0] = translation.x;
		vec[1] = translation.y;
		vec[2] = translation.z;
	}

	public void setTranslation(float x, float y, float z) {
		translation.set(x, y, z);
	}
}
