/*
 * Reveal policies; HintMenu refuses every reveal under NO_REVEAL.
 */
package app.crossword.ui;

public enum RevealMode {
    REVEAL_UNLIMITED,
    NO_REVEAL,
    REVEAL_STAR
}
