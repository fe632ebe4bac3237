/*
 * Base scene node with a parent link and an enabled flag. It builds its world matrix from its own
 * translation, scale, rotation and local matrix, then from its parent's world matrix.
 */
package app.scene;

import com.badlogic.gdx.math.Matrix4;

public abstract class SceneNode extends Transformable {
	private SceneNode parent = null;
	private boolean enabled = true;

	protected SceneNode() {
		super();
	}

	public void updateTransform() {
		// Composition order is translate, scale, rotate, then local, so points pass through the
		// local matrix first and the translation last. The parent's matrix goes on the left, so
		// the parent must be updated before its children.
		worldMatrix.idt();
		worldMatrix.translate(translation);
		worldMatrix.scl(scale);
		worldMatrix.rotate(rotation);
		worldMatrix.mul(localMatrix);
		if (parent != null) {
			Matrix4 tmp = new Matrix4();
			tmp.set(parent.worldMatrix);
			worldMatrix.set(tmp.mul(worldMatrix));
		}
	}

	public void render(SceneRenderer render){ }

	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

	public float getDuration() {
		return 0f;
	}

	public void setParent(SceneNode node) {
		parent = node;
	}

	public SceneNode getParent() {
		return parent;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
