/*
 * Builds a three-row QWERTY on-screen keyboard whose letter keys share one LetterListener, which
 * forwards each key's letter to the KeyboardListener. The bottom row frames its letters with a
 * menu key on the left that sends MENU and a backspace key on the right that sends BACK; this
 * panel never sends LEFT, RIGHT, UP or DOWN. After disableInput the letters and backspace are
 * ignored, but the menu key still works.
 */
package app.crossword.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.AppContext;

public class KeyboardPanel extends Table {
    public enum MenuAction {LEFT, RIGHT, UP, DOWN, BACK, MENU}

    private static String rowTop = "QWERTYUIOP";
    private static String rowMiddle = "ASDFGHJKL";
    private static String rowBottom = "ZXCVBNM";
    private KeyboardListener handler;
    /**
     * Starts true, and nothing in this class sets it back once disableInput clears it.
     */
    private boolean inputEnabled = true;

    public KeyboardPanel(KeyboardListener handler) {
        this.handler = handler;
        LetterListener letterListener = new LetterListener();

        pad(5);

        // The background image is added only when the theme supplies one, and it fills the panel
        // behind the rows.
        if (AppContext.theme.getSecondaryBackground() != null) {
            Image bg = new Image(AppContext.theme.getSecondaryBackground());
            addActor(bg);
            bg.setFillParent(true);
        }

        Table topRow = new Table();
        TextButton.TextButtonStyle padButtonStyle = AppContext.theme.getPadOutButtonStyle();
        for (int i = 0; i < rowTop.length(); i++) {
            // Each key's text is one letter taken from the row string, which LetterListener later
            // reads back.
            String c = rowTop.substring(i, i + 1);
            TextButton btn = new TextButton(c, padButtonStyle);
            btn.addListener(letterListener);
            topRow.add(btn).size(68, 78).pad(4);
        }

        Table middleRow = new Table();
        for (int i = 0; i < rowMiddle.length(); i++) {
            String c = rowMiddle.substring(i, i + 1);
            TextButton btn = new TextButton(c, padButtonStyle);
            btn.addListener(letterListener);
            middleRow.add(btn).size(68, 78).pad(4);
        }

        Table bottomRow = new Table();
        Button menuActionButton = new ImageButton(AppContext.theme.getMenuButtonStyle());
        // The menu and backspace cells both expand across the spare width, which pushes the letter
        // keys toward the centre between them.
        bottomRow.add(menuActionButton).left().size(78).expandX().pad(4);

        for (int i = 0; i < rowBottom.length(); i++) {
            String c = rowBottom.substring(i, i + 1);
            TextButton btn = new TextButton(c, padButtonStyle);
            btn.addListener(letterListener);
            bottomRow.add(btn).size(68, 78).pad(4);
        }

        Button backEraseButton = new ImageButton(AppContext.theme.getBackspaceButtonStyle());
        backEraseButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (inputEnabled)
                    KeyboardPanel.this.handler.onMenuAction(MenuAction.BACK);
            }
        });
        menuActionButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                KeyboardPanel.this.handler.onMenuAction(MenuAction.MENU);
            }
        });
        bottomRow.add(backEraseButton).right().size(78).expandX().pad(4);

        topRow.center();
        middleRow.center();
        bottomRow.center();

        add(topRow).expandX().fillX().left().row();
        add(middleRow).expandX().fillX().left().row();
        add(bottomRow).expandX().fillX().left().row();
    }

    public KeyboardListener getHandler() {
        return handler;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public interface KeyboardListener {
        void onMenuAction(MenuAction ma);

        void onLetterTyped(char c);
    }

    public class LetterListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // getListenerActor gives the button the listener is attached to, not the child label
            // that was hit, so the cast holds. The first character of its one-letter text is the
            // typed letter.
            TextButton btn = (TextButton) event.getListenerActor();
            if (inputEnabled)
                handler.onLetterTyped(btn.getText().charAt(0));
        }
    }
}
