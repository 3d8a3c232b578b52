package app.puzzle.core.model;

/**
 * One white square: its solution letter, the player's letter (' ' when empty), its clue number
 * (0 when none) and whether a reveal filled it.
 */
public class Cell {

    final char solution;
    char letter;
    int number;
    boolean revealed;

    Cell(char solution, char letter) {
        this.solution = solution;
        this.letter = letter;
    }

    public char getLetter() {
        return letter;
    }

    public char getSolution() {
        return solution;
    }

    public int getNumber() {
        return number;
    }

    public boolean isRevealed() {
        return revealed;
    }
}
