/*
 * Close button handler for the about dialog; a click calls hide, so the panel shrinks before it is
 * dismissed.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 帮助对话框关闭按钮监听器
 */
class HelpCloseListener extends ClickListener {
    final HelpDialog dialog;

    HelpCloseListener(HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.hide();
    }
}
