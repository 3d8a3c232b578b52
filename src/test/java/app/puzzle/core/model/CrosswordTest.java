/*
 * Drives a Crossword game over a 3 by 3 grid whose only black square is the centre. The tests
 * check how selection turns between across and down, how typing, deleting and moves walk the words
 * in clue order, and how reveal, check and completion tracking change the grid. Every test uses
 * the blank grid in the game field, except the completion test, which loads a grid with the top
 * row filled. play builds the puzzle from a solution string and a state string in which '-' is an
 * empty square.
 */
package app.puzzle.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import app.puzzle.core.model.Crossword.Position;

/**
 * CAT / A.O / ROW. Words in order: 1 across CAT, 3 across ROW, 1 down CAR, 2 down TOW.
 */
public class CrosswordTest {

    /**
     * A blank state, one character per square in row order, with '.' where the solution has its
     * black square.
     */
    private Crossword game = play("----.----");

    private static Crossword play(String state) {
        // The four clues come in number order, across before down at the same number: Pet, Auto,
        // Pull, Paddle.
        return new Crossword(new Puzzle(3, 3, "CATA.OROW", state, "Pets", "Ann", "", new String[] {"Pet", "Auto",
                "Pull", "Paddle"}, ""), 1L, PuzzleMode.STANDARD);
    }

    /**
     * The middle square of the middle row is the only black one, so only cells[1] can be null; it
     * shows as '.'.
     */
    private String row(int row) {
        Cell[] cells = game.getGrid()[row];
        return "" + cells[0].getLetter() + (cells[1] == null ? '.' : cells[1].getLetter()) + cells[2].getLetter();
    }

    /**
     * Position takes the column first and then the row.
     */
    private void assertSelected(int col, int row, boolean across) {
        assertEquals(new Position(col, row), game.getSelectedCell());
        assertEquals(across, game.isAcross());
    }

    private void type(String letters) {
        for (char c : letters.toCharArray()) {
            game.playLetter(c);
        }
    }

    @Test
    public void selectionTurnsAndFollowsTheWords() {
        // Before ensureSelection nothing is selected, yet the current clue and word are objects
        // whose fields are null, not null themselves.
        assertNull(game.getCurrentClue().text);
        assertNull(game.getCurrentWord().start);
        game.ensureSelection();
        assertSelected(0, 0, true);
        assertEquals("Pet", game.getCurrentClue().text);

        // Tapping the square that is already selected turns the direction, here from 1 across to 1
        // down.
        game.selectCell(new Position(0, 0));
        assertSelected(0, 0, false);
        assertEquals(1, game.getCurrentClue().number);
        assertEquals("Auto", game.getCurrentClue().text);

        // (1, 0) lies in no down word, so it turns across and a second tap cannot turn it down.
        game.selectCell(new Position(1, 0));
        assertSelected(1, 0, true);
        game.selectCell(new Position(1, 0));
        assertSelected(1, 0, true);
        // (1, 1) is the black square, so tapping it leaves the selection unchanged.
        game.selectCell(new Position(1, 1));
        assertSelected(1, 0, true);

        assertTrue(game.getCurrentWord().contains(2, 0));
        assertFalse(game.getCurrentWord().contains(0, 1));
        assertEquals(3, game.getWordCells().length);
    }

    @Test
    public void typingMovesOnSkipsFilledSquaresAndAdvances() {
        // Each letter fills the selected square and moves on, but with auto advance off the cursor
        // stops on the word's last square, (2, 0).
        game.selectCell(new Position(1, 0));
        type("AT");
        assertSelected(2, 0, true);
        // Without skip filled the cursor steps to the next square even though an A is already
        // there.
        game.selectCell(new Position(0, 0));
        type("C");
        assertSelected(1, 0, true);

        game.setSkipFilled(true);
        // With skip filled, and A and T already in CAT, there is no empty square to go to, so the
        // cursor stays on C.
        game.selectCell(new Position(0, 0));
        type("C");
        assertSelected(0, 0, true);

        game.setAutoAdvance(true);
        // Auto advance moves on from the full CAT to the next word in clue order, 3 across at (0,
        // 2).
        type("C");
        assertSelected(0, 2, true);
        // This fills ROW, so auto advance moves on to 1 down, the next word in order.
        type("ROW");
        // CAR's C is filled, so the cursor skips to its A.
        assertSelected(0, 1, false);
    }

    @Test
    public void deleteClearsOrStepsBackAndClears() {
        game.ensureSelection();
        // The cursor now sits on the empty (2, 0), so delete steps back to (1, 0) and clears the A
        // there.
        type("CA");
        game.deleteLetter();
        assertSelected(1, 0, true);
        assertEquals("C  ", row(0));
        type("A");
        // The cursor is back on a filled square, so delete clears it in place and does not move.
        game.moveLeft();
        game.deleteLetter();
        assertSelected(1, 0, true);
        assertEquals("C  ", row(0));
    }

    @Test
    public void movesWalkTheWordsInOrder() {
        game.ensureSelection();
        // Moving left from the first square of the first word wraps to the last square of the last
        // word, the W of 2 down.
        game.moveLeft();
        assertSelected(2, 2, false);
        // Moving right from that last square wraps forward to the first square of 1 across.
        game.moveRight();
        assertSelected(0, 0, true);
        game.moveRight();
        assertSelected(1, 0, true);
        // nextWord jumps to the first square of the next word, not to the next square.
        game.nextWord();
        assertSelected(0, 2, true);
        game.nextWord();
        assertSelected(0, 0, false);
    }

    @Test
    public void revealsFillSolutionsAndLockThem() {
        game.ensureSelection();
        type("C");
        // After C the cursor moved to (1, 0), so reveal fills only that square.
        game.reveal();
        assertEquals("CA ", row(0));
        game.revealWord();
        assertEquals("CAT", row(0));
        Cell[] cells = game.getGrid()[0];
        // C was typed by the player, so revealWord does not mark it as revealed.
        assertFalse(cells[0].isRevealed());
        assertTrue(cells[1].isRevealed() && cells[2].isRevealed());

        // A revealed square ignores both typing and delete.
        game.selectCell(new Position(2, 0));
        type("X");
        game.deleteLetter();
        assertEquals("CAT", row(0));

        game.revealAll();
        assertTrue(game.getPuzzle().isSolved());
        // clearGrid empties every square and drops the revealed marks as well.
        game.clearGrid();
        assertEquals(0, game.getPuzzle().getCompletion());
        assertFalse(cells[1].isRevealed());
    }

    @Test
    public void checkClearsWrongLettersAndCheckModeEndsOnTyping() {
        game.ensureSelection();
        type("CXT");
        game.selectCell(new Position(0, 2));
        type("RQ");
        game.selectCell(new Position(0, 0));
        // check looks only at the current word, CAT: the wrong X is cleared, while the wrong Q in
        // ROW stays.
        game.check();
        assertEquals("C T", row(0));
        assertEquals("RQ ", row(2));

        // checkAll leaves check mode on until the next letter is typed.
        game.checkAll();
        assertTrue(game.isCheckMode());
        type("A");
        assertFalse(game.isCheckMode());
    }

    @Test
    public void completedWordsAndCompletion() {
        // The top row is loaded filled. The completed set only follows letters typed after that.
        game = play("CAT-.----");
        assertTrue(game.getCompletedPositions().isEmpty());
        game.selectCell(new Position(0, 2));
        type("RO");
        assertTrue(game.getCompletedPositions().isEmpty());
        // CAT plus RO fill 5 of the 8 white squares: 5 * 100 / 8 = 62.5, kept as 62.
        assertEquals(62, game.getPuzzle().getCompletion());
        // (2, 1) lies in no across word, so selecting it turns down into TOW.
        game.selectCell(new Position(2, 1));
        type("OW");
        // W completes ROW and TOW; the loaded CAT is not reported.
        assertEquals(new HashSet<Position>(Arrays.asList(new Position(0, 2), new Position(1, 2), new Position(2, 2),
                new Position(2, 0), new Position(2, 1))), game.getCompletedPositions());
        assertFalse(game.getPuzzle().isSolved());

        game.selectCell(new Position(0, 1));
        // X makes CAR full but wrong, so nothing is reported and the earlier set is gone too.
        type("X");
        assertTrue(game.getCompletedPositions().isEmpty());
        // After the X the cursor moved on to (0, 2), so moving left returns it to (0, 1).
        game.moveLeft();
        type("A");
        assertEquals(3, game.getCompletedPositions().size());
        assertTrue(game.getPuzzle().isSolved());
    }
}
