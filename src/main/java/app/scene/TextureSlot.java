/*
 * Scene element that only wraps one texture, which ModelNode.applyMaterials reads.
 */
package app.scene;

import com.badlogic.gdx.graphics.Texture;

public class TextureSlot extends SceneElement {
    public Texture texture;

	public TextureSlot(Texture texture) {
		this.texture = texture;
	}
}
