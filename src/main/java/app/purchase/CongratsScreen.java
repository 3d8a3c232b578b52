/*
 * Shows a congratulation message with an OK button that closes this screen by popping it from the
 * game's screen stack.
 */
package app.purchase;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import app.crossword.ui.Dialogs;
import app.game.AppContext;
import app.game.MainGame;

public class CongratsScreen extends BaseScreen {
    public CongratsScreen(final MainGame game) {
        super(game);

        // The table returned by createTopBar is the root that the label and button are laid out
        // in.
        Table root = Dialogs.createTopBar(this);

        Label.LabelStyle labelStyle = AppContext.darkSkin.get("orange", Label.LabelStyle.class);
        TextButton.TextButtonStyle textButtonStyle = AppContext.darkSkin.get("blue", TextButton.TextButtonStyle.class);

        String info = "Congratulations!\n" +
                "All puzzles finished!";
        Label actor = new Label(info, labelStyle);
        // Wrapping is on, so the doubled font breaks across lines within the cell width and does
        // not overflow it.
        actor.setFontScale(2);
        actor.setWrap(true);
        actor.setAlignment(Align.center);

        TextButton okbtn = new TextButton("OK", textButtonStyle);
        okbtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Uses the guarded popScreen, so a click counts only while this screen is current.
                popScreen();
            }
        });

        // The label cell expands and fills, taking the free space above the fixed 280 by 120
        // button.
        root.add(actor).expand().fill().pad(20).row();
        root.add(okbtn).size(280,120).expand();
    }

}
