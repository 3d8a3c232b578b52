/*
 * Builds the game's scene2d UI pieces from the shared theme: a full-width top bar with a back
 * button, a not-enough-stars dialog and a one-button message dialog. It also saves the stage as a
 * PNG image. Each dialog is a Table that removes itself from its parent when any of its buttons is
 * clicked. The not-enough-stars dialog then passes the Watch or Buy choice to a Listener.
 * createTopBar puts its table on the stage itself, while the dialog tables are returned unattached
 * for the caller to add.
 */
package app.crossword.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.AppContext;
import app.game.MainGame;
import app.model.GameProgress;
import app.purchase.BaseScreen;
import app.purchase.ScreenCapture;

public class Dialogs {

    /**
     * Sets the screen background, adds a fill-parent table to the stage and returns it, so callers
     * can add rows below the 100-unit bar.
     */
    public static Table createTopBar(final BaseScreen screen) {
        screen.setBackgroundColor(AppContext.theme.getWordBoardColor());
        Table bg = new Table();
        {
            bg.setFillParent(true);
            // The outer table is already on the screen's stage when it is returned; adding it to
            // another group in scene2d would detach it from here.
            screen.getStage().addActor(bg);

            Table bar = new Table();
            bar.setBackground(AppContext.theme.getTopBarBackground());
            ImageButton homeButton = new ImageButton(AppContext.theme.getBackButtonStyle());
            // expandX().fillX() stretches the bar across the whole width at a fixed height of 100,
            // and row() makes the next cell start on a new row below it.
            bg.add(bar).expandX().fillX().height(100).row();
            bar.add(homeButton).size(75, 80).expandX().left().pad(10);
            homeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The back button calls popScreen on the screen that was passed in, which the
                    // listener captures through the final parameter.
                    screen.popScreen();
                }
            });

            bar.setName("bar");
        }
        return bg;
    }

    /**
     * Passes a 768×1280 device size and a 1190×1684 export size to ScreenCapture.captureStage,
     * writes the resulting pixmap to the temp image handle, and then reports that handle through
     * MainGame.notifyFileLoaded.
     */
    public static void saveScreenshot(Stage stage) {
        int devWidth = 768;
        int devHeight = 1280;

        int exportWidth = 1190;
        int exportHeight = 1684;

        Pixmap pixmap = ScreenCapture.captureStage(stage, 0, 0, devWidth, devHeight, exportWidth, exportHeight);
        FileHandle fh = AppContext.getTempImageHandle();
        PixmapIO.writePNG(fh, pixmap);
        // The pixmap holds native memory, so it is disposed as soon as the PNG has been written.
        pixmap.dispose();
        MainGame.notifyFileLoaded(fh);
    }

    /**
     * The message text reads the current level and ad rewards from GameProgress when the dialog is
     * built, so it shows the values in effect at that moment.
     */
    public static Table createNotEnoughStarsDialog(final Listener listener) {
        String text = "You don't have enough stars. You can earn more stars by finishing more puzzles. One puzzle will give you "
                + GameProgress.getLevelReward() + " stars. Or you could get "
                + GameProgress.getAdReward() + " stars by watching an AD, or buying the PRO version which will have unlimited stars.";
        final Table table = new Table();
        table.setBackground(AppContext.theme.getDialogBackground());
        Label.LabelStyle labelStyle = AppContext.theme.getWordBoardLabelStyle();
        TextButton.TextButtonStyle buttonStyle = AppContext.theme.getGreenButtonStyle();
        Label label = new Label(text, labelStyle);
        TextButton cancelButton = new TextButton("Cancel", buttonStyle);
        TextButton adButton = new TextButton("Watch", buttonStyle);
        TextButton buyButton = new TextButton("Buy", buttonStyle);

        table.add(label).expand().fill().pad(25, 50, 5, 50).row();
        // Wrapping lets the label break lines within the width of its filled cell instead of
        // widening the table.
        label.setWrap(true);

        Table buttonTable = new Table();

        buttonTable.add(adButton).size(200, 100).pad(10);
        buttonTable.add(buyButton).size(200, 100).pad(10);
        buttonTable.add(cancelButton).size(200, 100).pad(10);

        table.add(buttonTable).expand().fillX().pad(5, 25, 25, 25);
        // Fixed bounds place and size the dialog in stage units, so its size does not follow the
        // length of the text.
        table.setBounds(
                7.68f, 384f,
                752.64f, 512f
        );

        adButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The dialog is removed before the listener runs, so it is already gone if the
                // callback shows another screen or dialog.
                table.remove();
                listener.onWatch();
            }
        });

        buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                table.remove();
                listener.onBuy();
            }
        });

        cancelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Cancel only closes the dialog; the listener is not told about it.
                table.remove();
            }
        });
        return table;

    }

    public static Table createMessageDialog(String text) {
        final Table table = new Table();
        table.setBackground(AppContext.theme.getDialogBackground());
        Label.LabelStyle labelStyle = AppContext.theme.getWordBoardLabelStyle();
        TextButton.TextButtonStyle buttonStyle = AppContext.theme.getGreenButtonStyle();
        Label label = new Label(text, labelStyle);
        TextButton closeButton = new TextButton("OK", buttonStyle);

        table.add(label).expand().fill().pad(25, 25, 5, 25).row();
        label.setWrap(true);

        table.add(closeButton)
                .size(250, 110).expand()
                .pad(5, 25, 25, 25);

        // These bounds are narrower than those of the not-enough-stars dialog, which needs space
        // for three buttons in a row.
        table.setBounds(
                76.8f, 384f,
                614.4f, 512f
        );

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                table.remove();
            }
        });
        return table;
    }

    /**
     * Callbacks for the two actionable choices in the not-enough-stars dialog; cancelling has no
     * callback.
     */
    public interface Listener {
        public void onWatch();

        public void onBuy();
    }
}
