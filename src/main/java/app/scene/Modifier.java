/*
 * Scene element whose layer and enable setters accept values but keep no state.
 */
package app.scene;

public class Modifier extends SceneElement {
	public void setLayer(int layer) { }

	public void setEnabled(boolean enable) { }
}
