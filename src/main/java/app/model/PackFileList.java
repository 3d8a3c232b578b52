/*
 * Holds a pack's ordered level file names and reads or writes them as a JSON "fileNames" array of
 * strings. read appends to the current list rather than clearing it first.
 */
package app.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

public class PackFileList implements Json.Serializable {

    /**
     * Package-private so Pack can read and append names directly.
     */
    ArrayList<String> fileNames = new ArrayList<String>();

    public PackFileList() {
    }

    public int getFileCount() {
        return fileNames.size();
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        JsonValue fileNamesNode = jsonData.get("fileNames");
        for (int i = 0; i < fileNamesNode.size; i++) {
            String fileName = json.readValue(String.class, fileNamesNode.get(i));
            fileNames.add(fileName);
        }
    }

    @Override
    public void write(Json json) {
        json.writeArrayStart("fileNames");
        for (int i = 0; i < fileNames.size(); i++) {
            json.writeValue(fileNames.get(i));
        }
        json.writeArrayEnd();
    }
}
