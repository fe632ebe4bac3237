/*
 * Retry button handler: it dismisses the failure dialog first and then calls GameApp.world.retry.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jaldania.core.GameApp;

/**
 * 失败对话框重试点击监听器
 */
class FailRetryListener extends ClickListener {
    final FailDialog dialog;

    FailRetryListener(FailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.dismiss();
        GameApp.world.retry();
    }
}
