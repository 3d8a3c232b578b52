package app.puzzle.core.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The play state of a puzzle: the selected square and direction, typing, reveals and checks. A
 * word is a run of two or more white squares; the words go across first, then down, each in
 * number order.
 */
public class Crossword {

    private final Puzzle puzzle;
    private final Cell[][] grid;
    private final List<WordSlot> words = new ArrayList<WordSlot>();
    private final boolean[] solvedWords;
    private final Set<Position> completed = new LinkedHashSet<Position>();
    private Position selected;
    private boolean across = true;
    private boolean skipFilled;
    private boolean autoAdvance;
    private boolean checkMode;

    /**
     * Nothing is selected until ensureSelection, selectCell or nextWord. The game passes id 1 and
     * the standard mode; neither changes the play.
     */
    public Crossword(Puzzle puzzle, long id, PuzzleMode mode) {
        this.puzzle = puzzle;
        grid = puzzle.getCells();
        for (boolean horizontal : new boolean[] {true, false}) {
            for (int row = 0; row < getRows(); row++) {
                for (int col = 0; col < getCols(); col++) {
                    WordSlot slot = slotAt(new Position(col, row), horizontal);
                    if (slot != null && slot.start.col == col && slot.start.row == row) {
                        words.add(slot);
                    }
                }
            }
        }
        solvedWords = new boolean[words.size()];
        updateState(false);
    }

    public Puzzle getPuzzle() {
        return puzzle;
    }

    public Cell[][] getGrid() {
        return grid;
    }

    public int getRows() {
        return puzzle.getHeight();
    }

    public int getCols() {
        return puzzle.getWidth();
    }

    public void setSkipFilled(boolean skipFilled) {
        this.skipFilled = skipFilled;
    }

    public void setAutoAdvance(boolean autoAdvance) {
        this.autoAdvance = autoAdvance;
    }

    private Cell cell(Position p) {
        return grid[p.row][p.col];
    }

    /**
     * The word through p in that direction, or null when p is black or its run is one square.
     */
    private WordSlot slotAt(Position p, boolean horizontal) {
        if (p == null || !puzzle.isWhite(p.col, p.row)) {
            return null;
        }
        int dc = horizontal ? 1 : 0;
        int dr = 1 - dc;
        int col = p.col;
        int row = p.row;
        while (puzzle.isWhite(col - dc, row - dr)) {
            col -= dc;
            row -= dr;
        }
        int length = 1;
        while (puzzle.isWhite(col + dc * length, row + dr * length)) {
            length++;
        }
        return length < 2 ? null : new WordSlot(new Position(col, row), horizontal, length);
    }

    private static Position[] cellsOf(WordSlot slot) {
        Position[] cells = new Position[slot.length];
        for (int i = 0; i < slot.length; i++) {
            cells[i] = slot.horizontal ? new Position(slot.start.col + i, slot.start.row)
                    : new Position(slot.start.col, slot.start.row + i);
        }
        return cells;
    }

    /**
     * Selects the first word when the selection lies in none.
     */
    public void ensureSelection() {
        if (getCurrentWord().start == null) {
            nextWord();
        }
    }

    /**
     * Selects a white square; a second tap on the selected square turns the direction. The
     * direction also turns when the square has no word the current way.
     */
    public void selectCell(Position p) {
        if (!puzzle.isWhite(p.col, p.row)) {
            return;
        }
        if (p.equals(selected)) {
            across = !across;
        }
        selected = p;
        if (slotAt(p, across) == null) {
            across = !across;
        }
    }

    public Position getSelectedCell() {
        return selected;
    }

    public boolean isAcross() {
        return across;
    }

    /**
     * The word through the selection in the current direction; its start is null when there is
     * none.
     */
    public WordSlot getCurrentWord() {
        WordSlot slot = slotAt(selected, across);
        return slot != null ? slot : new WordSlot(null, across, 0);
    }

    /**
     * The current word's clue; its text is null when there is no current word.
     */
    public Clue getCurrentClue() {
        WordSlot slot = getCurrentWord();
        if (slot.start == null) {
            return new Clue(0, null);
        }
        int number = cell(slot.start).number;
        String[] texts = across ? puzzle.getAcrossClues() : puzzle.getDownClues();
        Integer[] numbers = across ? puzzle.getAcrossNumbers() : puzzle.getDownNumbers();
        return new Clue(number, texts[Arrays.asList(numbers).indexOf(number)]);
    }

    public Position[] getWordCells() {
        return cellsOf(getCurrentWord());
    }

    private int indexInWord(Position[] cells) {
        return Arrays.asList(cells).indexOf(selected);
    }

    /**
     * Moves to the first square of the next word, after the last word back to the first.
     */
    public void nextWord() {
        WordSlot next = words.get((words.indexOf(getCurrentWord()) + 1) % words.size());
        selected = next.start;
        across = next.horizontal;
    }

    /**
     * One square back in the word; from its first square to the last square of the word before.
     */
    public void moveLeft() {
        Position[] cells = getWordCells();
        int i = indexInWord(cells);
        if (i > 0) {
            selected = cells[i - 1];
            return;
        }
        WordSlot previous = words.get((words.indexOf(getCurrentWord()) + words.size() - 1) % words.size());
        cells = cellsOf(previous);
        selected = cells[cells.length - 1];
        across = previous.horizontal;
    }

    /**
     * One square on in the word; from its last square to the next word.
     */
    public void moveRight() {
        Position[] cells = getWordCells();
        int i = indexInWord(cells);
        if (i + 1 < cells.length) {
            selected = cells[i + 1];
        } else {
            nextWord();
        }
    }

    /**
     * Writes a letter unless a reveal filled the square, and ends check mode.
     */
    private void put(Position p, char letter) {
        Cell cell = cell(p);
        if (!cell.revealed) {
            cell.letter = letter;
        }
        checkMode = false;
    }

    /**
     * Types the letter on the selected square and moves on to the next square of the word, or
     * with skip-filled to its next empty square. Past the word's end it stays, or with
     * auto-advance goes to the next word (to that word's first empty square with skip-filled).
     */
    public void playLetter(char letter) {
        Position[] cells = getWordCells();
        put(selected, letter);
        updateState(true);
        for (int i = indexInWord(cells) + 1; i < cells.length; i++) {
            if (!skipFilled || cell(cells[i]).letter == ' ') {
                selected = cells[i];
                return;
            }
        }
        if (autoAdvance) {
            nextWord();
            if (skipFilled) {
                for (Position p : getWordCells()) {
                    if (cell(p).letter == ' ') {
                        selected = p;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Clears the selected square; when it is empty (or revealed), steps back one square in the
     * word and clears that one.
     */
    public void deleteLetter() {
        Cell cell = cell(selected);
        if (cell.letter == ' ' || cell.revealed) {
            Position[] cells = getWordCells();
            int i = indexInWord(cells);
            if (i > 0) {
                selected = cells[i - 1];
            }
        }
        put(selected, ' ');
        updateState(true);
    }

    /**
     * Puts the solution letter in a square that lacks it and marks the square revealed.
     */
    private static void reveal(Cell cell) {
        if (cell.letter != cell.solution) {
            cell.letter = cell.solution;
            cell.revealed = true;
        }
    }

    /**
     * Reveals the selected letter.
     */
    public void reveal() {
        reveal(cell(selected));
        updateState(true);
    }

    /**
     * Reveals the current word.
     */
    public void revealWord() {
        for (Position p : getWordCells()) {
            reveal(cell(p));
        }
        updateState(true);
    }

    public void revealAll() {
        for (Cell[] row : grid) {
            for (Cell cell : row) {
                if (cell != null) {
                    reveal(cell);
                }
            }
        }
        updateState(true);
    }

    /**
     * Checks the current word: its wrong letters are cleared, so they can be typed again.
     */
    public void check() {
        for (Position p : getWordCells()) {
            if (cell(p).letter != cell(p).solution) {
                put(p, ' ');
            }
        }
        updateState(true);
    }

    /**
     * Turns check mode on, in which the board marks every wrong letter, until the next letter is
     * typed, deleted or cleared.
     */
    public void checkAll() {
        checkMode = true;
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    /**
     * Empties every square and forgets the reveals.
     */
    public void clearGrid() {
        for (Cell[] row : grid) {
            for (Cell cell : row) {
                if (cell != null) {
                    cell.letter = ' ';
                    cell.revealed = false;
                }
            }
        }
        checkMode = false;
        updateState(true);
    }

    /**
     * Finds the words whose letters all match their solution. With report, the squares of the
     * words that have become so since the last update are the completed positions; otherwise
     * there are none.
     */
    public void updateState(boolean report) {
        completed.clear();
        for (int i = 0; i < words.size(); i++) {
            Position[] cells = cellsOf(words.get(i));
            boolean solved = true;
            for (Position p : cells) {
                solved &= cell(p).letter == cell(p).solution;
            }
            if (report && solved && !solvedWords[i]) {
                completed.addAll(Arrays.asList(cells));
            }
            solvedWords[i] = solved;
        }
    }

    public Set<Position> getCompletedPositions() {
        return completed;
    }

    /**
     * A square by column and row, equal by value.
     */
    public static class Position {

        public final int col;
        public final int row;

        public Position(int col, int row) {
            this.col = col;
            this.row = row;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Position && ((Position) o).col == col && ((Position) o).row == row;
        }

        @Override
        public int hashCode() {
            return row * 256 + col;
        }
    }

    public static class Clue {

        public final int number;
        public final String text;

        Clue(int number, String text) {
            this.number = number;
            this.text = text;
        }
    }

    /**
     * A word: its first square, its direction and its length.
     */
    public static class WordSlot {

        public final Position start;
        public final boolean horizontal;
        public final int length;

        WordSlot(Position start, boolean horizontal, int length) {
            this.start = start;
            this.horizontal = horizontal;
            this.length = length;
        }

        public boolean contains(int col, int row) {
            if (start == null) {
                return false;
            }
            return horizontal ? row == start.row && col >= start.col && col < start.col + length
                    : col == start.col && row >= start.row && row < start.row + length;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof WordSlot && Objects.equals(((WordSlot) o).start, start)
                    && ((WordSlot) o).horizontal == horizontal;
        }

        @Override
        public int hashCode() {
            return Objects.hash(start, horizontal);
        }
    }
}
