/*
 * Platform callback interface that MainGame forwards to: one-way notifications, plus two requests
 * that answer through the nested result listeners.
 */
package app.game;

import com.badlogic.gdx.files.FileHandle;

public interface GameListener {
    void onPlatformReady();

    void onMessage(String message);

    void onAdsReady();

    void onBack();

    void requestFile(FileResultListener listener);

    void requestConfirmation(BoolResultListener listener);

    void onFileLoaded(FileHandle fileHandle);

    interface BoolResultListener {
        void onResult(boolean result);
    }

    interface FileResultListener {
        void onResult(FileHandle fileHandle);
    }

}
