/*
 * Every step runs on the game loop through onGame, which posts a Callable with
 * Gdx.app.postRunnable and blocks until it ends, so the test thread never touches scene actors
 * directly. click fires a touch down and a touch up straight at a button found by a depth-first
 * walk of the current screen's stage, then waits for the screen change it causes. The game runs on
 * a daemon thread started once for the class. A stub GameListener stands in for the platform: it
 * answers confirmations and file requests as a test sets them, and it records shares and back
 * calls. Buttons are found by style object, name or text.
 */
package com.pelvivex.english.crossword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.files.FileHandle;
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
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.crossword.ui.BoardActor;
import app.crossword.ui.CompletionDialog;
import app.crossword.ui.HintMenu;
import app.game.AppContext;
import app.game.DarkTheme;
import app.game.GameListener;
import app.game.LightTheme;
import app.game.MainGame;
import app.model.GameProgress;
import app.model.Pack;
import app.purchase.BaseScreen;
import app.purchase.CongratsScreen;
import app.purchase.CrosswordShareScreen;
import app.purchase.HomeScreen;
import app.purchase.PuzzlePlayScreen;
import app.purchase.PuzzleSelectScreen;
import app.purchase.RateScreen;
import app.purchase.SettingsScreen;
import app.purchase.StoreScreen;
import app.puzzle.core.model.Cell;
import app.puzzle.data.io.PuzzleIO;
import app.puzzle.data.io.PuzzleIOTest;

/**
 * Starts the real game on the desktop backend (a display is needed: Xvfb on a headless machine)
 * and opens each screen from its button, in both colour themes. A missing asset, region or style
 * throws on the game loop and fails the test. Each test starts on the home screen; they run in
 * name order, since the stars and levels that one spends or solves stay for the next.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesktopScreensTest {
    /**
     * Shared by every test, so its fields keep their values from one test to the next.
     */
    private static final Platform platform = new Platform();
    private static CrosswordGame game;
    /**
     * Set by the game thread when the application throws; volatile so that the waiting test thread
     * sees it.
     */
    private static volatile Throwable failure;
    private static Thread loop;

    @BeforeClass
    public static void startGame() throws Exception {
        // Files and preferences of this run go to a fresh home folder, fixed when the desktop
        // backend's file class first loads.
        String home = System.getProperty("user.home");
        // The desktop backend reads user.home once, when Lwjgl3Files first loads. Touching
        // externalPath while the property points at the temp folder pins that folder for the run,
        // and the real value is then put back.
        Path testHome = Files.createTempDirectory("ecw-home");
        System.setProperty("user.home", testHome.toString());
        assertNotNull(Lwjgl3Files.externalPath);
        System.setProperty("user.home", home);
        // The web option is a stored setting that the game only reads.
        Properties settings = new Properties();
        settings.setProperty("webOption", "true");
        Files.createDirectories(testHome.resolve(".prefs"));
        // Written before the game starts, so its preferences load with the web option on.
        try (OutputStream out = Files.newOutputStream(testHome.resolve(".prefs/ecw-setting"))) {
            settings.storeToXML(out, null);
        }

        // Must be set before the game is created, so that the game's platform calls reach the
        // stub.
        MainGame.listener = platform;
        game = new CrosswordGame();
        // The Lwjgl3Application constructor runs the loop and returns only when the window closes,
        // so it gets a thread of its own; any throw, at start-up or in a frame, is kept in
        // failure.
        loop = new Thread(() -> {
            try {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(480, 800);
                new Lwjgl3Application(game, config);
            } catch (Throwable t) {
                failure = t;
            }
        });
        // A daemon, so a loop that never exits cannot keep the JVM alive.
        loop.setDaemon(true);
        loop.start();
        long end = System.currentTimeMillis() + 60000;
        // Gdx.app is null until the backend sets it, and onGame needs it; the loop polls every 200
        // ms for up to 60 s until the home screen shows.
        while (Gdx.app == null || !onGame(() -> game.getScreen() instanceof HomeScreen)) {
            assertTrue("the home screen did not open", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    @Before
    public void startAtHome() throws Exception {
        // Each test starts at home, whatever screen the previous test left open.
        home();
    }

    @AfterClass
    public static void stopGame() throws InterruptedException {
        // If the loop already died there is no application to exit; join is bounded so that a hung
        // loop cannot stall the run.
        if (failure == null && Gdx.app != null)
            Gdx.app.exit();
        loop.join(10000);
    }

    @Test
    public void boardHeaderRevealsTheSelectedSquareAndChecksTheWord() throws Exception {
        openLevel(" 3");
        // The left header button reveals the selected square, which is (0, 0) when the level
        // opens.
        click(button(ImageButton.class, b -> b.getStyle() == AppContext.theme.getLeftButtonStyle()));
        assertEquals("T", cellText(0, 0));
        // Board squares are text buttons named row_col.
        click(button(TextButton.class, b -> "0_1".equals(b.getName())));
        typeKey("X");
        assertEquals("X", cellText(0, 1));
        // The right header button checks the current word: the wrong X is cleared and the revealed
        // T stays.
        click(button(ImageButton.class, b -> b.getStyle() == AppContext.theme.getRightButtonStyle()));
        assertEquals(" ", cellText(0, 1));
        assertEquals("T", cellText(0, 0));
    }

    @Test
    public void cloudButtonOpensTheWebPack() throws Exception {
        click(imageButton("home-cloud"));
        assertEquals(PuzzleSelectScreen.class, screenClass());
        Pack pack = onGame(() -> AppContext.progress.getCurrentPack());
        assertFalse(pack.isMain() || pack.isImported());
        assertTrue(pack.getFileCount() > 0);
        click(button(ImageTextButton.class, b -> b.getText().toString().equals(" 1")));
        assertEquals(PuzzlePlayScreen.class, screenClass());
        // Progress read fresh from storage records pack index 2, so opening a level from the web
        // pack stores that pack as the current one.
        assertEquals(2, (int) onGame(() -> loadedProgress().getPackIndex()));
    }

    @Test
    public void everyScreenOpensFromItsButtonInBothThemes() throws Exception {
        // The light theme is active at start; level 1 is solved by reveal in it.
        assertTrue(onGame(() -> AppContext.theme instanceof LightTheme));
        walkScreens(" 1", false);

        click(imageButton("top-settings"));
        // Settings offers the theme as a Dark button; popping the settings screen returns home.
        click(textButton("Dark"));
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
        // No completion dialog exists before a level opens, so the later check sees the one that
        // the solve brings up.
        assertNull(onGame(() -> find(CompletionDialog.class, a -> true)));
        openLevel(level);
        // The hint menu's buttons open the other screens.
        openMenu();
        clickAndBack(textButton("Like"), RateScreen.class);
        click(textButton("Image"));
        assertEquals(CrosswordShareScreen.class, screenClass());
        // The printable page of a small puzzle leaves clue columns empty, with no placeholder.
        assertFalse(shows(text -> text.equals("zz")));
        onGame(() -> { game.popScreen(); return null; });
        if (typeLetters) {
            // Typing takes its letters from the level's file, while the Puzzle button reveals
            // every square at once.
            solveByTyping(currentLevelCells());
        } else {
            click(textButton("Puzzle"));
            assertNotNull(onGame(() -> find(CompletionDialog.class, a -> true)));
        }

        // The dialog's next button opens the next level of the pack.
        Object solved = onGame(() -> game.getScreen());
        clickNext();
        assertEquals(PuzzlePlayScreen.class, screenClass());
        assertTrue(onGame(() -> game.getScreen() != solved));
        // A single pop after next reaches home, so the next level replaces the solved screen
        // instead of stacking on it.
        onGame(() -> { game.popScreen(); return null; });
        assertEquals(HomeScreen.class, screenClass());
    }

    @Test
    public void hintMenuRevealsForStarsAndOffersMoreWhenShort() throws Exception {
        openLevel(" 4");
        openMenu();
        // Earlier tests spent or earned stars, so costs are checked as differences from this
        // count.
        int stars = coins();
        click(textButton("Letter"));
        // A letter costs 1 star and fills only the selected square.
        assertEquals(stars - 1, coins());
        assertEquals("J", cellText(0, 0));
        assertEquals(" ", cellText(0, 1));
        click(textButton("Word"));
        // The word costs 3 more, 4 in all, and fills the rest of JEST.
        assertEquals(stars - 4, coins());
        assertEquals("JEST", cellText(0, 0) + cellText(0, 1) + cellText(0, 2) + cellText(0, 3));
        click(textButton("Puzzle"));
        // With too few stars left, the puzzle reveal spends nothing and shows a message.
        assertEquals(stars - 4, coins());
        assertTrue(shows(text -> text.startsWith("You don't have enough stars.")));
    }

    @Test
    public void importAddsAPuzFileToTheImportedPackAndSolvingItEndsThePack() throws Exception {
        Path picked = Files.createTempDirectory("ecw-picked");
        // A blank 3 by 3 puzzle in the layout that PuzzleIOTest writes.
        byte[] pets = PuzzleIOTest.puz("---------");
        Files.write(picked.resolve("pets.puz"), pets);
        byte[] notes = pets.clone();
        // The magic text starts at offset 2, so this copy fails the header check.
        notes[2] = 'X';
        Files.write(picked.resolve("notes.puz"), notes);
        click(imageButton("home-import"));
        // The imported pack's file count before either import.
        int files = onGame(() -> AppContext.progress.getCurrentPack().getFileCount());

        // The stub hands this file to the game's next file request.
        platform.picked = Gdx.files.absolute(picked.resolve("notes.puz").toString());
        click(button(ImageButton.class, b -> b.getStyle() == AppContext.theme.getImportButtonStyle()));
        assertEquals(PuzzleSelectScreen.class, screenClass());
        // The damaged file adds nothing, and the screen stays on the level list.
        assertEquals(files, (int) onGame(() -> AppContext.progress.getCurrentPack().getFileCount()));

        platform.picked = Gdx.files.absolute(picked.resolve("pets.puz").toString());
        click(button(ImageButton.class, b -> b.getStyle() == AppContext.theme.getImportButtonStyle()));
        // A good file is added and opened at once, so the count grows by one and the clue label
        // shows.
        assertEquals(PuzzlePlayScreen.class, screenClass());
        assertEquals(files + 1, (int) onGame(() -> AppContext.progress.getCurrentPack().getFileCount()));
        assertTrue(shows(text -> text.equals("(Across) 1. Pet")));
        // The solutions come from the same bytes, since the imported file carries them.
        solveByTyping(PuzzleIO.load(new DataInputStream(new ByteArrayInputStream(pets))).getCells());
        clickNext();
        assertEquals(CongratsScreen.class, screenClass());
    }

    @Test
    public void pinchZoomsTheBoard() throws Exception {
        openLevel(" 3");
        // Everything runs in one game-loop call, so no frame runs between the touches.
        assertTrue(onGame(() -> {
            BoardActor board = find(BoardActor.class, b -> true);
            Stage stage = board.getStage();
            Vector2 middle = board.localToStageCoordinates(new Vector2(board.getWidth() / 2, board.getHeight() / 2));
            for (int pointer = 0; pointer < 2; pointer++) {
                // pointer * 2 - 1 is -1 for pointer 0 and 1 for pointer 1, so the fingers start 40
                // stage units apart across the middle of the board.
                Vector2 at = stage.stageToScreenCoordinates(new Vector2(middle.x + (pointer * 2 - 1) * 20, middle.y));
                stage.touchDown((int) at.x, (int) at.y, pointer, Input.Buttons.LEFT);
            }
            for (int pointer = 0; pointer < 2; pointer++) {
                // The fingers are dragged to 200 units apart, five times the starting gap, and
                // lifted, which should leave the board zoomed.
                Vector2 at = stage.stageToScreenCoordinates(new Vector2(middle.x + (pointer * 2 - 1) * 100, middle.y));
                stage.touchDragged((int) at.x, (int) at.y, pointer);
                stage.touchUp((int) at.x, (int) at.y, pointer, Input.Buttons.LEFT);
            }
            return board.isZoomed();
        }));
    }

    @Test
    public void printablePageSharesItsPngWithThePlatform() throws Exception {
        openLevel(" 3");
        openMenu();
        click(textButton("Image"));
        click(textButton("Share"));
        // The stub's onFileLoaded kept the handle that the game shared.
        FileHandle shared = platform.loaded;
        assertEquals(AppContext.tempPath, shared.file().getParentFile().getAbsolutePath());
        // The page is saved as a PNG in the temp folder; its first four bytes must be the start of
        // the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(shared.readBytes(), 4));
    }

    @Test
    public void progressOfASolvedLevelLoadsOnTheNextStart() throws Exception {
        openLevel(" 5");
        Cell[][] cells = currentLevelCells();
        // A hardware keyboard types on the open board,
        click(button(TextButton.class, b -> "0_0".equals(b.getName())));
        // A key typed on the stage reaches the board; a lower case q shows as Q.
        onGame(() -> find(BoardActor.class, b -> true).getStage().keyTyped('q'));
        assertEquals("Q", cellText(0, 0));
        solveByTyping(cells);
        // The star count after the solve paid out.
        int stars = coins();
        // but after the solve it neither changes the grid nor pays again.
        onGame(() -> {
            Stage stage = find(BoardActor.class, b -> true).getStage();
            for (char letter = 'A'; letter <= 'Z'; letter++)
                stage.keyTyped(letter);
            // DEL arrives as a key down, unlike the letters.
            return stage.keyDown(Input.Keys.DEL);
        });
        home();
        // Progress loaded fresh from storage, not the game's copy in memory, shows what was saved.
        GameProgress next = onGame(() -> loadedProgress());
        // Level 5 is index 4 of the pack, and a state of 100 marks it solved.
        assertEquals(100, (int) next.getPackList().getPack(0).getLevelStates().get(4));
        assertEquals(stars, coins());
        assertEquals(stars, next.getCoins());

        // The keyboard of a level that opens solved types nothing.
        openLevel(" 5");
        // The first white square of the top row: column 1 when (0, 0) is black.
        int col = cells[0][0] == null ? 1 : 0;
        String solution = "" + cells[0][col].getSolution();
        click(button(TextButton.class, b -> ("0_" + col).equals(b.getName())));
        // A letter that differs from the solution is typed, so an unchanged square shows that the
        // key was ignored.
        typeKey(solution.equals("Q") ? "X" : "Q");
        assertEquals(solution, cellText(0, col));
    }

    /** Every level after 7 solved: the next of level 7 is level 3, the first still open. */
    @Test
    public void nextLevelWrapsToTheFirstUnsolvedWhenNoLaterOneIs() throws Exception {
        onGame(() -> {
            List<Integer> states = AppContext.progress.getPackList().getPack(0).getLevelStates();
            // The stored list may hold fewer entries than there are levels, so it is padded with
            // solved states up to 10.
            while (states.size() < 10)
                states.add(100);
            for (int later = 7; later < 10; later++)
                states.set(later, 100);
            return null;
        });
        openLevel(" 7");
        solveByTyping(currentLevelCells());
        clickNext();
        assertEquals(PuzzlePlayScreen.class, screenClass());
        // Index 2 is level 3.
        assertEquals(2, (int) onGame(() -> AppContext.progress.getLevelIndex()));
    }

    @Test
    public void rateMarksTheGameRatedAndLaterCountsADecline() throws Exception {
        click(imageButton("home-like"));
        click(textButton("Rate"));
        assertTrue(onGame(() -> AppContext.preferences.isRated()));
        // Rating calls the platform's onBack once. backs counts from the start of the class, so
        // this holds only while no earlier test triggers onBack.
        assertEquals(1, platform.backs);
        assertEquals(HomeScreen.class, screenClass());

        // Read first, since earlier tests of this run may already have stored a count.
        int declined = onGame(() -> Gdx.app.getPreferences("ecw-setting").getInteger("declinedCount"));
        click(imageButton("home-like"));
        click(textButton("Later"));
        assertEquals(declined + 1, (int) onGame(() -> Gdx.app.getPreferences("ecw-setting").getInteger("declinedCount")));
        assertEquals(HomeScreen.class, screenClass());
    }

    @Test
    public void rewardedAdAddsStarsInTheHintMenuAndOnceOnTheCompletionDialog() throws Exception {
        openLevel(" 6");
        openMenu();
        int stars = coins();
        // confirm is the answer the stub gives when the game asks for an ad; a watched ad pays 5
        // stars.
        platform.confirm = true;
        click(textButton("WatchAD"));
        assertEquals(stars + 5, coins());

        solveByTyping(currentLevelCells());
        // A deferred lookup, reused for three clicks on the completion dialog.
        Callable<Actor> doubleStars = button(ImageTextButton.class, b -> b.getText().toString().equals("Double the stars"));
        stars = coins();
        platform.confirm = false;
        // A failed ad pays nothing and leaves the bonus open for another try.
        click(doubleStars);
        assertTrue(shows(text -> text.equals("Your AD task failed. Please try later.")));
        assertEquals(stars, coins());
        platform.confirm = true;
        click(doubleStars);
        assertEquals(stars + 5, coins());
        // The bonus counts as taken once its stars have floated up, after a second.
        Thread.sleep(2000);
        // The third click comes after the bonus was taken, so it pays nothing and shows a message.
        click(doubleStars);
        assertEquals(stars + 5, coins());
        assertTrue(shows(text -> text.equals("You've already got your Bonus AD. Try next level.")));
    }

    @Test
    public void settingsUntickingSoundTurnsItOff() throws Exception {
        click(imageButton("top-settings"));
        // Sound is on at start, so one click unticks it.
        click(textButton("Enable Sound Effect"));
        // true is the default when the key is absent, so false means the click stored the setting.
        assertFalse(onGame(() -> Gdx.app.getPreferences("ecw-setting").getBoolean("isAudioEnabled", true)));
    }

    @Test
    public void storeBuyReportsAFailedPurchase() throws Exception {
        click(imageButton("home-shop"));
        click(textButton("Buy"));
        assertTrue(shows(text -> text.equals("The purchase failed. Please try later.")));
    }

    private static void openLevel(String level) throws Exception {
        click(textButton("Play"));
        // Level buttons show a space before the number.
        click(button(ImageTextButton.class, b -> b.getText().toString().equals(level)));
        assertEquals(PuzzlePlayScreen.class, screenClass());
    }

    /** The keyboard's menu key opens the hint menu. */
    private static void openMenu() throws Exception {
        click(button(ImageButton.class, b -> b.getStyle() == AppContext.theme.getMenuButtonStyle()));
        // The hint menu appears as a HintMenu actor on the same stage.
        assertNotNull(onGame(() -> find(HintMenu.class, a -> true)));
    }

    private static GameProgress loadedProgress() {
        // A new instance that loads from storage, so the caller sees what was saved rather than
        // what the game holds in memory.
        GameProgress progress = new GameProgress();
        progress.load();
        return progress;
    }

    private static Cell[][] currentLevelCells() throws Exception {
        Pack pack = onGame(() -> AppContext.progress.getCurrentPack());
        String path = pack.getFilePath(onGame(() -> AppContext.progress.getLevelIndex()));
        // Reads the level's puzzle file from the internal assets to get its solutions.
        return PuzzleIO.load(new DataInputStream(Gdx.files.internal(path).read())).getCells();
    }

    /** Taps each square of the board and types its solution on the on-screen keyboard. */
    private static void solveByTyping(Cell[][] cells) throws Exception {
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                // Black squares have no button.
                if (cells[row][col] == null)
                    continue;
                String name = row + "_" + col;
                click(button(TextButton.class, b -> name.equals(b.getName())));
                typeKey("" + cells[row][col].getSolution());
            }
        }
        assertNotNull(onGame(() -> find(CompletionDialog.class, a -> true)));
    }

    private static void typeKey(String letter) throws Exception {
        // Keyboard keys are told apart from other text buttons by the pad style and their letter.
        click(button(TextButton.class, b -> b.getStyle() == AppContext.theme.getPadOutButtonStyle()
                && b.getText().toString().equals(letter)));
    }

    /** The completion dialog's next button. */
    private static void clickNext() throws Exception {
        // Searched only inside the dialog, so a play-style button elsewhere on the stage cannot
        // match first.
        click(() -> find(find(CompletionDialog.class, d -> true),
                ImageButton.class, b -> b.getStyle() == AppContext.theme.getPlayButtonStyle()));
    }

    private static String cellText(int row, int col) throws Exception {
        // Reads the square's button text on the game loop.
        return onGame(() -> find(TextButton.class, b -> (row + "_" + col).equals(b.getName())).getText().toString());
    }

    private static int coins() throws Exception {
        return onGame(() -> AppContext.progress.getCoins());
    }

    private static boolean shows(Predicate<String> text) throws Exception {
        // True if any label on the current screen passes the test.
        return onGame(() -> find(Label.class, label -> text.test(label.getText().toString())) != null);
    }

    /** Leaves every screen above the home screen. */
    private static void home() throws Exception {
        onGame(() -> {
            // Pops until the home screen is on top; home itself is never popped.
            while (!(game.getScreen() instanceof HomeScreen))
                game.popScreen();
            return null;
        });
    }

    private void clickAndBack(Callable<Actor> target, Class<?> opens) throws Exception {
        // The screen is kept so that back can be checked to return to the very instance the click
        // left.
        Object before = onGame(() -> game.getScreen());
        click(target);
        assertEquals(opens, screenClass());
        onGame(() -> { game.popScreen(); return null; });
        assertTrue(onGame(() -> game.getScreen() == before));
    }

    /** A text button, or a check box, with that text. */
    private static Callable<Actor> textButton(String text) {
        return button(TextButton.class, b -> b.getText().toString().equals(text));
    }

    private static Callable<Actor> imageButton(String lightStyle) {
        // Matched by identity against the light skin's style object, so in the dark theme the
        // lookup works only while those buttons carry that same object.
        return button(ImageButton.class, b -> b.getStyle() == AppContext.lightSkin.get(lightStyle, ImageButton.ImageButtonStyle.class));
    }

    private static <T extends Actor> Callable<Actor> button(Class<T> type, Predicate<T> which) {
        // Deferred, so the search runs on the game loop at click time, against the screen showing
        // then.
        return () -> find(type, which);
    }

    private static Class<?> screenClass() throws Exception {
        return onGame(() -> game.getScreen().getClass());
    }

    /**
     * Fires a press and a release at the middle of the actor, then lets two frames draw.
     */
    private static void click(Callable<Actor> target) throws Exception {
        // The events go straight to the actor at its middle, without hit testing; the stage
        // coordinates are set so that listeners reading them see a point inside the actor.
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
        // Each empty call waits for one more posted runnable to run, which gives the click's
        // effects time to finish before the next step.
        onGame(() -> null);
        onGame(() -> null);
    }

    private static <T extends Actor> T find(Class<T> type, Predicate<T> which) {
        // Every screen the test visits must be a BaseScreen for its stage to be found.
        Stage stage = ((BaseScreen) game.getScreen()).getStage();
        return find(stage.getRoot(), type, which);
    }

    private static <T extends Actor> T find(Group group, Class<T> type, Predicate<T> which) {
        // Depth first: a matching child wins before anything in its subtree or in later siblings.
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child) && which.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Group) {
                T found = find((Group) child, type, which);
                if (found != null)
                    return found;
            }
        }
        // null when nothing under the group matches.
        return null;
    }

    /**
     * Runs the call on the game loop and waits for it; an error there fails the test.
     */
    private static <T> T onGame(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        CountDownLatch done = new CountDownLatch(1);
        // The call runs on the game thread, between frames.
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = call.call();
            } catch (Exception | AssertionError e) {
                // An AssertionError is wrapped so that a failed assert inside the call is rethrown
                // on the test thread.
                error[0] = e instanceof Exception ? (Exception) e : new Exception(e);
            }
            done.countDown();
        });
        // Waits in 100 ms steps and gives up only when the game thread has died; there is no
        // overall time limit.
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

    /**
     * Plays the Android platform's part: a confirmation gets the answer the test sets, a file
     * request gets the file the test wrote, and what the game hands on is kept.
     */
    private static class Platform implements GameListener {
        /**
         * true by default, so ads count as watched unless a test says otherwise.
         */
        boolean confirm = true;
        /**
         * null until a test sets it, in which case requestFile hands null to the game.
         */
        FileHandle picked;
        FileHandle loaded;
        int backs;

        @Override
        public void onPlatformReady() {
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onAdsReady() {
        }

        @Override
        public void onBack() {
            backs++;
        }

        @Override
        public void requestFile(FileResultListener listener) {
            // Answers at once, on the calling thread.
            listener.onResult(picked);
        }

        @Override
        public void requestConfirmation(BoolResultListener listener) {
            listener.onResult(confirm);
        }

        @Override
        public void onFileLoaded(FileHandle fileHandle) {
            loaded = fileHandle;
        }
    }
}
