/*
 * Maps game data paths to writable storage, local on Android and external elsewhere, and caches
 * pack files and bundled assets under ecw/data so later reads use the copy.
 */
package app.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

import app.model.Pack;

public class GameFiles {
    public static FileHandle resolveFile(final String path) {
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            return Gdx.files.local(path);
        } else {
            return Gdx.files.external(path);
        }
    }

    /**
     * Copies only when the cache file is absent, so an existing copy is returned unchanged.
     */
    public static FileHandle cacheHandleForPack(final Pack pack, final FileHandle packHandle) {
        final FileHandle cacheHandle = resolveFile("ecw/data" + File.separator + pack.getPath() + File.separator + packHandle.name());
        if (!cacheHandle.exists()) {
            if (!cacheHandle.parent().exists()) {
                cacheHandle.parent().mkdirs();
            }
            packHandle.copyTo(cacheHandle);
        }
        return cacheHandle;
    }

    public static FileHandle copyAssetToData(String asset){
        if (asset.startsWith("assets")) {
            // Drops "assets" plus the following separator, e.g. "assets/packs/a.zip" becomes
            // "packs/a.zip", the internal path read below.
            asset = asset.substring(7);
        }
        final FileHandle cacheHandle = resolveFile("ecw/data" + File.separator + asset);
        if (!cacheHandle.exists()) {
            if (!cacheHandle.parent().exists()) {
                cacheHandle.parent().mkdirs();
            }
            Gdx.files.internal(asset).copyTo(cacheHandle);
        }
        return cacheHandle;
    }

    /**
     * Replaces every "puz" in the path, e.g. "puz/x.puz" becomes "json/x.json".
     */
    public static FileHandle toJsonHandle(final FileHandle puzHandle) {
        return resolveFile(puzHandle.path().replace("puz", "json"));
    }
}
