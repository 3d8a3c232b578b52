/*
 * Plays three fixed sound effects from an AssetManager: loadSounds queues them and keeps the
 * manager, and each play call looks up its sound and plays it only when audio is enabled in
 * settings.
 */
package app.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundPlayer {
    private final String clickPath, solvePath, passPath;
    private final String[] allSounds;
    private AssetManager assets;

    public SoundPlayer() {
        clickPath = "sound/click.mp3";
        solvePath = "sound/solve.mp3";
        passPath = "sound/gamepass.mp3";

        allSounds = new String[]{clickPath, solvePath, passPath};
    }

    private void playSound(String sound) {
        // Any failure, such as the manager not having finished loading or loadSounds never being
        // called, is printed and swallowed.
        try {
            if (AppContext.preferences.isAudioEnabled())
                assets.get(sound, Sound.class).play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playClick() {
        playSound(clickPath);
    }

    public void loadSounds(AssetManager assets) {
        this.assets = assets;

        for (int i = 0; i < allSounds.length; i++) {
            assets.load(allSounds[i], Sound.class);
        }
    }

    public void playSolve() {
        playSound(solvePath);
    }

    public void playPass() {
        playSound(passPath);
    }
}
