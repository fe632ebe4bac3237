/*
 * Top node group that also holds the camera used by renderScene; it stays null until setCamera.
 */
package app.scene;

public class SceneRoot extends NodeGroup {
	private CameraNode camera;

	public SceneRoot() {
		camera = null;
	}

	public void setCamera(CameraNode camera) {
		this.camera = camera;
	}

	public CameraNode getCamera() {
		return camera;
	}
}
