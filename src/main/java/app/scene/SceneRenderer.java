/*
 * Process-wide singleton wrapping one ModelBatch. Each frame it updates transforms, opens the
 * batch with a camera, lets nodes submit their model instances, then closes the batch. After
 * dispose, getInstance builds a fresh renderer.
 */
package app.scene;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class SceneRenderer {
	private static SceneRenderer instance;
	private CameraNode camera;
	private ModelBatch batch;

	private SceneRenderer() {
		batch = new ModelBatch();
	}

	public static boolean isCreated() {
		return instance != null;
	}
	
	public static SceneRenderer getInstance() {
		if (instance == null)
			instance = new SceneRenderer();
		return instance;
	}

	public void setViewport(int x, int y, int width, int height) {
	}

	public void setCamera(CameraNode camera, Transform transform) {
		this.camera = camera;
		// Overwrites the camera node's local matrix with the transform's values.
		camera.setTransform(transform);
	}

	public void renderNode(SceneNode node) {
		// setCamera must come first, because camera stays null until then.
		camera.updateTransform();
		node.updateTransform();
		beginBatch(camera.getCamera());
		node.render(this);
		endBatch();
	}

	public void renderScene(SceneRoot root) {
		root.updateTransform();
		// Draws with the camera stored in the root, not the one given to setCamera.
		beginBatch(root.getCamera().getCamera());
		root.render(this);
		endBatch();
	}

	public void beginBatch(Camera camera) {
		camera.update();
		batch.begin(camera);
	}

	public void renderInstance(ModelInstance instance, boolean blend) {
		if (blend) {
			// Flushing draws everything queued so far, so the blended instance is drawn after it.
			batch.flush();
		}
		batch.render(instance);
	}

	public void endBatch() {
		batch.end();
		batch.flush();
	}

	public void dispose() {
		batch.dispose();
		batch = null;
		instance = null;
	}
}
