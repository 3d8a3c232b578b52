/*
 * Shows a rating prompt: a top bar from Dialogs and a square panel with five stars, a message and
 * Rate and Later buttons, which slides up from below the screen. Rate calls game.notifyBack, marks
 * the game as rated in the preferences and closes the screen. Later records the decline and closes
 * it.
 */
package app.purchase;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game.AppContext;
import app.game.MainGame;
import app.crossword.ui.Dialogs;

public class RateScreen extends BaseScreen {

    /**
     * Kept so the Rate listener can reach the game after the constructor returns.
     */
    private MainGame game;

    public RateScreen(MainGame g) {
        super(g);

        game = g;

        final Table topbar = Dialogs.createTopBar(this);
        // An empty cell that expands and fills takes up the rest of the top bar.
        topbar.add().expand().fill();

        final Table panel = buildRatePanel();
        stage.addActor(panel);
    }

    private Table buildRatePanel() {
        Label.LabelStyle ls = AppContext.theme.getWordBoardLabelStyle();
        TextButton.TextButtonStyle tbs = AppContext.theme.getGreenButtonStyle();

        final Actor rate = new TextButton("Rate", tbs);
        final Actor later = new TextButton("Later", tbs);

        final Label detail = new Label("We like your ideas." +
                "If you like our game, please give us a rating and review in the store." +
                " Thank you very much! (The rate button will direct you to our store review page.)", ls);
        detail.setAlignment(Align.center);
        detail.setWrap(true);

        final Table p = new Table();
        final Widget bg = new Image(AppContext.theme.getPanelBackground());
        bg.setFillParent(true);
        p.addActor(bg);
        Table stars = new Table();

        Image[] images = new Image[5];
        // These are the scales for the five stars. With the origin at the bottom, each star grows
        // upward from a shared baseline, and the middle one is twice as large, forming an arch.
        // Scaling changes drawing, not layout, so the cells stay 80 units and the bigger stars
        // draw past them.
        float[] imageSizes = new float[]{1.f, 1.45f, 2.f, 1.45f, 1.f};
        for (int i = 0; i < 5; i++) {
            Image image = new Image(AppContext.theme.getStarIcon());
            image.setOrigin(Align.bottom);
            image.setScale(imageSizes[i]);
            final Cell add = stars.add(image);
            add.size(80).center().bottom().pad(5);
            images[i] = image;
        }

        Table table = new Table();

        table.add(rate).size(200, 100).pad(10);
        table.add(later).size(200, 100).pad(10);

        p.add(stars)
                .expandX().fillX().pad(50, 50, 10, 50).row();
        p.add(detail).expand().fill().pad(10, 50, 10, 50).row();
        p.add(table).expandX().fillX().pad(10, 10, 75, 10).row();
        rate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.notifyBack();
                AppContext.preferences.markRated();
                popScreen();
            }
        });
        later.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AppContext.preferences.onRateDeclined();
                popScreen();
            }
        });

        // The panel is a square 0.8 of the stage width, centred by a 0.1 margin on each side. It
        // starts at y = -0.64 width, so only its top 0.16 width shows at first. It then moves over
        // one second to 0.30 of the stage height, fast at first and slowing near the end; a
        // 720-wide stage gives a 576 square starting at y = -460.8.
        final float stage_width = getStage().getWidth();
        final float stage_height = getStage().getHeight();
        final float width = 0.8f * stage_width;
        p.setSize(width, width);
        p.setPosition(0.1f * stage_width, -0.64f * stage_width);
        p.addAction(Actions.moveTo(0.10f * stage_width, 0.30f * stage_height, 1f, Interpolation.fastSlow));

        return p;
    }
}
