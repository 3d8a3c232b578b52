/*
 * Refreshes the coin bar through the board menu listener's onHint, then marks this dialog's bonus
 * as claimed.
 */
package app.purchase;

class ResumeAfterBonusTask implements Runnable {
    final BonusRewardTask task;

    ResumeAfterBonusTask(BonusRewardTask t) {
        task = t;
    }

    public void run() {
        task.callback.listener.screen.board.getMenuListener().onHint();
        task.callback.listener.bonusClaimed = true;
    }
}
