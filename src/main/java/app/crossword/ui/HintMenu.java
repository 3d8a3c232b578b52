/*
 * Builds a hint panel with two columns split by a thin line. One column holds the word, letter and
 * puzzle reveals, each beside its cost; the other holds the like, image and watch-ad buttons, with
 * a close button laid over the top right corner. Each reveal checks the RevealMode, then whether
 * progress can afford the hint, and only then spends it, floats the cost and tells the
 * HintMenuListener. Rewards share the floating-label path, whose end reports onCoinsChanged, and
 * the ad flow posts its UI work after a platform confirmation.
 */
package app.crossword.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import app.game.AppContext;
import app.game.GameListener;
import app.game.MainGame;
import app.model.GameProgress;
import app.purchase.BaseScreen;
import app.purchase.StoreScreen;

public class HintMenu extends Table {
    /**
     * Receives the reveal, share and coin-change callbacks; it is set through setListener after
     * construction.
     */
    private HintMenuListener listener;
    private TextButton watchAdButton;

    public HintMenu(final RevealMode revealMode) {
        // One drawable serves both as the rules under the headings and as the vertical separator
        // between the columns.
        final Drawable split = AppContext.theme.getTertiaryBackground();
        setName("table_menu");
        setRound(false);
        setBackground(AppContext.theme.getPanelBackground());

        TextButton.TextButtonStyle buttonStyle = AppContext.theme.getGreenButtonStyle();
        Label.LabelStyle labelStyle = AppContext.darkSkin.get("white", Label.LabelStyle.class);
        Label revealLabel = new Label("Reveal", labelStyle);
        TextButton wordButton = new TextButton("Word", buttonStyle);
        TextButton letterButton = new TextButton("Letter", buttonStyle);
        TextButton puzzleButton = new TextButton("Puzzle", buttonStyle);
        Label shareLabel = new Label("Share", labelStyle);
        TextButton imageButton = new TextButton("Image", buttonStyle);
        TextButton rewardButton = new TextButton("Link", buttonStyle);
        TextButton likeButton = new TextButton("Like", buttonStyle);
        watchAdButton = new TextButton("WatchAD", buttonStyle);
        Button closeButton = new ImageButton(AppContext.theme.getCloseButtonStyle());

        // adjust button font size
        imageButton.getLabel().setFontScale(0.75f);
        puzzleButton.getLabel().setFontScale(0.75f);
        letterButton.getLabel().setFontScale(0.75f);
        wordButton.getLabel().setFontScale(0.75f);
        rewardButton.getLabel().setFontScale(0.75f);
        likeButton.getLabel().setFontScale(0.75f);
        watchAdButton.getLabel().setFontScale(0.75f);

        Table table1 = new Table();
        Table table2 = new Table();

        float topPadding = AppContext.theme.getOffsetY();
        table1.add(revealLabel).colspan(2).size(120, 28).left().pad(topPadding, 20, 0, 10).row();
        table1.add(new Image(split)).colspan(2).height(0.5f).expandX().fillX().left().pad(2, 10, 2, 2).row();
        // Costs are negated so they show as "-n", while the ad reward below stays positive and
        // gets a "+".
        table1.add(createCoinTable(-GameProgress.getRevealWordCost())).right();
        table1.add(wordButton).size(150, 50).pad(8, 0, 8, 8).row();
        table1.add(createCoinTable(-GameProgress.getRevealLetterCost())).right();
        table1.add(letterButton).size(150, 50).pad(8, 0, 8, 8).row();
        table1.add(createCoinTable(-GameProgress.getRevealAllCost())).right();
        table1.add(puzzleButton).size(150, 50).pad(8, 0, 8, 8).row();

        table2.add(shareLabel).colspan(2).size(120, 28).left().pad(topPadding, 20, 0, 10).row();
        table2.add(new Image(split)).colspan(2).height(0.5f).expandX().fillX().left().pad(2, 2, 2, 10).row();
        // These empty cells stand in for the cost column, so the like and image buttons line up
        // with the watch-ad button below.
        table2.add().size(24, 28);
        table2.add(likeButton).size(150, 50).pad(8, 0, 8, 8).row();
        table2.add().size(24, 28);
        table2.add(imageButton).size(150, 50).pad(8, 0, 8, 8).row();
        table2.add(createCoinTable(GameProgress.getAdReward())).right();
        table2.add(watchAdButton).size(150, 50).pad(8, 0, 8, 8).row();

        Image separatorH1 = new Image(split);
        add(table1).expand().fill();
        add(separatorH1).width(0.5f).expandY().fill().pad(2, 2, 20, 2);
        add(table2).expand().fill();

        likeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (HintMenu.this.listener != null) {
                    HintMenu.this.listener.onLike();
                }
            }
        });

        imageButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (HintMenu.this.listener != null) {
                    HintMenu.this.listener.onShareImage();
                }
            }
        });

        wordButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The checks run in a fixed order. Under NO_REVEAL the help message shows and
                // nothing is spent; a hint that cannot be afforded opens the unlock dialog;
                // otherwise useHint spends it before the cost floats up and the listener is told.
                if (revealMode == RevealMode.NO_REVEAL) {
                    showHelpMessage();
                } else if (!AppContext.progress.canAfford(GameProgress.HintType.REVEAL_WORD)) {
                    showUnlockDialog();
                } else {
                    AppContext.progress.useHint(GameProgress.HintType.REVEAL_WORD);

                    rewardCoins(wordButton, GameProgress.getRevealWordCost(), false);

                    if (listener != null) {
                        listener.onRevealWord();
                    }
                }
            }
        });

        letterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (revealMode == RevealMode.NO_REVEAL) {
                    showHelpMessage();
                } else if (!AppContext.progress.canAfford(GameProgress.HintType.REVEAL_LETTER)) {
                    showUnlockDialog();
                } else {
                    AppContext.progress.useHint(GameProgress.HintType.REVEAL_LETTER);

                    rewardCoins(letterButton, GameProgress.getRevealLetterCost(), false);

                    if (listener != null) {
                        listener.onRevealLetter();
                    }
                }
            }
        });

        puzzleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (revealMode == RevealMode.NO_REVEAL) {
                    showHelpMessage();
                } else if (!AppContext.progress.canAfford(GameProgress.HintType.REVEAL_ALL)) {
                    showUnlockDialog();
                } else {
                    AppContext.progress.useHint(GameProgress.HintType.REVEAL_ALL);

                    rewardCoins(puzzleButton, GameProgress.getRevealAllCost(), false);

                    if (listener != null) {
                        listener.onRevealPuzzle();
                    }

                    // Revealing the whole puzzle also hides the menu, which the word and letter
                    // reveals leave open.
                    hide();
                }
            }
        });

        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        rewardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Credits the pack reward and notifies the platform before floating the reward as
                // a gain.
                AppContext.progress.addPackReward();
                MainGame.notifyPlatformReady();
                rewardCoins(rewardButton, GameProgress.getPackReward(), true);
            }
        });

        watchAdButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                watchAd();
            }
        });

        // The close button sits in its own fill-parent table added as a free actor, so it overlays
        // the top right corner without taking a column in the layout.
        Table closeTable = new Table();
        closeTable.add(closeButton).size(52).expand().top().right().pad(12);
        closeTable.setFillParent(true);
        addActor(closeTable);
    }

    /**
     * Positive amounts get an explicit "+" and negatives already carry "-": 25 shows "+25", -10
     * shows "-10" and 0 shows "0".
     */
    private static Table createCoinTable(int amount) {
        return createCoinLabel((amount > 0 ? "+" : "") + amount);
    }

    /**
     * Pairs a 40-unit star icon with a label named "coin", so callers can look the label up by
     * that name.
     */
    public static Table createCoinLabel(String text) {
        Table coinTable = new Table();
        Image iconImage = new Image(AppContext.darkSkin.getDrawable("star-orange"));
        coinTable.add(iconImage).size(40).padRight(5);
        Label coinLabel = new Label(text, AppContext.darkSkin.get("white-small", Label.LabelStyle.class));
        coinLabel.setAlignment(Align.center);
        coinLabel.setName("coin");
        coinTable.add(coinLabel).expandY().center();
        return coinTable;
    }

    /**
     * add chooses whether the coins show as a gain or a cost. onCoinsChanged fires when the label
     * starts to fade, one second after the call.
     */
    private void rewardCoins(Actor b, int coins, boolean add) {
        floatCoins(b, coins, add, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCoinsChanged();
                }
            }
        });
    }

    // floats a coin label up from the actor and removes it
    public static void floatCoins(Actor b, int coins, boolean add, Runnable runnable) {
        // With add true the label shows +coins, and with add false it shows -coins.
        final Actor coinTable = createCoinTable(add ? coins : -coins);
        // The label is centred on b in the parent's coordinates; if b has no parent, the label is
        // never attached to anything.
        if (b.getParent() != null) {
            b.getParent().addActor(coinTable);
            coinTable.setPosition(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
        }
        // The label rises 100 units in one second, then rises 50 more while it fades over half a
        // second. The runnable runs at the start of that second phase, and the label then removes
        // itself.
        coinTable.addAction(Actions.sequence(Actions.moveBy(0, 100, 1), Actions.parallel(Actions.moveBy(0, 50, 0.5f), Actions.run(runnable), Actions.fadeOut(0.5f)), Actions.removeActor()));
    }

    /**
     * The unlock dialog is a child of this menu, so it goes away with the menu. Buying pushes the
     * store over the current screen, which must be a BaseScreen for the cast to hold; watching
     * reuses watchAd.
     */
    private void showUnlockDialog() {
        addActor(Dialogs.createNotEnoughStarsDialog(new Dialogs.Listener() {
            @Override
            public void onBuy() {
                ((BaseScreen) MainGame.instance.getScreen()).pushScreen(new StoreScreen(MainGame.instance));
            }

            @Override
            public void onWatch() {
                watchAd();
            }
        }));
    }

    /**
     * The message goes on the stage rather than into this menu, so it outlasts hide. The menu must
     * be on a stage when this runs.
     */
    private void showHelpMessage() {
        Table messageTable = Dialogs.createMessageDialog("You are playing a crossword from your friends and to make it fair, you can ask help from him or her rather than from the APP.");
        getStage().addActor(messageTable);
    }

    /**
     * The confirmation result may arrive on another thread, so both branches hand their UI work to
     * postRunnable, which runs it on the rendering thread.
     */
    private void watchAd() {
        MainGame.requestConfirmation(new GameListener.BoolResultListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // On success the message shows the services' star count, progress is
                            // credited with the ad reward, and the gain floats up from the
                            // message.
                            Table messageTable = Dialogs.createMessageDialog("You have got extra " + AppContext.services.getFiveStars() + " stars!");
                            getStage().addActor(messageTable);
                            AppContext.progress.addAdReward();
                            rewardCoins(messageTable, GameProgress.getAdReward(), true);
                            listener.onCoinsChanged();
                        }
                    });
                } else {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Table messageTable = Dialogs.createMessageDialog("Your AD task failed. Please try later.");
                            getStage().addActor(messageTable);
                        }
                    });
                }
            }
        });
    }

    public void hide() {
        // Slides down by its own height plus 16 units with a bouncing ease over one second, then
        // removes itself, ending fully below where it started.
        addAction(Actions.sequence(Actions.moveBy(0, -getHeight() - 16, 1.f, Interpolation.bounceOut), Actions.removeActor()));
    }

    public void setListener(HintMenuListener listener) {
        this.listener = listener;
    }
}
