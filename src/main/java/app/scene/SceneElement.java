/*
 * Base of every scene element: it holds an integer tag and time hooks that do nothing unless a
 * subclass overrides them.
 */
package app.scene;

import com.jaldania.core.ModelUtil;

public abstract class SceneElement {
	private int tag;

	protected SceneElement() { }

	public void setTime(int millis) {	}

	public void advance(int millis) { }

	public void setTag(int tag) {
		this.tag = tag;
	}

	/**
	 * Nodes are copied by the helper's copyNode, and a material slot becomes a new slot that
	 * shares the same material; any other element yields null.
	 */
	public final SceneElement copy() {
		SceneElement result = null;
		if (this instanceof SceneNode)
			result = ModelUtil.copyNode((SceneNode)this);
		else if (this instanceof MaterialSlot) {
			MaterialSlot slot = (MaterialSlot)this;
			MaterialSlot newSlot = new MaterialSlot();
			newSlot.setMaterial(slot.getMaterial());
			return newSlot;
		}
		return result;
	}

	public int getTag() {
		return tag;
	}
}
