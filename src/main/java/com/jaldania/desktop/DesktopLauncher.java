package com.jaldania.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jaldania.cargame.CarGameConfig;
import com.jaldania.core.GameApp;

/**
 * Starts the game in an 800x480 desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		// Both statics are set before the application is created, because the constructor below
		// runs the game loop and returns only when the window closes.
		GameApp.platform = new DesktopPlatform();
		GameApp.analytics = new CarGameConfig();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Racing");
		config.setWindowedMode(800, 480);
		// The game's timers take whole milliseconds a frame, so frames are held to 60 per second.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new GameApp(), config);
	}
}
