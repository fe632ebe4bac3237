/* Stand-in for the Overlap2D runtime: holds the scene's resource manager. */
package com.uwsoft.editor.renderer.data;

import com.uwsoft.editor.renderer.resources.ResourceManager;

public class Essentials {
    public ResourceManager rm = new ResourceManager();
}
