/*
 * Describes a level pack: a directory path, a source, one state per unlocked level (100 means
 * solved) and a PackFileList of level file names. States and file names are separate lists, and
 * they can differ in length. Solving a level appends a new zero state while fewer than six levels
 * remain unsolved, which unlocks levels one at a time. Reading restores the states and then loads
 * pack.json, which comes from internal assets for MAIN packs and from external storage under
 * "ecw/data" otherwise. Writing stores the states and also saves pack.json for non-main packs.
 */
package app.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;

import app.util.GameFiles;

import java.io.File;
import java.util.ArrayList;

public class Pack implements Json.Serializable {

    String path;

    ArrayList<Integer> levelStates = new ArrayList<Integer>();
    PackSource source = PackSource.MAIN;

    private PackFileList fileList = new PackFileList();

    public Pack() {
    }

    private boolean needsMoreLevels() {
        int solved = 0;
        for (int i = 0; i < levelStates.size(); i++) {
            if (levelStates.get(i) == 100) {
                solved += 1;
            }
        }
        // Example: with 10 states and 5 solved, 5 > 4 is true, so another level is unlocked.
        return (solved > levelStates.size() - 6); // true when fewer than six levels are left unsolved
    }

    public void addFileName(String fileName) {
        fileList.fileNames.add(fileName);
        levelStates.add(0);
    }

    /**
     * Returns 0 for a name that is not in the list, the same result as for the first file.
     */
    public int indexOfFile(String fileName) {
        for (int i = 0; i < fileList.fileNames.size(); i++) {
            if (fileList.fileNames.get(i).equals(fileName)) {
                return i;
            }
        }
        return 0;
    }


    /**
     * This count is not capped by the number of files, so it can exceed getFileCount().
     */
    public int getUnlockedCount() {
        return getCompletedCount() + 6;
    }

    public int getCompletedCount() {
        int count = 0;
        for (int i = 0; i < levelStates.size(); i++) {
            if (levelStates.get(i) == 100) {
                count += 1;
            }
        }
        return count;
    }

    public ArrayList<Integer> getLevelStates() {
        return levelStates;
    }

    public int getSolvedCount() {
        return getCompletedCount();
    }

    public String getPath() {
        return path;
    }

    public String getFilePath(int levelIndex) {
        return path + File.separator + fileList.fileNames.get(levelIndex);
    }

    public int getFileCount() {
        return fileList.getFileCount();
    }

    public boolean isImported() {
        return source == PackSource.IMPORTED;
    }

    public boolean isMain() {
        return source == PackSource.MAIN;
    }

    public boolean isComplete(){
        return getCompletedCount()>= getFileCount();
    }

    public void load() {
        Json json = new Json();
        String fileName = path + File.separator + "pack.json";
        String externalPackPath = "ecw/data" + File.separator + path + File.separator + "pack.json";

        // MAIN packs read their bundled asset; imported and web packs resolve the file in external
        // storage through GameFiles.
        FileHandle fh = isMain() ? Gdx.files.internal(fileName) : GameFiles.resolveFile(externalPackPath);

        fileList = json.fromJson(PackFileList.class, fh);
    }

    public void addInitialLevels() {
        for (int i = 0; i < 6; i++) {
            levelStates.add(0);
        }
    }

    public void save() {
        // Bundled assets are read-only, so a main pack never writes its file list.
        if (isMain()) return;
        Json json = new Json();
        String externalPackPath = "ecw/data" + File.separator + path + File.separator + "pack.json";
        json.toJson(fileList, PackFileList.class, GameFiles.resolveFile(externalPackPath));
    }

    public void markCompleted(int levelIndex) {
        // The level must already have a state entry, or set throws.
        levelStates.set(levelIndex, 100);
        if (needsMoreLevels()) {
            levelStates.add(0);
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        path = jsonData.getString("path", "pack");
        source = PackSource.valueOf(jsonData.getString("source", "MAIN"));
        levelStates.clear();
        // The level states are stored under the key "packs".
        JsonValue jsonStates = jsonData.get("packs");
        for (int i = 0; i < jsonStates.size; i++) {
            Integer state = json.readValue(Integer.class, jsonStates.get(i));
            levelStates.add(state);
        }

        try {
            load();
        } catch (SerializationException e) {
            // unreadable pack.json: write the current file list instead
            save();
        }
    }

    @Override
    public void write(Json json) {
        json.writeValue("path", path);
        json.writeValue("source", source.toString());
        json.writeArrayStart("packs");
        for (int i = 0; i < levelStates.size(); i++) {
            json.writeValue(levelStates.get(i), Integer.class);
        }
        json.writeArrayEnd();

        // Serializing a pack also writes its file list to disk as a side effect.
        save();
    }

}
