/*
 * Keeps the ordered list of packs that GameProgress selects by index. The defaults put the bundled
 * main pack at index 0 and an imported pack after it. importPack copies a bundled zip to local
 * storage, unzips it under the external "pack" folder and appends a WEB pack for the extracted
 * folder. The list is serialized as a "packs" array, with each Pack handling its own fields.
 */
package app.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import app.util.GameFiles;
import app.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PackList implements Json.Serializable {

    private ArrayList<Pack> packs = new ArrayList<Pack>();

    public PackList() {
    }

    public void importPack() {
        FileHandle assetZip = Gdx.files.internal("pack/webpack1-out.zip");
        FileHandle localPack = Gdx.files.local("pack/webpack1-out.zip");
        // The stale local copy is removed so copyTo writes a fresh file.
        if (localPack.exists()) {
            localPack.delete();
        }
        assetZip.copyTo(localPack);
        FileHandle packRoot = GameFiles.resolveFile("ecw/data" + File.separator + "pack");
        try {
            // The folder name returned by unzipTo becomes the pack path. On an IOException the
            // trace is printed and no pack is added.
            String folderName = ZipUtils.unzipTo(localPack.file(), packRoot.file());
            Pack pack = new Pack();
            pack.path = "pack/" + folderName;
            pack.source = PackSource.WEB;
            pack.load();
            pack.addInitialLevels();
            packs.add(pack);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Pack getPack(int packIndex) {
        return packs.get(packIndex);
    }

    public void addDefaultPacks() {
        Pack mainPack = new Pack();
        {
            mainPack.path = "pack/jv";
            mainPack.source = PackSource.MAIN;

            // Initial states are added before loading because they do not depend on the file list.
            mainPack.addInitialLevels();
            mainPack.load();
            packs.add(0, mainPack);
        }

        Pack importedPack = new Pack();
        {
            importedPack.path = "pack/imported";
            importedPack.source = PackSource.IMPORTED;
            // The imported pack gets neither states nor a loaded file list here.
            packs.add(importedPack);
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        packs.clear();
        JsonValue jsonPacks = jsonData.get("packs");
        // When the "packs" key is missing, the default packs are built instead.
        if (jsonPacks == null) {
            addDefaultPacks();
        } else {
            for (int i = 0; i < jsonPacks.size; i++) {
                Pack pack = json.readValue(Pack.class, jsonPacks.get(i));
                packs.add(pack);
            }
        }
    }

    @Override
    public void write(Json json) {
        json.writeArrayStart("packs");
        for (int i = 0; i < packs.size(); i++) {
            json.writeValue(packs.get(i), Pack.class);
        }

        json.writeArrayEnd();
    }
}
