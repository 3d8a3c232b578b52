/*
 * Turns a boolean result from the game listener into one of two tasks. Each task is posted to the
 * libGDX render thread and reads the listener and star count kept here.
 */
package app.purchase;

import com.badlogic.gdx.Gdx;

import app.game.GameListener;

class AdCallback implements GameListener.BoolResultListener {
    final ResultListener listener;
    final int stars;

    AdCallback(ResultListener r, int s) {
        listener = r;
        stars = s;
    }

    @Override
    public void onResult(boolean ok) {
        if (ok) {
            Gdx.app.postRunnable(new BonusRewardTask(this));
            return;
        }
        Gdx.app.postRunnable(new AdFailedTask(this));
    }
}
