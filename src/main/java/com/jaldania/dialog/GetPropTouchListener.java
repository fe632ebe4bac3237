/*
 * Advances the reward popup on touch: touchDown returns true so that the listener receives the
 * matching touchUp, and touchUp calls nextReward wherever the finger is released.
 */
package com.jaldania.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * 获得道具对话框触摸监听器
 */
class GetPropTouchListener extends InputListener {
    final GetPropDialog dialog;

    GetPropTouchListener(GetPropDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        dialog.nextReward();
    }
}
