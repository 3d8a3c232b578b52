package app.puzzle.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A crossword as an Across Lite .puz file holds it: the squares with their solution and player
 * letters, the clues in file order and the texts around them.
 */
public class Puzzle {

    private final int width;
    private final int height;
    private final Cell[][] cells;
    private final String title;
    private final String author;
    private final String copyright;
    private final String[] rawClues;
    private final String notes;
    private String[] acrossClues;
    private Integer[] acrossNumbers;
    private String[] downClues;
    private Integer[] downNumbers;

    /**
     * solution and state hold the squares in reading order, '.' for a black square; state has '-'
     * for an empty square.
     */
    public Puzzle(int width, int height, String solution, String state, String title, String author,
                  String copyright, String[] rawClues, String notes) {
        this.width = width;
        this.height = height;
        this.title = title;
        this.author = author;
        this.copyright = copyright;
        this.rawClues = rawClues;
        this.notes = notes;
        cells = new Cell[height][width];
        for (int i = 0; i < width * height; i++) {
            if (solution.charAt(i) != '.') {
                char letter = state.charAt(i);
                cells[i / width][i % width] = new Cell(solution.charAt(i), letter == '-' ? ' ' : letter);
            }
        }
        prepare();
    }

    /**
     * Numbers the squares and deals the clues out to across and down. A white square gets the next
     * number when it starts an across word (no white square to its left, one to its right) or a
     * down word (none above, one below); the file lists the clues in that order, across first.
     * Running it again changes nothing.
     */
    public void prepare() {
        List<String> across = new ArrayList<String>();
        List<Integer> acrossNums = new ArrayList<Integer>();
        List<String> down = new ArrayList<String>();
        List<Integer> downNums = new ArrayList<Integer>();
        int number = 0;
        int clue = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                if (cells[row][col] == null) {
                    continue;
                }
                boolean startsAcross = !isWhite(col - 1, row) && isWhite(col + 1, row);
                boolean startsDown = !isWhite(col, row - 1) && isWhite(col, row + 1);
                cells[row][col].number = startsAcross || startsDown ? ++number : 0;
                if (startsAcross) {
                    acrossNums.add(number);
                    across.add(rawClues[clue++]);
                }
                if (startsDown) {
                    downNums.add(number);
                    down.add(rawClues[clue++]);
                }
            }
        }
        acrossClues = across.toArray(new String[0]);
        acrossNumbers = acrossNums.toArray(new Integer[0]);
        downClues = down.toArray(new String[0]);
        downNumbers = downNums.toArray(new Integer[0]);
    }

    boolean isWhite(int col, int row) {
        return col >= 0 && row >= 0 && col < width && row < height && cells[row][col] != null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * [row][col], null for a black square.
     */
    public Cell[][] getCells() {
        return cells;
    }

    public String[] getRawClues() {
        return rawClues;
    }

    public String[] getAcrossClues() {
        return acrossClues;
    }

    public Integer[] getAcrossNumbers() {
        return acrossNumbers;
    }

    public String[] getDownClues() {
        return downClues;
    }

    public Integer[] getDownNumbers() {
        return downNumbers;
    }

    public int getWordCount() {
        return acrossClues.length + downClues.length;
    }

    public boolean isSolved() {
        return getCompletion() == 100;
    }

    /**
     * The share of white squares that hold their solution letter, 0 to 100. Rounding down keeps
     * 100 for a solved grid only.
     */
    public int getCompletion() {
        int white = 0;
        int correct = 0;
        for (Cell[] row : cells) {
            for (Cell cell : row) {
                if (cell != null) {
                    white++;
                    if (cell.letter == cell.solution) {
                        correct++;
                    }
                }
            }
        }
        return correct * 100 / white;
    }

    @Override
    public String toString() {
        return title + " by " + author + " (" + width + "x" + height + ", " + rawClues.length + " clues)";
    }
}
