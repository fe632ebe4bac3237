/* Stand-in for the Overlap2D runtime: a label's data (font style name and size). */
package com.uwsoft.editor.renderer.data;

public class LabelVO {
    public String style;
    public int size;
}
