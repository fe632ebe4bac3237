/*
 * Wraps a model instance as a scene node and plays the model's first animation, if it has one,
 * through an animation controller. setTime seeks the clip and records the seek point in seconds.
 * advance then turns an absolute millisecond time into the step the controller still needs.
 * applyNodeTransform copies a named node's global matrix into a Transform, with the translation
 * rescaled.
 */
package app.scene;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

public class AnimatedModelNode extends SceneNode {
	private ModelInstance instance;
	private AnimationController animationController;
	private Animation animation;
	private String animationId;
	/**
	 * Seconds of the last setTime seek; advance subtracts it along with the clip's current time.
	 */
	float timeOffset;

	public AnimatedModelNode(AnimatedModelNode clone) {
		instance = clone.instance.copy();
		initialize();
	}
	public AnimatedModelNode(Model model) {
		super();
		instance = new ModelInstance(model);
		initialize();
	}

	private void initialize() {
		Array<Node> nodes = instance.nodes;
		// Without animations, the animation and its controller stay null, so getDuration, setTime
		// and advance need a model that has at least one.
		if (instance.animations.size > 0) {
			animation = instance.animations.first();
			animationId = animation.id;
			animationController = new AnimationController(instance);
			animationController.setAnimation(animationId);
		}
	}

	public void applyNodeTransform(String nodeId, Transform transform) {
		Matrix4 nodeMatrix = instance.getNode(nodeId).globalTransform;
		// Working on a copy leaves the node's own global matrix unchanged while its translation is
		// rescaled.
		Matrix4 result = nodeMatrix.cpy();
		// scale the node's translation by a fixed factor
		Vector3 vector = new Vector3();
		result.getTranslation(vector);
		// For example, a translation of (64, 0, 0) becomes (50, 0, 0); the rotation and scale
		// parts of the matrix stay as they are.
		vector.scl(.78125f);
		result.setTranslation(vector);
		transform.setMatrix(result);
	}

	@Override
	public float getDuration() {
		return animation.duration;
	}

	@Override
	public void setTime(int time) {
		timeOffset = time / 1000f;
		animationController.setAnimation(animationId, time / 1000f, -1, -1, 1.0f, null);
	}

	@Override
	public void advance(int millis) {
		// The step is the absolute time in seconds minus the clip time and the offset; for
		// example, 2000 ms with a clip time of 0.5 and an offset of 0.5 gives 1.0.
		float delta = millis / 1000f - animationController.current.time - timeOffset;
		animationController.update(delta);
	}

}
