package app.model;

import com.badlogic.gdx.Preferences;

/**
 * Decides when to ask for a rating. Its state lives in the preferences passed in, so it shares
 * them with the owner.
 */
public class RatePrompt {

    private static int DAYS_BEFORE_PROMPT = 3;

    private static int JUDGE_LIMIT = 4;                 // number of checks that will trigger the prompt

    private boolean forceReset = false;

    private Preferences preferences;
    private long dateFirstLaunch = 0;
    private int judgeCount = 0;
    private int declinedCount = 0;
    private boolean isRated = false;


    public RatePrompt(Preferences preferences) {
        this.preferences = preferences;

        dateFirstLaunch = preferences.getLong("dateFirstLaunch", 0);
        judgeCount = preferences.getInteger("judgeCount", 0);
        declinedCount = preferences.getInteger("declinedCount", 0);
        isRated = preferences.getBoolean("isRated", false);

        // A stored 0 means no first launch yet, so the clock starts now.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            save();
        }
    }

    private int getDeclinedCount() {
        return declinedCount;
    }

    boolean getRated() {

        return isRated;
    }

    public void onDeclined() {
        declinedCount += 1;
        save();
    }

    /**
     * Every call counts as a check and is saved, even when it returns false.
     */
    public boolean checkJudge() {
        if (forceReset) {
            // Backdates the start just past the waiting period so the time test below passes.
            dateFirstLaunch = System.currentTimeMillis() - DAYS_BEFORE_PROMPT * 24 * 60 * 60 * 1000 - 1000;
        }

        judgeCount += 1;
        save();

        // The offset uses int arithmetic: with 3 it is 259,200,000 ms, inside int range.
        if ((System.currentTimeMillis() >= (dateFirstLaunch + DAYS_BEFORE_PROMPT * 24 * 60 * 60 * 1000))) {
            return true;
        } else if (judgeCount >= JUDGE_LIMIT) {
            return true;
        }
        return false;
    }

    public boolean shouldPromptRating() {
        if (getRated()) {
            return false;
        }

        // After two declines the counters are cleared and the clock starts again, and no prompt is
        // shown on this call.
        if (getDeclinedCount() >= 2) {
            declinedCount = 0;
            judgeCount = 0;

            dateFirstLaunch = System.currentTimeMillis();
            save();
            return false;
        }

        if (checkJudge()) {
            return true;
        }
        return false;
    }

    public void markRated() {
        isRated = true;
        save();
    }

    public void save() {
        preferences.putLong("dateFirstLaunch", dateFirstLaunch);
        preferences.putInteger("judgeCount", judgeCount);
        preferences.putInteger("declinedCount", declinedCount);
        preferences.putBoolean("isRated", isRated);
        preferences.flush();
    }

}
