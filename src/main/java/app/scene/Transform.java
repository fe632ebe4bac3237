/*
 * Mutable wrapper around one 4x4 matrix. Operations compose onto it in place, and the setters copy
 * values in rather than keeping the given matrix.
 */
package app.scene;

import com.badlogic.gdx.math.Matrix4;

public class Transform {
	private Matrix4 matrix;

	public Transform() {
		matrix = new Matrix4();
	}

	public void invert() {
		matrix.inv();
	}

	public void scale(float x, float y, float z) {
		matrix.scale(x, y, z);
	}

	public void rotate(float angle, float x, float y, float z) {
		// The angle is in degrees, as Matrix4.rotate expects.
		matrix.rotate(x, y, z, angle);
	}

	public void multiply(Transform other) {
		matrix.mul(other.matrix);
	}

	public void setMatrix(Matrix4 matrix) {
		this.matrix.set(matrix);
	}

	public void setFromRowMajor(float[] m) {
		// Transposes a row-major array into libGDX's column-major order, so m[1] (row 0, column 1)
		// lands at mm[4]. The array needs at least 16 values.
		float[] mm = new float[m.length];
		mm[0] = m[0]; mm[1] = m[4]; mm[2] = m[8]; mm[3] = m[12];
		mm[4] = m[1]; mm[5] = m[5]; mm[6] = m[9]; mm[7] = m[13];
		mm[8] = m[2]; mm[9] = m[6]; mm[10] = m[10]; mm[11] = m[14];
		mm[12] = m[3]; mm[13] = m[7]; mm[14] = m[11]; mm[15] = m[15];
		this.matrix.set(mm);
	}

	public void setIdentity() {
		matrix.idt();
	}

	public void translate(float xv, float yv, float zv) {
		matrix.translate(xv, yv, zv);
	}

	public void setFrom(Transform from) {
		matrix.set(from.matrix);
	}

	public void transformVectors(float[] vec) {
		// Treats vec as packed 4-component vectors, so 8 floats make 2 vectors, and replaces each
		// with the matrix times that vector.
		Matrix4.mulVec(matrix.val, vec, 0, vec.length / 4, 4);
	}

	public Matrix4 getMatrix() {
		return matrix;
	}
}
