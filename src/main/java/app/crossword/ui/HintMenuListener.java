package app.crossword.ui;

/**
 * What the hint menu reports. BoardActor.showMenu sets the one the game uses.
 */
public interface HintMenuListener {
    void onRevealWord();

    void onRevealLetter();

    void onRevealPuzzle();

    void onShareImage();

    void onLike();

    void onCoinsChanged();

    void onClose();

    void onCheck();

    void onReset();
}
