package com.pelvivex.english.crossword;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on the desktop backend, in a portrait window that the 768x1280 layout scales
 * to fit. No GameListener is set, so the platform notifiers do nothing here.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("English Crossword");
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new CrosswordGame(), config);
    }
}
