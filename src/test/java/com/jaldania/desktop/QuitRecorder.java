package com.jaldania.desktop;

/** The desktop platform, except that ending the game is only recorded. */
public class QuitRecorder extends DesktopPlatform {
    public boolean quit;

    @Override
    void quit() {
        // Only the flag is set, so the test run continues and can read quit afterwards.
        quit = true;
    }
}
