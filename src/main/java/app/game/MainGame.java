/*
 * libGDX Game subclass that starts the app and manages a stack of screens. create sets up
 * AppContext, loads progress, creates settings, and then shows a LoadingScreen backed by a new
 * AssetManager. pushScreen keeps the current screen on the stack, popScreen restores it and
 * disposes the screen being left, and replaceScreen disposes the current screen outright. The
 * static notify and request helpers forward to the platform GameListener.
 */
package app.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.pay.PurchaseManager;

import app.model.GameProgress;
import app.model.Settings;
import app.purchase.LoadingScreen;

import java.util.Stack;

public class MainGame extends Game {
    /**
     * Each static helper below checks this for null and silently skips the call while it is unset.
     */
    public static GameListener listener;
    public static MainGame instance;

    public PurchaseManager purchaseManager;

    private boolean paused = false;
    private FileHandle dataDir;
    private AssetManager assets;

    public static void notifyBack() {
        if (listener != null)
            listener.onBack();
    }

    public static void notifyFileLoaded(FileHandle fileHandle) {
        if (listener != null)
            listener.onFileLoaded(fileHandle);
    }

    public static void notifyPlatformReady() {
        if (listener != null)
            listener.onPlatformReady();
    }

    public static void notifyMessage(String message) {
        if (listener != null)
            listener.onMessage(message);
    }

    public static void requestFile(GameListener.FileResultListener fileResultListener) {
        if (listener != null)
            listener.requestFile(fileResultListener);
    }

    public static void notifyAdsReady() {
        if (listener != null)
            listener.onAdsReady();
    }

    public static void requestConfirmation(GameListener.BoolResultListener resultListener) {
        if (listener != null) {
            listener.requestConfirmation(resultListener);
        }
    }

    public FileHandle getDataDir() {
        return this.dataDir;
    }

    @Override
    public void create() {
        MainGame.instance = this;
        // AppContext.init runs before preferences exist, which works because it does not read
        // them; initTheme, which does, must come later.
        AppContext.init();
        AppContext.progress = new GameProgress();
        AppContext.progress.load();
        AppContext.preferences = new Settings();

        assets = new AssetManager();
        setScreen(new LoadingScreen(this, assets));
    }

    @Override
    public void dispose() {
        super.dispose();
        // Game.dispose only hides the current screen, so the screen is disposed here, followed by
        // every screen still on the stack.
        getScreen().dispose();

        while (!screenStack.empty()) {
            Screen s = screenStack.pop();

            if (s != null)
                s.dispose();
        }

        // The AssetManager is disposed even while it is still loading.
        if (assets != null)
            assets.dispose();
    }

    public boolean isPaused() {
        return paused;
    }

    private Stack<Screen> screenStack = new Stack<>();

    public void popScreen() {
        Screen s = getScreen();

        // Needs a matching pushScreen first; on an empty stack Stack.pop throws
        // EmptyStackException before any screen changes.
        setScreen(screenStack.pop());

        // The screen is disposed only after setScreen has hidden it.
        s.dispose();
    }

    public void pushScreen(Screen screen) {
        Screen s = getScreen();

        screenStack.push(s);
        setScreen(screen);
    }

    public void replaceScreen(Screen screen) {
        getScreen().dispose();
        setScreen(screen);
    }


}
