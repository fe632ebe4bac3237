package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 关于对话框关闭按钮监听器（非匿名）
 */
class AboutCloseListener extends ClickListener {
    final AboutDialog2 dialog;

    AboutCloseListener(AboutDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // hide() plays the shrink, and the dialog is dismissed when it finishes.
        dialog.hide();
    }
}
