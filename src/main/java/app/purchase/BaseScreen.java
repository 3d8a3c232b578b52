/*
 * Base for every screen here: it gives each screen a scene2d Stage on a stretching viewport, and
 * routes navigation through the owning MainGame. The constructor builds the viewport and stage.
 * show makes the stage the input processor. render clears to backgroundColor, then advances and
 * draws the stage. The navigation helpers act only while this screen is the game's current screen.
 */
package app.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import app.game.MainGame;

public class BaseScreen implements Screen {

	private MainGame game;

	private ScalingViewport viewport;

	protected Stage stage;
	protected Color backgroundColor;

	public BaseScreen(MainGame game, int screenWidth,
			int screenHeight) {
		this.game = game;

		// Scaling.stretch maps the virtual size onto the whole window without keeping the aspect
		// ratio, so layouts use fixed virtual coordinates.
		viewport = new ScalingViewport(Scaling.stretch, screenWidth, screenHeight);
        stage = new Stage(viewport);
        Gdx.app.log("screen", toString() + " created");

        backgroundColor = new Color(Color.BLACK);
	}

	public BaseScreen(MainGame game) {
        // Subclasses calling super(game) get a 768 by 1280 virtual area.
        this(game, 768, 1280);
	}

	public MainGame getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}

	/**
	 * The current-screen check makes a listener on a screen that is no longer on top do nothing.
	 */
	public void popScreen() {
		if (game.getScreen() == this) game.popScreen();
	}

	public void pushScreen(Screen screen) {
		if (game.getScreen() == this) game.pushScreen(screen);
	}

    @Override
    public void dispose() {
        stage.dispose();
        Gdx.app.log("screen", toString() + " disposed");
    }

    public void replaceScreen(Screen screen) {
		if (game.getScreen() == this) game.replaceScreen(screen);
	}

	/**
	 * Copies the components so the caller's Color object is never kept, and later changes to it
	 * have no effect here.
	 */
	public void setBackgroundColor(Color c) {
        backgroundColor.r = c.r;
        backgroundColor.g = c.g;
        backgroundColor.b = c.b;
        backgroundColor.a = c.a;
    }

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act(delta);
		stage.draw();
	}

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera on the virtual area after each resize.
        viewport.update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        Gdx.app.log("screen", toString() + " show");
    }

	@Override
	public void hide() {
	}
}
