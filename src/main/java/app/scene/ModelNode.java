/*
 * Wraps a model instance, either whole or limited to one root node id, as a drawable scene node.
 * It keeps one MaterialSlot per material and plays the model's first animation. Render copies the
 * node's world matrix into the instance and hands the instance to the SceneRenderer.
 * applyMaterials rewrites the first material from the first slot's first texture and the blend
 * mode. setTime seeks the clip and stores an offset in seconds; advance steps the controller from
 * an absolute millisecond time.
 */
package app.scene;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Animation;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class ModelNode extends SceneNode {
	protected List<MaterialSlot> materialSlots;
	private ModelInstance instance;
	private AnimationController animationController;
	private Animation animation;
	private String animationId;
	/**
	 * Mode 1 is alpha blending, 2 additive and 3 multiplicative; 0 adds no blending attribute.
	 * Mode 2 also makes the renderer flush before drawing this node.
	 */
	private int blendMode = 0;        // blend mode (0..3)
	float timeOffset;

	/**
	 * Copies the other node's instance and rebuilds the slots and animation state; its transforms,
	 * blend mode and slot textures are not carried over.
	 */
	public ModelNode(ModelNode clone) {
		instance = clone.instance.copy();
		initialize();
	}
	public ModelNode(Model model, int tag) {
		super();
		// -1 keeps every node of the model; any other tag selects the root node whose id is the
		// tag's decimal text, so 3 selects node "3".
		if (tag == -1)
			instance = new ModelInstance(model);
		else {
			String[] parts = { "" + tag };
			instance = new ModelInstance(model, parts);
		}
		initialize();
	}

	private void initialize() {
		Array<Material> materials = instance.materials;
		materialSlots = new ArrayList<MaterialSlot>();
		// Slots follow the instance's materials in order, so slot i wraps material i.
		for (int i = 0; i < materials.size; i++) {
			MaterialSlot slot = new MaterialSlot();
			slot.model = this;
			materialSlots.add(slot);
			slot.setMaterial(materials.get(i));
		}
		if (instance.animations.size > 0) {
			animation = instance.animations.first();
			animationId = animation.id;
			animationController = new AnimationController(instance);
			animationController.setAnimation(animationId);
		}
	}

	public MaterialSlot getMaterialSlot(int index) {
		// Returns null for an index past the end instead of throwing; a negative index still
		// reaches get and throws.
		return index > materialSlots.size() - 1 ? null : materialSlots.get(index);
	}

	public void setMaterialSlot(int index, MaterialSlot slot) {
		slot.model = this;
		// An empty list takes the slot as its first entry whatever the index; otherwise the index
		// must already exist, because set does not grow the list.
		if (materialSlots.size() == 0)
			materialSlots.add(slot);
		else
			materialSlots.set(index, slot);
	}

	@Override
	public void render(SceneRenderer renderer) {
		if (isEnabled()) {
			instance.transform.set(worldMatrix);
			// Blend mode 2 asks the renderer to flush the instances queued so far before this one.
			renderer.renderInstance(instance, blendMode == 2);
		}
	}

	public int getBlendMode() {
		return blendMode;
	}

	public void setBlendMode(int blendMode) {
		this.blendMode = blendMode;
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

	public void applyMaterials() {
		// Only index 0 is handled. Texture 0 of the first slot becomes the first material's
		// diffuse texture, with an alpha test at 0.5 and a white diffuse colour so the texture
		// shows unchanged.
		for (int i = 0; i < 1; i++) {
			if (instance.materials.size != 0) {
				TextureSlot textureSlot = materialSlots.get(i).getTexture(0);
				instance.materials.get(0).set(FloatAttribute.createAlphaTest(0.5f));
				instance.materials.get(0).set(TextureAttribute.createDiffuse(textureSlot.texture));
				instance.materials.get(0).set(ColorAttribute.createDiffuse(1.0f, 1.0f, 1.0f, 1.0f));
				// Blend factors: mode 1 gives src*alpha + dst*(1-alpha), mode 2 gives src + dst,
				// and mode 3 gives dst * source colour.
				if (blendMode == 1)
					instance.materials.get(0).set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
				else if (blendMode == 2)
					instance.materials.get(0).set(new BlendingAttribute(GL20.GL_ONE, GL20.GL_ONE));
				else if (blendMode == 3)
					instance.materials.get(0).set(new BlendingAttribute(GL20.GL_ZERO, GL20.GL_SRC_COLOR));
				// Culling is turned off after the blend state, so both sides of each face are drawn.
				instance.materials.get(0).set(IntAttribute.createCullFace(GL20.GL_NONE));
			}
		}
	}
	@Override
	public void advance(int millis) {
		float delta = millis / 1000f - animationController.current.time - timeOffset;
		animationController.update(delta);
	}
}
