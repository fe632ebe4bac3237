/*
 * Render-settings element whose setters store nothing; getLayer always reports layer 0.
 */
package app.scene;

public class RenderOptions extends SceneElement {
	public void setOpacity(float opacity) {  }
	public void setHidden(boolean hidden) { }
	public void setLit(boolean lit) { }

	public int getLayer() {
		return 0;
	}
}
