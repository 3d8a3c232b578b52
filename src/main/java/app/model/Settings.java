/*
 * Loads the user's options from the "ecw-setting" Preferences when constructed, keeps them in
 * fields, and writes all of them back whenever any setter runs. It also owns a RatePrompt that
 * shares the same Preferences object. Each launch records the first and last launch times, and
 * once the last launch is more than three days after the first it raises the one-time "cwemc_3day"
 * message.
 */
package app.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.game.MainGame;

import java.util.Calendar;

public class Settings {

    private boolean showErrors;
    private boolean skipCompletedLetters;
    private boolean autoJump;
    private boolean webOption;
    private boolean leaderboardEnabled;
    private RatePrompt ratePrompt;
    private boolean isPro;
    private boolean adRemoved;
    private boolean audioEnabled;
    private int themeIndex;

    private long firstOnboardTime = 0;
    private long lastOnboardTime = 0;
    private boolean isDay3OnUser = false;       // to track the time of on-boarding user


    /**
     * The Preferences are fetched at construction, and the constructor's load() depends on them.
     */
    private Preferences preferences = Gdx.app.getPreferences("ecw-setting");

    public Settings() {
        load();
    }

    private void load() {
        autoJump = preferences.getBoolean("autoJump", false);
        showErrors = preferences.getBoolean("showErrors", false);
        skipCompletedLetters = preferences.getBoolean("skipCompletedLetters", true);
        isPro = preferences.getBoolean("isPro", false);
        webOption = preferences.getBoolean("webOption", false);
        leaderboardEnabled = preferences.getBoolean("isLeaderBoardEnabled", false);

        adRemoved = preferences.getBoolean("adRemoved", false);
        audioEnabled = preferences.getBoolean("isAudioEnabled", true);
        themeIndex = preferences.getInteger("themeIndex", 0);

        // RatePrompt reads its own keys from the same Preferences and may write and flush them
        // while it is being built.
        ratePrompt = new RatePrompt(preferences);

        firstOnboardTime = preferences.getLong("firstOnboardTime", 0);
        lastOnboardTime = preferences.getLong("lastOnboardTime", 0);

        isDay3OnUser = preferences.getBoolean("isDay3OnUser", false);

        Calendar calendar = Calendar.getInstance();
        // The first-launch time is set only when none is stored. These puts are not flushed inside
        // load(); they reach storage at the next flush of this Preferences object.
        if (firstOnboardTime == 0) {
            firstOnboardTime = calendar.getTimeInMillis();
            preferences.putLong("firstOnboardTime", firstOnboardTime);
        }
        lastOnboardTime = calendar.getTimeInMillis();
        preferences.putLong("lastOnboardTime", lastOnboardTime);

        // The stored flag makes the message fire only once, e.g. a launch three days and one
        // millisecond after the first launch sets it, and later launches skip it.
        if (!isDay3OnUser && hasBeenDaysSinceOnboard(3)) {
            isDay3OnUser = true;
            preferences.putBoolean("isDay3OnUser", true);
            MainGame.notifyMessage("cwemc_3day");
        }
    }

    /**
     * Writes every option key but not the launch times or the rating keys, which are kept
     * separately.
     */
    private void save() {
        preferences.putBoolean("autoJump", autoJump);
        preferences.putBoolean("showErrors", showErrors);
        preferences.putBoolean("skipCompletedLetters", skipCompletedLetters);
        preferences.putBoolean("isPro", isPro);
        preferences.putBoolean("webOption", webOption);
        preferences.putBoolean("isLeaderBoardEnabled", leaderboardEnabled);
        preferences.putBoolean("adRemoved", adRemoved);
        preferences.putBoolean("isAudioEnabled", audioEnabled);
        preferences.putInteger("themeIndex", themeIndex);
        preferences.flush();

    }

    public void onRateDeclined() {
        ratePrompt.onDeclined();
        // onDeclined already saves, so this second save rewrites the same values.
        ratePrompt.save();
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    public boolean isAdRemoved() {
        return adRemoved;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isAutoJump() {
        return autoJump;
    }

    public boolean isLeaderboardEnabled() {
        return leaderboardEnabled;
    }

    /**
     * Compares against lastOnboardTime, which load() sets to the current launch, so the result
     * reflects that launch rather than the live clock. The comparison is strict, so exactly three
     * days later is not enough.
     */
    public boolean hasBeenDaysSinceOnboard(int days) {
        Calendar thresholdCal = Calendar.getInstance();
        thresholdCal.setTimeInMillis(firstOnboardTime);
        thresholdCal.add(Calendar.DATE, days);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(lastOnboardTime); // compare against the saved last onboard time
        return nowCal.after(thresholdCal);
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isShowErrors() {
        return showErrors;
    }

    public boolean isSkipCompletedLetters() {
        return skipCompletedLetters;
    }

    public boolean shouldPromptRating() {
        return ratePrompt.shouldPromptRating();
    }

    public boolean isRated() {
        return ratePrompt.getRated();
    }

    public boolean isWebOption() {
        return webOption;
    }

    public void markRated() {
        // markRated already saves, so this second save rewrites the same values.
        ratePrompt.markRated();
        ratePrompt.save();
    }

    public void setAdRemoved(boolean adRemoved) {
        this.adRemoved = adRemoved;
        save();
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        save();
    }

    public void setAutoJump(boolean autoJump) {
        this.autoJump = autoJump;
        save();
    }

    public void setPro(boolean pro) {
        isPro = pro;
        save();
    }

    public void setShowErrors(boolean showErrors) {
        this.showErrors = showErrors;
        save();
    }


    public void setSkipCompletedLetters(boolean skipCompletedLetters) {
        this.skipCompletedLetters = skipCompletedLetters;
        save();
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
        save();
    }


}
