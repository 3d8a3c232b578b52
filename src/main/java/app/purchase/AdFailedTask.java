/*
 * Shows a failure message on the stage of the listener's screen; AdCallback posts it after a false
 * result.
 */
package app.purchase;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.crossword.ui.Dialogs;

class AdFailedTask implements Runnable {
    final AdCallback callback;

    AdFailedTask(AdCallback c) {
        callback = c;
    }

    public void run() {
        Table adFailed = Dialogs.createMessageDialog("Your AD task failed. Please try later.");
        callback.listener.screen.getStage().addActor(adFailed);
    }
}
