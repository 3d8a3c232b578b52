/*
 * Adds nothing to MainGame; all of its behavior is inherited.
 */
package com.pelvivex.english.crossword;

import app.game.MainGame;

public class CrosswordGame extends MainGame {

}
