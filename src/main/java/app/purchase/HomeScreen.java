/*
 * Main menu. The constructor lays out a full-screen table with a background image, a header image,
 * a two-line title, a Play button and a row of five icon buttons. Each button's listener picks a
 * pack index in AppContext.progress before it pushes the screen for that pack, or opens the rate,
 * store or settings screen. show adds a one-time rating prompt for each instance. The constructor
 * reads AppContext.atlas and AppContext.lightSkin, so those must be assigned before a HomeScreen
 * is built.
 */
package app.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import app.game.AppContext;
import app.game.MainGame;

public class HomeScreen extends BaseScreen {

    private boolean initialized = false;
	
	public HomeScreen(MainGame game) {
		super(game);

		Table root = new Table();
		root.setFillParent(true);
		stage.addActor(root);
		root.setBackground(new TextureRegionDrawable(AppContext.atlas.findRegion("englishcw")));
        root.pad(30);

        final TextButton.TextButtonStyle tbStyle = AppContext.lightSkin.get("ui-green-circle", TextButton.TextButtonStyle.class);

        // Header
        Actor hbg = new Image(AppContext.atlas.findRegion("boy-darkred"));
        // Added with addActor rather than as a cell, so the table's layout ignores it and the
        // image stays at these fixed virtual coordinates behind the cells.
        hbg.setBounds(98, 510, 512, 512);

        root.addActor(hbg);

        Table title = new Table();
        Label s1 = new Label("ENGLISH", AppContext.lightSkin.get("gold-bold", Label.LabelStyle.class));
        Label s2 = new Label("CROSSWORD", AppContext.lightSkin.get("gold-bold", Label.LabelStyle.class));

		title.add(s1).expand().left().pad(10, 50, 10, 100).row();
		// The negative top pad pulls the second word up toward the first, and the right alignment
		// staggers it against the left-aligned first word.
		title.add(s2).expand().right().pad(-50, 100, 100, 50).row();
        s1.setFontScale(2);
        s2.setFontScale(2);
		s1.setAlignment(Align.center);

		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
        root.add().height(50).left().top().pad(0, 0, 0, 40).row();
        root.add(title).expandX().fillX().pad(50,0,40,0).row();

        Actor playbtn = new TextButton("Play", tbStyle);

        root.add().height(50).row();
        // The top padding leaves room for the header image that sits above the button.
        root.add(playbtn).size(220, 120).expandX().center().padTop(240).row();

        playbtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The pack index is stored before the screen is pushed, so the progress record and
                // the pack shown agree; Play uses pack 0.
                AppContext.progress.setPackIndex(0);
                game.pushScreen(new PuzzleSelectScreen(game, AppContext.progress.getPackList().getPack(0)));
            }
        });

        ClickListener importListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same pattern as Play, for pack 1.
                AppContext.progress.setPackIndex(1);
                game.pushScreen(new PuzzleSelectScreen(game, AppContext.progress.getPackList().getPack(1)));
            }
        };

        ClickListener shareListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainGame.notifyPlatformReady();
            }
        };

        ClickListener likeListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the other listeners, this one uses the guarded pushScreen, so it acts
                // only while this screen is current.
                pushScreen(new RateScreen(getGame()));
            }
        };

        ClickListener shopListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.pushScreen(new StoreScreen(game));
            }
        };

        ClickListener settingsListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.pushScreen(new SettingsScreen(game));
            }
        };

        ClickListener cloudListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Pack 2 is filled by importPack before its select screen is built, so the new
                // screen sees the imported files.
                long startts = System.currentTimeMillis();

                // importPack runs on the render thread inside the click, and its duration is printed.
                AppContext.progress.getPackList().importPack();

                System.out.println("load pack time = " + (System.currentTimeMillis() - startts) + "ms");

                // Index 2 matches the pack that importPack has just filled.
                AppContext.progress.setPackIndex(2);
                game.pushScreen(new PuzzleSelectScreen(game, AppContext.progress.getPackList().getPack(2)));
            }
        };

		Table btnSet = new Table();
		// This empty cell expands vertically, pushing the icon row toward the bottom, with 230
		// units of bottom padding under it.
		root.add().expand().fillY().row();
        root.add(btnSet).height(100).expandX().center().pad(30, 0, 230, 0).row();
		ImageButton settings = new ImageButton(AppContext.lightSkin.get("top-settings", ImageButton.ImageButtonStyle.class));
		ImageButton like = new ImageButton(AppContext.lightSkin.get("home-like", ImageButton.ImageButtonStyle.class));
		ImageButton share = new ImageButton(AppContext.lightSkin.get("home-share", ImageButton.ImageButtonStyle.class));
		ImageButton shop = new ImageButton(AppContext.lightSkin.get("home-shop", ImageButton.ImageButtonStyle.class));
		ImageButton daily = new ImageButton(AppContext.lightSkin.get("home-list", ImageButton.ImageButtonStyle.class));
		ImageButton imp = new ImageButton(AppContext.lightSkin.get("home-import", ImageButton.ImageButtonStyle.class));
        ImageButton cloud = new ImageButton(AppContext.lightSkin.get("home-cloud", ImageButton.ImageButtonStyle.class));

        // Order of the row: like, shop, settings, import, then cloud or share.
        btnSet.add(like).size(100).pad(16, 2, 16, 16);
        btnSet.add(shop).size(100).pad(16);
        btnSet.add(settings).size(100).pad(16);
        btnSet.add(imp).size(100).pad(16);

        // Cloud or share fills the fifth slot. This is decided once at construction, so a later
        // change of the web option needs a new HomeScreen to show it.
        if (AppContext.preferences.isWebOption()) {
            btnSet.add(cloud).size(100).pad(16);
        } else {
            btnSet.add(share).size(100).pad(16);
        }

        share.addListener(shareListener);
        like.addListener(likeListener);
        shop.addListener(shopListener);
        settings.addListener(settingsListener);
        cloud.addListener(cloudListener);
        imp.addListener(importListener);
        daily.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
	}

    @Override
    public void show() {
        super.show();
        // The flag keeps the rating check from running again when this screen is shown after a
        // screen above it is popped.
        if (!initialized) {
            initialized = true;

            // shouldPromptRating is consulted at most once per HomeScreen instance.
            if (AppContext.preferences.shouldPromptRating()) {
                pushScreen(new RateScreen(getGame()));
            }
        }
    }
}
