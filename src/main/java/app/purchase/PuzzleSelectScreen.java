/*
 * Builds a scrolling grid of level buttons for one Pack, four cells to a row. Unlocked levels open
 * their puzzle, finished ones show as checked, and the rest show a progress bar. Locked levels are
 * disabled. For imported packs, the first cell is an import button. It asks the platform for a
 * file, checks that it parses as a puzzle, records it in the pack and the progress store, and
 * opens it. buildPuzzleList is called only from the constructor, so a new file shows in the grid
 * only when the screen is built again.
 */
package app.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.io.DataInputStream;
import java.io.IOException;
import app.game.AppContext;
import app.game.GameListener;
import app.game.MainGame;
import app.model.Pack;
import app.crossword.ui.Dialogs;
import app.util.GameFiles;
import app.puzzle.core.model.Puzzle;
import app.puzzle.data.io.PuzzleIO;

public class PuzzleSelectScreen extends BaseScreen {

    private Pack puzzlePack;

    public PuzzleSelectScreen(MainGame game, Pack puzzlePack) {
        super(game);

        this.puzzlePack = puzzlePack;

        Table root = Dialogs.createTopBar(this);
        root.add(buildPuzzleList()).expandX().fillX().row();
        // An empty expanding cell under the list keeps the list at the top of the screen.
        root.add().expand().fill();
    }

    private void addImportButton(Table root) {
        final ImageButton importButton = new ImageButton(AppContext.theme.getImportButtonStyle());

        root.add(importButton).size(128).pad(24);

        importButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainGame.requestFile(new GameListener.FileResultListener() {
                    @Override
                    public void onResult(FileHandle fileHandle) {
                        // Files whose extension is not puz, in any letter case, are silently
                        // ignored.
                        if(!fileHandle.extension().equalsIgnoreCase("puz")) {
                            return;
                        }

                        try (DataInputStream is = new DataInputStream(fileHandle.read())) {
                            // The file is parsed first, so one that fails to load or has no width
                            // is rejected before the pack is changed.
                            Puzzle p = PuzzleIO.load(is);
                            if(p == null || p.getWidth() <= 0 || p.getWidth() <= 0) {
                                return;
                            }

                            String fileName = fileHandle.name();
                            FileHandle handle = GameFiles.cacheHandleForPack(puzzlePack, fileHandle);

                            puzzlePack.addFileName(fileName);
                            puzzlePack.save();
                            // The new file was appended, so the last index, getFileCount minus 1,
                            // selects it.
                            AppContext.progress.setLevelIndex(puzzlePack.getFileCount() - 1);
                            AppContext.progress.save();

                            PuzzlePlayScreen.openPuzzle(PuzzleSelectScreen.this, handle);
                        } catch (IOException ex) {
                            // Read failures are only printed; the pack is left unchanged unless
                            // the failure came after addFileName.
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private ScrollPane buildPuzzleList() {
        Table root = new Table();
        ScrollPane scrollPane = new ScrollPane(root);

        int count = puzzlePack.getFileCount();
        int unlocked = puzzlePack.getUnlockedCount();
        int solved = puzzlePack.getSolvedCount();
        // The index counts grid cells, not levels, so the import button takes a slot in the row
        // count.
        int index = 0;

        if(puzzlePack.isImported()) {
            addImportButton(root);
            index ++;
        }

        for(int i = 0; i < count; i ++) {
            final String path = puzzlePack.getFilePath(i);
            // Levels unlock in order: with an unlocked count of 3, indices 0 to 2 are playable.
            boolean isUnlocked = i < unlocked;
            // A level state of exactly 100 counts as finished; any other value is shown as partial
            // progress.
            boolean isFinished = isUnlocked && puzzlePack.getLevelStates().get(i) == 100;
            final int n = i + 1;

            // Single-digit numbers get a leading space, so 7 shows as " 7" and 12 as "12".
            final String label = n <= 9 ? " " + n : "" + n;

            final ImageTextButton imageTextButton = new ImageTextButton(label, AppContext.theme.getLevelButtonStyle());
            imageTextButton.pad(10);

            if (isUnlocked) {
                imageTextButton.setDisabled(false);

                final int finalI = i;
                imageTextButton.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The level index is recorded before opening, so progress points at the
                        // level being played.
                        AppContext.progress.setLevelIndex(finalI);
                        FileHandle fileHandle = Gdx.files.internal(path);
                        openPuzzle(fileHandle);
                    }
                });

                if (isFinished) {
                    imageTextButton.setChecked(true);
                    root.add(imageTextButton).size(128).pad(24);
                } else {
                    int progress = puzzlePack.getLevelStates().get(i);
                    ProgressBar bar = new ProgressBar(0, 100, 1, false, AppContext.theme.getProgressBarStyle());
                    bar.setValue(progress);

                    Table subTable = new Table();
                    subTable.add(bar).width(64).height(6).expandY().bottom().pad(20);

                    // The stack overlays the bar on the button, anchored near its bottom edge.
                    root.stack(imageTextButton, subTable).size(128).pad(24);
                }

            } else {
                // Locked buttons are disabled and get no listener.
                imageTextButton.setDisabled(true);
                root.add(imageTextButton).size(128).pad(24);
            }

            // A row ends after cells 3, 7, 11 and so on; with an import button, the first row
            // holds it plus levels 1 to 3.
            if (index % 4 == 3) {
                root.row();
            }
            index++;
        }

        return scrollPane;
    }

    private void openPuzzle(FileHandle fileHandle) {
        // Opens the puzzle through PuzzlePlayScreen.openSavedPuzzle, while the import flow uses
        // openPuzzle.
        PuzzlePlayScreen.openSavedPuzzle(this, fileHandle);
    }

}
