/*
 * Vibrates the device through libGDX input only when the stored vibrate setting is enabled.
 */
package com.jaldania.util;

import com.badlogic.gdx.Gdx;
import com.jaldania.core.GameApp;

public class Haptics {
    public static void vibrate(int ms) {
        if (GameApp.store.isVibrateEnabled()) {
            Gdx.input.vibrate(ms);
        }
    }
}
