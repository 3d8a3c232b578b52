/*
 * Lays out a printable crossword page on a stage opened at 1190 by 1684 units, with a title,
 * footer text, a QR image, the empty grid and its numbered clues, and lets the player save the
 * page as a PNG. The constructor sets the skin and then calls buildPuzzleLayout. That method draws
 * the grid and asks layoutClues to split the clue text into five 238-unit columns, two or one
 * beside the grid and the rest under it. layoutClues measures text through measureTextHeight in
 * the same "print" style, so the heights agree. Share hides the button row, squeezes the layout if
 * it is taller than the page, captures it with ScreenCapture and passes the file to
 * MainGame.notifyFileLoaded.
 */
package app.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;

import app.game.AppContext;
import app.game.MainGame;
import app.puzzle.core.model.Cell;
import app.puzzle.core.model.Puzzle;

public class CrosswordShareScreen extends BaseScreen {

    /**
     * Set in the constructor before buildPuzzleLayout runs; every label on the page takes its
     * style from it, so it must be loaded by then.
     */
    private Skin skin;

    public CrosswordShareScreen(MainGame g, final Puzzle p) {
        super(g, 1190, 1684);

        final Table root = new Table();
        // With bottom alignment, a layout shorter than the stage leaves its free space at the top,
        // where the Share and Back row is laid over it.
        root.align(Align.bottom);
        stage.addActor(root);
        root.setFillParent(true);

        setBackgroundColor(Color.WHITE);

        skin = AppContext.defaultSkin;

        buildPuzzleLayout(p, root);
    }

    /**
     * Returns the height of all the lines stacked in one label wrapped at wrapWidth, joined by
     * newlines with none after the last. layoutClues uses this as the total clue height to spread
     * over its columns. An empty array measures an empty label.
     */
    private float measureTextHeight(String[] lines, float wrapWidth) {
        final Label label = new Label("",
                skin.get("print", Label.LabelStyle.class));

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String s = lines[i];
            sb.append(s);
            if (i != lines.length - 1) {
                sb.append("\n");
            }
        }
        label.setWrap(true);
        label.setWidth(wrapWidth);
        label.setText(sb.toString());

        return label.getPrefHeight();
    }

    /**
     * Fills clueCols wrapped labels of width cellSize with the clue lines in order: "Across", the
     * numbered across clues, "Down", then the numbered down clues. It moves to the next label when
     * a line would push the current one past its target height. Numbers are read at the same index
     * as their clues, so each number array must be at least as long as its clue array.
     */
    private Label[] layoutClues(final Puzzle p, float totalSpace, float tinier, float cellSize, int clueCols,
                                int crossCols) {
        final Label[] clueLabels = new Label[clueCols];
        for (int i = 0; i < clueCols; i++) {
            clueLabels[i] = new Label("zz",
                    skin.get("print", Label.LabelStyle.class));
            clueLabels[i].setWrap(true);
            clueLabels[i].setWidth(cellSize);
        }

        final String[] across = p.getAcrossClues();
        final Integer[] across_num = p.getAcrossNumbers();
        final String[] down = p.getDownClues();
        final Integer[] down_num = p.getDownNumbers();
        final int total_lines = across.length + down.length + 2;
        final String[] line_split = new String[total_lines];

        int k = 0;
        line_split[k++] = "Across";
        for (int i = 0; i < across.length; i++) {
            line_split[k++] = across_num[i] + ". " + across[i];
        }
        line_split[k++] = "Down";
        for (int i = 0; i < down.length; i++) {
            line_split[k++] = down_num[i] + ". " + down[i];
        }

        float ideal = measureTextHeight(line_split, cellSize);
        // Columns before ideal_cols sit beside the grid and get the full target; the last
        // crossCols columns sit under the grid and are shorter by tinier.
        int ideal_cols = clueCols - crossCols;
        // The targets add up to the measured height when tinier equals crossCols*cellSize, as the
        // caller passes. Example with crossCols 3, cellSize 238 and ideal 3000: normal =
        // (3000-1428)/5+714 = 1028.4, each lower column gets 1028.4-714 = 314.4, and 2*1028.4 +
        // 3*314.4 = 3000.
        float normalTargetHeight = (ideal - ideal_cols * crossCols * cellSize) / clueCols + crossCols * cellSize;
        int curr_line = 0;
        for (int i = 0; i < clueCols; i++) {
            float targetHeight;
            if (i < ideal_cols) {
                targetHeight = normalTargetHeight;
            } else {
                targetHeight = normalTargetHeight - tinier;
            }
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (curr_line >= total_lines) {
                    // to avoid dangling "\n"; a column left without lines shows nothing
                    int len = sb.length();
                    if (len > 0) {
                        sb.delete(len - 1, len);
                    }
                    clueLabels[i].setText(sb.toString());
                    break;
                }
                sb.append(line_split[curr_line]);
                clueLabels[i].setText(sb.toString());
                // The 0.01 tolerance stops a label that matches its target only through float
                // rounding from counting as too tall.
                if (clueLabels[i].getPrefHeight() - targetHeight > 0.01f) {
                    int len = sb.length();
                    // This is where the overflowing line and the newline before it begin. It is -1
                    // when the line was the first in this column, and then the label is cleared.
                    int prevLen = len - (line_split[curr_line].length() + 1);
                    if (prevLen < 0 || len == 0) {
                        clueLabels[i].setText("");
                    } else {
                        sb.delete(prevLen, len);
                        clueLabels[i].setText(sb.toString());
                    }
                    // curr_line is not advanced, so the line that did not fit starts the next
                    // column. A line too tall even alone leaves this column empty and is tried
                    // again in the next one.
                    break;
                }
                sb.append("\n");
                curr_line++;
            }
        }
        return clueLabels;
    }

    private void buildPuzzleLayout(final Puzzle p, final Table root) {
        final Cell[][] cells = p.getCells();
        // The grid is sized by its larger side. Up to 15 it takes three fifths of the 1190-unit
        // width (714 units); above that it takes four fifths (952), leaving one clue column beside
        // it instead of two.
        final int csize = Math.max(p.getWidth(), p.getHeight());
        final int crossCols = csize <= 15 ? 3 : 4;
        // crossCols*1190 is divided as an int before the float assignment; 3570/5 and 4760/5 are
        // both exact, so nothing is lost.
        float crossSize = crossCols * 1190 / 5;
        float cellSize = crossSize / csize;
        // Cells are drawn 56/60 as wide as they are tall. A 15-cell grid gives 47.6 tall by about
        // 44.4 wide, and the grid's box below uses the same ratio.
        float highlight = cellSize * 56 / 60;
        final Table cross = new Table();
        // Rows come from cells.length and columns from cells[0].length, so the array must be
        // non-empty and rectangular.
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[0].length; c++) {
                Cell p_cell = cells[r][c];
                // Each cell stacks its content over a black filler. A letter cell lays a white
                // square padded by 1 over it, leaving a 1-unit black border; a null cell leaves
                // the whole cell black.
                final Image highlightBg = new Image(skin.getRegion("white"));
                highlightBg.setColor(Color.BLACK);
                highlightBg.setFillParent(true);
                final Image bg = new Image(skin.getRegion("white"));
                final Table content = new Table();
                content.addActor(highlightBg);
                if (p_cell != null) {
                    int p_num = cells[r][c].getNumber();
                    String num_str = "";
                    // A number of 0 marks a cell that starts no word, and it gets an empty label.
                    if (p_num != 0) {
                        num_str = "" + p_num;
                    }
                    final Label index = new Label(num_str,
                            skin.get("print", Label.LabelStyle.class));
                    index.setAlignment(Align.topLeft);
                    content.stack(bg, index).expand().fill().top().pad(1);
                } else {
                    content.add().expand().fill().pad(1);
                }
                cross.add(content).size(highlight, cellSize);
            }
            cross.row();
        }

        // clues
        // across + down + word_title +text + qr-code + cross
        int clueCols = 5;
        // 238 is one fifth of 1190, so five clue columns span the page width and crossCols of them
        // match the grid width exactly.
        float cellSize2 = 238;
        // Passing crossSize as tinier shortens each column under the grid by the grid's height.
        final Label[] clueLabels = layoutClues(p, 1330.36f, crossSize, cellSize2, clueCols, crossCols);


        String word_puz = p.getTitle();

        final Label footer = new Label("" +
                "Printed by Crossword Daily: Word Puzzle. Get APP by scanning QR code.", skin.get("print", Label.LabelStyle.class));
        footer.setWrap(true);
        final Image qr = new Image(AppContext.atlas.findRegion("qrcode-gp"));

        final Table title = new Table();
        final Label word_puz_lb = new Label(word_puz, skin.get("title2", Label.LabelStyle.class));
        word_puz_lb.setWrap(true);
        word_puz_lb.setAlignment(Align.center);
        title.add(word_puz_lb).pad(40).expandX().fillX();
        title.add(footer).width(256).pad(5);
        title.add(qr).size(256).pad(5);

        // The title row spans both root columns. The next row holds the clue columns beside the
        // grid, then the grid with its lower clue columns, e.g. 476 + 714 = 1190 units when
        // crossCols is 3.
        root.add(title).colspan(2).expandX().fillX().row();

        // Holds the first clueCols - crossCols labels. These may hold down clues as well as across
        // ones, since layoutClues fills columns in order.
        final Table across = new Table();
        for (int i = 0; i < clueCols - crossCols; i++) {
            across.add(clueLabels[i]).width(cellSize2);
        }
        root.add(across).width((clueCols - crossCols) * 1190 / clueCols);

        final Table crossWithClues = new Table();
        crossWithClues.add(cross).size(crossSize * 56 / 60, crossSize)
                .colspan(crossCols).row();
        for (int i = clueCols - crossCols; i < clueCols; i++) {
            crossWithClues.add(clueLabels[i]).width(cellSize2);
        }
        root.add(crossWithClues).width(crossSize);
        root.row();

        {
            // The buttons go onto the stage itself, not into root, so they overlay the top 180
            // units and can be taken off before the capture.
            final Table buttons = new Table();
            final TextButton share = new TextButton("Share", AppContext.defaultSkin);
            final TextButton back = new TextButton("Back", AppContext.defaultSkin);
            buttons.add(share).size(160, 60).pad(60);
            buttons.add(back).size(160, 60).pad(60);
            final float buttonHeight = 180;
            buttons.setBounds(0, stage.getHeight() - buttonHeight, stage.getWidth(), buttonHeight);
            stage.addActor(buttons);

            share.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Removing the buttons first keeps them out of the saved image.
                    buttons.remove();

                    float actualHeight = root.getPrefHeight();
                    Gdx.app.log("share", "actual height=" + actualHeight);
                    // Only a layout taller than the 1684-unit page is shrunk, and only vertically;
                    // a preferred height of 2000 gives a y-scale of 0.842. setTransform lets the
                    // scale take effect in drawing, and stage.act runs one update before the
                    // capture.
                    if (actualHeight > 1684f) {
                        root.setScale(1, 1684f / actualHeight);
                        root.setTransform(true);
                        stage.act();
                    }
                    // The capture region is the page size at the stage origin. captureStage leaves
                    // the pixmap to the caller, so it is written as a PNG to the temp handle and
                    // disposed here.
                    Pixmap pixmap = ScreenCapture.captureStage(stage, 0, 0, 1190f, 1684f, 1190, 1684);
                    FileHandle fileHandle = AppContext.getTempImageHandle();
                    PixmapIO.writePNG(fileHandle, pixmap);
                    pixmap.dispose();

                    // restore the original scale
                    root.setScale(1);
                    stage.addActor(buttons);

                    MainGame.notifyFileLoaded(fileHandle);
                }
            });

            back.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    popScreen();
                }
            });
        }
    }
}
