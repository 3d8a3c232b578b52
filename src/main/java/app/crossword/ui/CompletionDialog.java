/*
 * Builds the end-of-puzzle dialog: a full-stage effect image fades in while the dialog fades in
 * over it, showing a title, three dimmed star placeholders, a stats summary and a row of action
 * buttons. animateStars flies the earned stars into the placeholders, finding each one by its
 * "star_n" name. Every button forwards to one CompletionListener set after construction, and
 * clicks made before setListener are ignored. The effect image lives on the stage rather than
 * inside the dialog, so dismiss removes both.
 */
package app.crossword.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game.AppContext;

public class CompletionDialog extends Table {
    private CompletionListener listener;
    private ImageTextButton doubleButton;
    /**
     * Added straight to the stage, not to this table, so removing the dialog alone would leave it
     * on screen.
     */
    private Image effectImage;

    /**
     * All sizes come from the stage. innerStars sets how many stars fly into placeholders, while
     * stars is only shown in the text and passed on to onDoubleStars; canDouble decides whether
     * the double button is laid out.
     */
    public CompletionDialog(final Stage stage, int hintsUsed, int wordCount, int mins, int sec, final int innerStars, int stars, int score, boolean canDouble) {
        setBackground(AppContext.theme.getDialogBackground());

        float screenWidth = stage.getWidth();
        float screenHeight = stage.getHeight();
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();

        float d = screenWidth * 0.6f;

        // Places the dialog by stage fractions: on a 720 by 1280 stage it sits at x 129.6, y 192
        // with size 460.8 by 768, leaving 18 percent of the width on each side.
        setBounds(screenWidth * 0.18f, screenHeight * 0.15f, screenWidth * 0.64f, screenHeight * 0.6f);

        // create a effect image
        effectImage = new Image(AppContext.atlas.findRegion("win-effect"));
        effectImage.setFillParent(true);
        stage.addActor(effectImage);
        effectImage.setColor(1, 1, 1, 0);
        // Disabled touch stops the full-stage image from taking clicks; it fades to opaque in one
        // second, half the dialog's two-second fade.
        effectImage.setTouchable(Touchable.disabled);
        effectImage.addAction(Actions.color(Color.WHITE, 1));

        setColor(1, 1, 1, 0);
        addAction(Actions.color(Color.WHITE, 2));

        Image star1 = new Image(AppContext.theme.getDropIcon());
        // The names star_0 to star_2 are how animateStars finds each placeholder; grey at 30
        // percent alpha marks it as not yet filled.
        star1.setName("star_0");
        star1.setColor(new Color(0.8f, 0.8f, 0.8f, 0.3f));
        Image star2 = new Image(AppContext.theme.getDropIcon());
        star2.setName("star_1");
        star2.setColor(new Color(0.8f, 0.8f, 0.8f, 0.3f));
        Image star3 = new Image(AppContext.theme.getDropIcon());
        star3.setName("star_2");
        star3.setColor(new Color(0.8f, 0.8f, 0.8f, 0.3f));

        final Table starTable = new Table();
        // The middle star is larger (144 against 96), and its top pad of -48 against the side
        // stars' -16 sets it higher than they are.
        starTable.add(star1).size(96).pad(-16, 16, 16, 16);
        starTable.add(star2).size(144).pad(-48, 16, 16, 16);
        starTable.add(star3).size(96).pad(-16, 16, 16, 16);
        // Called before the table is laid out; the animation reads placeholder positions later,
        // when its delays end.
        animateStars(innerStars, starTable, screenWidth, screenHeight);

        Label congrats = new Label("Completed!", AppContext.theme.getFlagLabelStyle());
        congrats.setAlignment(Align.center);

        // Seconds below 10 get a leading zero, so 3 minutes 7 seconds reads "3:07" and 3 minutes
        // 12 seconds reads "3:12". The total is read from progress once, when the dialog is built.
        String labelText = "Time spent: " + mins + ":" + (sec >= 10 ? "" : "0") + sec + "\n" +
                "Words count: " + wordCount + "\n" +
                "Hints used: " + hintsUsed + "\n" +
                "Stars earned: " + stars + "\n" +
                "Score: +" + score + "\n" +
                "Total: " + AppContext.progress.getScore();
        Label infoLabel = new Label(labelText, AppContext.darkSkin.get("white", Label.LabelStyle.class));
        infoLabel.setWrap(true);
        infoLabel.setAlignment(Align.center, Align.center);

        Button shareButton = new ImageButton(AppContext.theme.getShareButtonStyle());
        Button nextButton = new ImageButton(AppContext.theme.getPlayButtonStyle());
        doubleButton = new ImageTextButton("Double the stars", AppContext.theme.getVideoButtonStyle());
        Button viewButton = new ImageButton(AppContext.theme.getViewButtonStyle());
        Button likeButton;
        if (AppContext.preferences.isRated()) {
            likeButton = new ImageButton(AppContext.theme.getRankButtonStyle());
        } else {
            likeButton = new ImageButton(AppContext.theme.getLikeButtonStyle());
        }

        Table buttons = new Table();
        buttons.add(nextButton).size(105, 120).pad(5);
        buttons.add(shareButton).size(105, 120).pad(5);
        buttons.add(likeButton).size(105, 120).pad(5);
        buttons.add(viewButton).size(105, 120).pad(5).row();

        // dimen is 80 percent of the stage width, wider than the dialog itself. The title is dimen
        // times the theme ratio tall, and its negative top pad pulls it up by 40 percent of that
        // height so it overlaps the dialog's top edge.
        float dimen = stage.getWidth() * 0.8f;
        float smallScale = AppContext.theme.getRatio();
        congrats.setAlignment(Align.center, Align.center);
        add(congrats).size(dimen, dimen * smallScale).top().padTop(-dimen * smallScale * 0.4f).row();
        add(starTable).expandX().fillX().padTop(-28).row();
        add(infoLabel).width(d * 0.8f).center().pad(0, 20, 0, 20).row();

        // built but not added to the layout
        Label questionLabel = new Label("You can triple the star you earned by watching a video AD. " +
                "You can have an extra look at or share your finished puzzle.", AppContext.darkSkin.get("white", Label.LabelStyle.class));
        questionLabel.setWrap(true);
        questionLabel.setFontScale(0.75f);
        questionLabel.setAlignment(Align.center, Align.center);
        // This empty cell takes the spare height, pushing the optional double button and the
        // button row to the bottom.
        add().expand().fill().row();
        if (canDouble) {
            add(doubleButton).minSize(300, 100).pad(5).row();
        }

        add(buttons).expandX().fillX().padBottom(-60).row();

        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (CompletionDialog.this.listener != null) {
                    CompletionDialog.this.listener.onNext();
                }
            }
        });

        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (CompletionDialog.this.listener != null) {
                    CompletionDialog.this.listener.onShare();
                }
            }
        });

        doubleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (CompletionDialog.this.listener != null) {
                    CompletionDialog.this.listener.onDoubleStars(stars);
                }
            }
        });

        viewButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (CompletionDialog.this.listener != null) {
                    CompletionDialog.this.listener.onView();
                }
            }
        });

        likeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (CompletionDialog.this.listener != null) {
                    CompletionDialog.this.listener.onLike();
                }
            }
        });

        AppContext.soundPlayer.playPass();
    }

    // flies one star per earned star into the matching placeholder
    private void animateStars(final int innerStars, final Table table, final float width, final float height) {
        for (int n = 0; n < innerStars; n++) {
            final Image star = new Image(AppContext.theme.getDropIcon());
            final int index = n;
            // Star n waits 1.5 + n seconds, so three stars start at 1.5, 2.5 and 3.5 seconds, one
            // after another.
            star.addAction(Actions.delay(1 + 0.5f + n, Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Reading the placeholder position when the delay ends, rather than now, picks
                    // up the coordinates that table layout has assigned by then.
                    Actor actor = table.findActor("star_" + index);
                    final float x = actor.getX();
                    final float y = actor.getY();
                    // The star first grows to a square 75 percent of the stage width at (width/8,
                    // height/8) in the table's coordinates over one second. It then shrinks to the
                    // placeholder's size and position over half a second.
                    star.addAction(Actions.sequence(
                            Actions.parallel(Actions.moveTo(width / 8, height / 8, 1), Actions.sizeTo(width * 0.75f, width * 0.75f, 1)),
                            Actions.parallel(Actions.moveTo(x, y, 0.5f), Actions.sizeTo(actor.getWidth(), actor.getHeight(), 0.5f)),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                }
                            })
                    ));
                }
            })));
            // Size zero hides the star until its action starts. addActor, unlike add, keeps it out
            // of the table's cells, so layout never moves it.
            star.setSize(0, 0);
            table.addActor(star);
        }
    }

    public Actor getDoubleButton() {
        return doubleButton;
    }

    public void dismiss() {
        remove();
        effectImage.remove();
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    /**
     * onDoubleStars receives the stars value given to the constructor, not innerStars.
     */
    public interface CompletionListener {

        void onView();

        void onNext();

        void onShare();

        void onDoubleStars(int stars);

        void onLike();
    }
}
