/*
 * Loads the shared skins, atlas and sounds through an AssetManager, draws a progress bar while
 * loading, then publishes the assets to AppContext and replaces itself with the home screen. The
 * constructor only queues the loads. render counts frames: frame 1 creates the ShapeRenderer, and
 * from frame 2 on each frame steps the manager. Once it finishes, the assets are assigned before
 * HomeScreen is built, because that constructor reads them.
 */
package app.purchase;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import app.crossword.ui.RevealMode;
import app.game.AppContext;
import app.game.MainGame;

public class LoadingScreen extends BaseScreen {

    private AssetManager assets;

    private ShapeRenderer renderer;

    private int frame = 0;

    private final Color barColor = new Color(0x4048ccff);

    private MainGame game2;

    public LoadingScreen(MainGame game, AssetManager assets) {
        super(game);
        this.game2 = game;
        this.assets = assets;

        assets.load("data/uiskin.json", Skin.class);

        assets.load("data/extra/extra.atlas", TextureAtlas.class);
        assets.load("ecw-cwmvariantskin/ecw-cwmvariantskin.json", Skin.class);
        assets.load("skin/englishcwSkin.json", Skin.class);

        AppContext.soundPlayer.loadSounds(assets);
    }

    @Override
    public void dispose() {
        super.dispose();
        if(null != renderer) {
            // The renderer is still null if the screen is disposed before frame 1 has rendered.
            renderer.dispose();
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Frame 0 only clears the screen; loading starts after the renderer exists.
        if(frame == 1) {
            renderer = new ShapeRenderer();
        }

        // update loading bar
        if(frame > 1 && !assets.update()) {
            // On the 768 by 1280 stage this is min(1024, 614.4), giving 614, so xPos is 384 minus
            // 307, which is 77, and yPos is 384.
            int barWidth = (int) Math.min(getStage().getHeight() * 0.8f, getStage().getWidth() * 0.8);
            int xPos = (int) (getStage().getWidth() / 2 - barWidth / 2f);
            int yPos = (int) (getStage().getHeight() * 0.3f);
            int barProgress = (int) (assets.getProgress() * barWidth);

            renderer.setColor(barColor);
            renderer.setProjectionMatrix(stage.getCamera().combined);
            renderer.begin(ShapeRenderer.ShapeType.Line);
            renderer.rect(xPos, yPos, barWidth, 20);
            renderer.end();

            renderer.begin(ShapeRenderer.ShapeType.Filled);
            // The fill sits inside the 20-unit outline, inset 5 across and 6 up; at half progress
            // 307 minus 11 gives a width of 296, and the max keeps small progress from giving a
            // negative width.
            renderer.rect(xPos + 5, yPos + 6, Math.max(0, barProgress -11), 9);
            renderer.end();
        }

        // finish loading assets
        if (frame > 1 && assets.update()) {
            AppContext.defaultSkin = assets.get("data/uiskin.json");
            AppContext.atlas = assets.get("data/extra/extra.atlas");
            AppContext.darkSkin = assets.get("ecw-cwmvariantskin/ecw-cwmvariantskin.json");
            AppContext.lightSkin = assets.get("skin/englishcwSkin.json");
            
            AppContext.initTheme();

            // initTheme has already run on the new skins when HomeScreen is built.
            game2.replaceScreen(new HomeScreen(getGame()));

            // start puzzle if paused in game
            if (game2.isPaused() && game2.getDataDir() != null &&
                    game2.getDataDir().exists()) {
                // Pushed after the replace, so the puzzle opens on top of the home screen and
                // popping it returns there.
                game2.pushScreen(new PuzzlePlayScreen(getGame(), game2.getDataDir(), RevealMode.NO_REVEAL));
            }
        }

        frame++;
    }

    /**
     * Left empty, so the stage is never made the input processor and input is ignored while
     * loading.
     */
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
