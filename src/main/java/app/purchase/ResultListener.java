/*
 * Handles the completion dialog buttons for one play screen: back to the board, next level or
 * congratulations, share, like, and a double-stars bonus that can be claimed once. The bonus goes
 * through MainGame.requestConfirmation with an AdCallback. On success, BonusRewardTask and then
 * ResumeAfterBonusTask run, and the latter sets bonusClaimed here.
 */
package app.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.crossword.ui.CompletionDialog;
import app.crossword.ui.Dialogs;
import app.game.AppContext;
import app.game.MainGame;

class ResultListener implements CompletionDialog.CompletionListener {
    final PuzzlePlayScreen screen;
    final CompletionDialog dialog;
    /**
     * Tracked for each dialog's listener, so a new level's dialog starts unclaimed.
     */
    boolean bonusClaimed;

    ResultListener(PuzzlePlayScreen s, CompletionDialog d) {
        screen = s;
        dialog = d;
        bonusClaimed = false;
    }

    @Override
    public void onView() {
        // The board comes back visible and touchable, but the keyboard stays disabled from the
        // solve.
        dialog.dismiss();
        screen.board.addAction(Actions.alpha(1, 0.5f));
        screen.board.restoreCellPositions();
        screen.board.setTouchable(Touchable.enabled);
    }

    @Override
    public void onNext() {
        dialog.dismiss();

        // The pack is checked both before and after moving on, so finishing its last level leads
        // to the congratulations screen. Otherwise the next file is copied into the data area and
        // opened.
        if (AppContext.progress.getCurrentPack().isComplete()) {
            screen.replaceScreen(new CongratsScreen(screen.getGame()));
        } else {
            AppContext.progress.moveToNextLevel();

            if (AppContext.progress.getCurrentPack().isComplete()) {
                screen.replaceScreen(new CongratsScreen(screen.getGame()));
            } else {
                int idx = AppContext.progress.getLevelIndex();
                String next = AppContext.progress.getCurrentPack().getFilePath(idx);
                FileHandle f = Gdx.files.internal(next);
                PuzzlePlayScreen.openSavedPuzzle(screen, f);
            }
        }
        // The ads notification is sent after navigation unless ads are removed or the user is pro.
        if (!AppContext.preferences.isAdRemoved() && !AppContext.preferences.isPro()) {
            MainGame.notifyAdsReady();
        }
    }

    @Override
    public void onShare() {
        MainGame.notifyPlatformReady();
    }

    @Override
    public void onDoubleStars(int stars) {
        // A second request in the same dialog only shows a message.
        if (bonusClaimed) {
            Table doubleDenial = Dialogs.createMessageDialog("You've already got your Bonus AD. Try next level.");
            screen.getStage().addActor(doubleDenial);
            return;
        }

        MainGame.requestConfirmation(new AdCallback(this, stars));
    }

    @Override
    public void onLike() {
        dialog.dismiss();

        // When already rated, Like only closes the dialog.
        if (!AppContext.preferences.isRated()) {
            screen.replaceScreen(new RateScreen(screen.getGame()));
            return;
        }
    }
}
