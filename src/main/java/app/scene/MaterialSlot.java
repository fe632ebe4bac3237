/*
 * Holds one material of a model together with render options, a modifier and texture slots. It
 * points back to its owning ModelNode so that texture changes are pushed into the rendered
 * material.
 */
package app.scene;

import com.badlogic.gdx.graphics.g3d.Material;

import java.util.Arrays;
import java.util.List;

public class MaterialSlot extends SceneElement {
	private RenderOptions options = null;
	private Material material = null;
	private Modifier modifier = null;
	/**
	 * A fixed-size list of two entries, both null until setTexture fills them, so the valid
	 * indices are 0 and 1.
	 */
	private List<TextureSlot> textures = Arrays.asList(new TextureSlot[2]);
	private int index;
	public ModelNode model;

	public MaterialSlot() { }

	public RenderOptions getOptions() {
		return options;
	}

	public TextureSlot getTexture(int index) {
		return textures.get(index);
	}

	public void setTexture(int index, TextureSlot texture) {
		if (textures.size() == 0)
			textures.add(texture);
		else
			textures.set(index, texture);
		// Re-applies textures to the owning model at once; a slot not attached to a model only
		// stores the texture.
		if (model != null)
			model.applyMaterials();
	}

	public void setOptions(RenderOptions options) {
		this.options = options;
	}

	public void setModifier(Modifier modifier) {
		this.modifier = modifier;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public Material getMaterial() {
		return material;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Modifier getModifier() {
		return modifier;
	}
}
