/*
 * Android activity that hosts the libGDX game and handles picking puzzle files. onCreate starts
 * CrosswordGame and sets a PlatformImpl as MainGame.listener. pickFile stores the listener and
 * opens the system picker with request code 2. onActivityResult then checks the picked file's
 * header, copies it to the temporary puzzle file and posts the handle to the listener on the
 * libGDX thread. Only one listener is held at a time, so a new pick replaces the last.
 */
package com.pelvivex.english.crossword;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;

import app.game.AppContext;
import app.game.GameListener.FileResultListener;
import app.game.MainGame;

import app.puzzle.data.io.PuzzleIO;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AndroidLauncher extends AndroidApplication {

    private FileResultListener fileChooserCallback;


    /**
     * Opens the file twice: first to compare bytes 2 to 13 with PuzzleIO.header, then to copy the
     * whole file from byte 0. Returns null on a mismatch or any caught exception, including the
     * EOFException from a file shorter than 14 bytes.
     */
    private FileHandle copyPickedFile(Uri filePicked) {

        try {
            DataInputStream reader = new DataInputStream(getContentResolver().openInputStream(filePicked));
            // The header comparison starts at offset 2; the first two bytes are skipped without
            // being checked.
            reader.skipBytes(2);
            byte[] id = new byte[12];
            reader.readFully(id, 0, 12);
            // Arrays.equals also compares lengths, so this matches only when PuzzleIO.header is
            // exactly 12 bytes long.
            if (!Arrays.equals(id, PuzzleIO.header)) {
                reader.close();
                return null;
            }
            reader.close();
            // A fresh stream is needed because the first one has already used up 14 bytes, and the
            // copy must include them.
            InputStream in = getContentResolver().openInputStream(filePicked);
            FileHandle tempPuzzleFile = AppContext.getTempPuzzleHandle();
            // Writes over the same temp puzzle file on each pick, so the previous copy is
            // replaced.
            OutputStream out = new FileOutputStream(tempPuzzleFile.file());
            byte[] buf = new byte[1024];
            int len;
            // The loop stops when read returns -1 at the end of the stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
            return tempPuzzleFile;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A null result makes onActivityResult skip the listener, so a bad or unreadable file
        // produces no callback.
        return null;
    }

    public void pickFile(FileResultListener listener) {
        // ACTION_OPEN_DOCUMENT needs API 19, so older systems use ACTION_GET_CONTENT; both
        // branches otherwise build the same request with code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // Filter to only show results that can be "opened", such as a
            // file (as opposed to a list of contacts or timezones)
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            // Show only files with an application MIME type.
            intent.setType("application/*");
            setFileChooserCallback(listener);
            // Code 2 is the value onActivityResult checks to find this pick.
            startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

            // Filter to only show results that can be "opened", such as
            // a file (as opposed to a list of contacts or timezones)
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            // Show only files with an application MIME type.
            intent.setType("application/*");

            setFileChooserCallback(listener);

            startActivityForResult(intent, 2);
        }

    }

    // chooser callback setter
    public void setFileChooserCallback(FileResultListener callback) {
        this.fileChooserCallback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, empty data or another request code is ignored, and the listener is not
        // called.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            FileHandle handle = copyPickedFile(data.getData());
            if (handle != null && fileChooserCallback != null) {
                // The handle is passed on the libGDX render thread, not the Android UI thread this
                // method runs on.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        fileChooserCallback.onResult(handle);
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on StrictMode's default checks, which report thread and VM policy violations in
        // the log.
        StrictMode.enableDefaults();

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        CrosswordGame game = new CrosswordGame();
        initialize(game, config);

        // The PlatformImpl constructor also creates the AdManager, which starts loading ads, and
        // gives the game its purchase manager.
        MainGame.listener = new PlatformImpl(this, game);
    }
}
