/*
 * Runs after a true result. It shows the extra-stars message, records an ad reward in the shared
 * progress, and floats the coins from the dialog's double button, handing ResumeAfterBonusTask to
 * floatCoins.
 */
package app.purchase;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.crossword.ui.Dialogs;
import app.crossword.ui.HintMenu;
import app.game.AppContext;

class BonusRewardTask implements Runnable {
    final AdCallback callback;

    BonusRewardTask(AdCallback c) {
        callback = c;
    }

    public void run() {
        Table adSuccess = Dialogs.createMessageDialog("You have got extra " + callback.stars + " stars!");
        callback.listener.screen.getStage().addActor(adSuccess);
        AppContext.progress.addAdReward();
        HintMenu.floatCoins(callback.listener.dialog.getDoubleButton(), callback.stars, true, new ResumeAfterBonusTask(this));
    }
}
