package app.puzzle.core.model;

/**
 * How a crossword is played. The game plays every puzzle the standard way.
 */
public enum PuzzleMode {
    STANDARD
}
