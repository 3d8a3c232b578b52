package com.pelvivex.english.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.DataInputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.crossword.ui.CompletionDialog;
import app.crossword.ui.HintMenu;
import app.game.AppContext;
import app.game.DarkTheme;
import app.game.LightTheme;
import app.model.Pack;
import app.purchase.BaseScreen;
import app.purchase.CrosswordShareScreen;
import app.purchase.HomeScreen;
import app.purchase.PuzzlePlayScreen;
import app.purchase.PuzzleSelectScreen;
import app.purchase.RateScreen;
import app.purchase.SettingsScreen;
import app.purchase.StoreScreen;
import app.puzzle.core.model.Cell2;
import app.puzzle.data.io.PuzzleIO;

/**
 * Starts the real game on the desktop backend (a display is needed: Xvfb on a headless machine)
 * and opens each screen from its button, in both colour themes. A missing asset, region or style
 * throws on the game loop and fails the test.
 */
public class DesktopScreensTest {
    private static CrosswordGame game;
    private static volatile Throwable failure;
    private static Thread loop;

    @BeforeClass
    public static void startGame() throws Exception {
        // Files and preferences of this run go to a fresh home folder, fixed when the desktop
        // backend's file class first loads.
        String home = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("ecw-home").toString());
        assertNotNull(Lwjgl3Files.externalPath);
        System.setProperty("user.home", home);

        game = new CrosswordGame();
        loop = new Thread(() -> {
            try {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(480, 800);
                new Lwjgl3Application(game, config);
            } catch (Throwable t) {
                failure = t;
            }
        });
        loop.setDaemon(true);
        loop.start();
        long end = System.currentTimeMillis() + 60000;
        while (Gdx.app == null || !onGame(() -> game.getScreen() instanceof HomeScreen)) {
            assertTrue("the home screen did not open", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    @AfterClass
    public static void stopGame() throws InterruptedException {
        if (failure == null && Gdx.app != null)
            Gdx.app.exit();
        loop.join(10000);
    }

    @Test
    public void everyScreenOpensFromItsButtonInBothThemes() throws Exception {
        assertTrue(onGame(() -> AppContext.theme instanceof LightTheme));
        walkScreens(" 1", false);

        click(imageButton("top-settings"));
        click(button(TextButton.class, b -> b.getText().toString().equals("Dark")));
        assertTrue(onGame(() -> AppContext.theme instanceof DarkTheme));
        onGame(() -> { game.popScreen(); return null; });
        walkScreens(" 2", true);
    }

    /**
     * Opens each screen from the home screen and from the puzzle screen, then solves the level,
     * by the hint menu's reveal or by typing each letter, and goes on to the next level.
     */
    private void walkScreens(String level, boolean typeLetters) throws Exception {
        clickAndBack(imageButton("home-like"), RateScreen.class);
        clickAndBack(imageButton("home-shop"), StoreScreen.class);
        clickAndBack(imageButton("home-import"), PuzzleSelectScreen.class);
        clickAndBack(imageButton("top-settings"), SettingsScreen.class);
        click(button(TextButton.class, b -> b.getText().toString().equals("Play")));
        assertEquals(PuzzleSelectScreen.class, screenClass());
        click(button(ImageTextButton.class, b -> b.getText().toString().equals(level)));
        assertEquals(PuzzlePlayScreen.class, screenClass());

        // The keyboard's menu key opens the hint menu, whose buttons open the other screens.
        click(button(ImageButton.class, b -> b.getStyle() == AppContext.theme.getMenuButtonStyle()));
        assertNotNull(onGame(() -> find(HintMenu.class, a -> true)));
        clickAndBack(button(TextButton.class, b -> b.getText().toString().equals("Like")), RateScreen.class);
        click(button(TextButton.class, b -> b.getText().toString().equals("Image")));
        assertEquals(CrosswordShareScreen.class, screenClass());
        // The printable page of a small puzzle leaves clue columns empty, with no placeholder.
        assertNull(onGame(() -> find(Label.class, label -> label.getText().toString().equals("zz"))));
        onGame(() -> { game.popScreen(); return null; });
        if (typeLetters) {
            Pack pack = onGame(() -> AppContext.progress.getCurrentPack());
            String path = pack.getFilePath(onGame(() -> AppContext.progress.getLevelIndex()));
            Cell2[][] cells = PuzzleIO.load(new DataInputStream(Gdx.files.internal(path).read())).getCells();
            for (int row = 0; row < cells.length; row++) {
                for (int col = 0; col < cells[row].length; col++) {
                    if (cells[row][col] == null)
                        continue;
                    String name = row + "_" + col;
                    String letter = "" + cells[row][col].getSolution();
                    click(button(TextButton.class, b -> name.equals(b.getName())));
                    click(button(TextButton.class, b -> b.getStyle() == AppContext.theme.getPadOutButtonStyle()
                            && b.getText().toString().equals(letter)));
                }
            }
        } else {
            click(button(TextButton.class, b -> b.getText().toString().equals("Puzzle")));
        }
        assertNotNull(onGame(() -> find(CompletionDialog.class, a -> true)));

        // The dialog's next button opens the next level of the pack.
        Object solved = onGame(() -> game.getScreen());
        click(() -> find(find(CompletionDialog.class, d -> true),
                ImageButton.class, b -> b.getStyle() == AppContext.theme.getPlayButtonStyle()));
        assertEquals(PuzzlePlayScreen.class, screenClass());
        assertTrue(onGame(() -> game.getScreen() != solved));
        onGame(() -> { game.popScreen(); return null; });
        assertEquals(HomeScreen.class, screenClass());
    }

    private void clickAndBack(Callable<Actor> target, Class<?> opens) throws Exception {
        Object before = onGame(() -> game.getScreen());
        click(target);
        assertEquals(opens, screenClass());
        onGame(() -> { game.popScreen(); return null; });
        assertTrue(onGame(() -> game.getScreen() == before));
    }

    private static Callable<Actor> imageButton(String lightStyle) {
        return button(ImageButton.class, b -> b.getStyle() == AppContext.lightSkin.get(lightStyle, ImageButton.ImageButtonStyle.class));
    }

    private static <T extends Actor> Callable<Actor> button(Class<T> type, Predicate<T> which) {
        return () -> find(type, which);
    }

    private static Class<?> screenClass() throws Exception {
        return onGame(() -> game.getScreen().getClass());
    }

    /**
     * Fires a press and a release at the middle of the actor, then lets two frames draw.
     */
    private static void click(Callable<Actor> target) throws Exception {
        onGame(() -> {
            Actor actor = target.call();
            assertNotNull("no such button on " + game.getScreen(), actor);
            Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                InputEvent event = new InputEvent();
                event.setType(type);
                event.setStage(actor.getStage());
                event.setStageX(middle.x);
                event.setStageY(middle.y);
                actor.fire(event);
            }
            return null;
        });
        onGame(() -> null);
        onGame(() -> null);
    }

    private static <T extends Actor> T find(Class<T> type, Predicate<T> which) {
        Stage stage = ((BaseScreen) game.getScreen()).getDropIcon();
        return find(stage.getRoot(), type, which);
    }

    private static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> which) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child) && which.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type, which);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Runs the call on the game loop and waits for it; an error there fails the test.
     */
    private static <T> T onGame(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = call.call();
            } catch (Exception | AssertionError e) {
                error[0] = e instanceof Exception ? (Exception) e : new Exception(e);
            }
            done.countDown();
        });
        while (!done.await(100, TimeUnit.MILLISECONDS)) {
            if (failure != null)
                throw new AssertionError("the game stopped", failure);
        }
        if (error[0] != null)
            throw error[0];
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }
}
