/*
 * Scene node that owns an ordered list of children and sets itself as their parent. It passes
 * transform updates and rendering down the tree.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

public class NodeGroup extends SceneNode {
	private List<SceneNode> children = new ArrayList<SceneNode>();

	public NodeGroup() {
		super();
	}

	public SceneNode getChild(int index) {
		return children.get(index);
	}

	@Override
	public void updateTransform() {
		// The group's own world matrix is computed first, because each child multiplies by its
		// parent's world matrix.
		super.updateTransform();
		for (int i = 0; i < children.size(); i++) {
			children.get(i).updateTransform();
		}
	}

	@Override
	public void render(SceneRenderer renderer) {
		// A disabled group skips all of its children, whatever their own flags are.
		if (isEnabled()) {
			for (int i = 0; i < children.size(); i++) 
				children.get(i).render(renderer);
		}
	}

	public void addChild(SceneNode node) {
		children.add(node);
		node.setParent(this);
	}

	public int getChildCount() {
		return children.size();
	}

	public void removeChild(SceneNode node) {
		children.remove(node);
		node.setParent((SceneNode)null);
	}
}
