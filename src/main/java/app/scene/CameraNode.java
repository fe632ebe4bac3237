/*
 * Scene node that owns a 60-degree perspective camera sized to the current screen. It keeps the
 * camera's position and facing in step with the node's world matrix.
 */
package app.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;

public class CameraNode extends SceneNode {
	private PerspectiveCamera camera;

	public CameraNode() {
		super();
		camera = new PerspectiveCamera(60, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public int applyProjection(Transform projection) {
		projection.setMatrix(camera.projection);
		return 0;
	}

	@Override
	public void updateTransform() {
		super.updateTransform();
		worldMatrix.getTranslation(camera.position);
		camera.direction.set(0, 0, -1);
		// The camera looks down local -Z; rotating that vector by the world matrix turns it into
		// the node's facing.
		camera.direction.rot(worldMatrix);
	}

	public void setFrustum(float fovy, float near, float far) {
		camera.fieldOfView = fovy;
		camera.near = near;
		camera.far = far;
		camera.update();
	}

	public PerspectiveCamera getCamera() {
		return camera;
	}
}
