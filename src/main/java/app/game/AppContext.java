/*
 * Process-wide static holder for the skins, active theme, settings, progress, sound player and
 * working directories that the rest of the game reads. init builds the Rewards and SoundPlayer
 * objects, creates the ecw/temp and ecw/data folders if they are missing, and records their
 * absolute paths. initTheme then picks a ThemeStyles from the saved settings, so preferences must
 * be assigned before it is called. The temp-handle helpers name each new file after the current
 * time.
 */
package app.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.model.GameProgress;
import app.model.Rewards;
import app.model.Settings;
import app.util.GameFiles;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppContext {
    public static ThemeStyles theme;
    public static Skin defaultSkin, darkSkin, lightSkin;
    public static Settings preferences;
    public static GameProgress progress;
    public static Rewards services;
    public static TextureAtlas atlas;
    public static SoundPlayer soundPlayer;
    /**
     * Stays "." until init replaces it with the temp folder's absolute path.
     */
    public static String tempPath = ".";
    public static String dataPath;
    static FileHandle tempDir;
    static FileHandle dataDir;

    public static FileHandle getTempImageHandle() {
        File file = new File("ecw/temp", timestamp() + ".png");

        return GameFiles.resolveFile(file.getPath());
    }

    public static FileHandle getTempPuzzleHandle() {
        File file = new File("ecw/temp", timestamp() + ".puz");

        return GameFiles.resolveFile(file.getPath());
    }

    public static void init() {
        services = new Rewards();
        soundPlayer = new SoundPlayer();
        tempDir = GameFiles.resolveFile("ecw/temp");

        if (!tempDir.exists())
            tempDir.mkdirs();

        tempPath = tempDir.file().getAbsolutePath();

        dataDir = GameFiles.resolveFile("ecw/data");

        if (!dataDir.exists())
            dataDir.mkdirs();

        dataPath = dataDir.file().getAbsolutePath();
    }

    public static void initTheme() {

        // Index 0 selects LightTheme; every other value, including negatives, falls through to
        // DarkTheme.
        switch (preferences.getThemeIndex()) {
            case 0:
                theme = new LightTheme();
                break;
            default:
                theme = new DarkTheme();
        }
    }

    /**
     * Produces fourteen digits at one-second resolution, so two handles created within the same
     * second get the same file name.
     */
    public static String timestamp() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar cal = Calendar.getInstance();

        return dateFormat.format(cal.getTime());
    }

}
