/*
 * Holds the player's coins, score, current pack and level indices and the list of packs, and keeps
 * them in the "ecw-player" Preferences. load() reads everything back and rebuilds the packs either
 * from stored JSON or from the defaults. save() writes every key, while the score, index and coin
 * setters write and flush only their own key. Reward amounts and hint costs are read from
 * AppContext.services on every call. Level marking and navigation go through the pack list, so
 * load() must have filled it before those methods run.
 */
package app.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import app.game.AppContext;

public class GameProgress {

    private int levelIndex;

    private int packIndex;

    /**
     * The 400 starting value is replaced in load() by the stored coins, or by getTenStars() when
     * nothing is stored.
     */
    private int coins = 400;

    private PackList packList = new PackList();

    private Json json = new Json();

    private int score = 0;


    /**
     * The Preferences are fetched when the object is created, so Gdx.app must already exist at
     * that point.
     */
    private Preferences preferences = Gdx.app.getPreferences("ecw-player");

    /**
     * Looks up the pack through AppContext.progress rather than this object. Pack.indexOfFile
     * returns 0 for an unknown name, so an unknown file marks level 0 as solved.
     */
    private void markSolved(FileHandle file) {
        Pack pack = AppContext.progress.getCurrentPack();
        pack.markCompleted(pack.indexOfFile(file.name())); // update the level states in the Pack
    }

    public static int getAdReward() {
        return AppContext.services.getFiveStars();
    }

    public static int getRevealAllCost() {
        return AppContext.services.getTenCoins();
    }

    public static int getRevealLetterCost() {
        return AppContext.services.getOneCoin();
    }

    public static int getPackReward() {
        return AppContext.services.getOneStar();
    }

    public static int getLevelReward() {
        return AppContext.services.getFiveCoins();
    }

    public static int getRevealWordCost() {
        return AppContext.services.getThreeCoins();
    }

    /**
     * Unlike solveLevel, this also adds the level reward before the full save.
     */
    public void completeLevel(FileHandle file) {
        markSolved(file);
        coins += getLevelReward();
        save();
    }

    /**
     * Only the score key is written here; the other fields keep their last stored values.
     */
    public void addScore(int score) {
        this.score += score;
        preferences.putInteger("accumulatedScore", this.score);
        preferences.flush();
    }

    /**
     * Star counts 0 to 3 add the services' fifty, hundred-twenty-five, two-hundred-fifty or
     * nine-hundred amounts and save the coins. Any other value adds nothing and saves nothing.
     */
    public void awardCoinsByType(int levelStarCount) {
        switch (levelStarCount) {
            case 0:
                coins += AppContext.services.getFiftyCoins();
                saveCoins();
                break;
            case 1:
                coins += AppContext.services.getHundredTwentyFiveCoins();
                saveCoins();
                break;
            case 2:
                coins += AppContext.services.getTwoHundredFiftyCoins();
                saveCoins();
                break;
            case 3:
                coins += AppContext.services.getNineHundredCoins();
                saveCoins();
                break;
        }
    }

    public void solveLevel(FileHandle file) {
        markSolved(file);
        save();
    }

    public int getScore() {
        return score;
    }

    public int getCoins() {
        return coins;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public Pack getCurrentPack() {
        return packList.getPack(packIndex);
    }

    public int getPackIndex() {
        return packIndex;
    }

    public PackList getPackList() {
        return packList;
    }

    /**
     * Checks affordability first. Pro players always pass and keep their coins. Other players pay
     * the hint's cost, and only the coin key is saved, e.g. 12 coins minus the three-coin word
     * cost leaves 9.
     */
    public boolean useHint(HintType hintType) {
        if (!canAfford(hintType)) {
            return false;
        }

        if (AppContext.preferences.isPro()) {
            return true;
        }

        switch (hintType) {
            case REVEAL_LETTER:
                coins -= getRevealLetterCost();
                break;
            case REVEAL_WORD:
                coins -= getRevealWordCost();
                break;
            case REVEAL_ALL:
                coins -= getRevealAllCost();
                break;
        }
        saveCoins();
        return true;
    }

    /**
     * A hint is affordable when coins are at least its cost: 3 coins can pay a three-coin word
     * reveal, but 2 coins cannot. The switch covers all three hint types, so the final return
     * false only satisfies the compiler.
     */
    public boolean canAfford(HintType hintType) {
        if (AppContext.preferences.isPro()) {
            return true;
        }

        switch (hintType) {
            case REVEAL_LETTER:
                return !(coins < getRevealLetterCost());
            case REVEAL_WORD:
                return !(coins < getRevealWordCost());
            case REVEAL_ALL:
                return !(coins < getRevealAllCost());
        }
        return false;
    }

    public void load() {
        coins = preferences.getInteger("coin", AppContext.services.getTenStars());
        levelIndex = preferences.getInteger("currentLevelIndex", 0);
        score = preferences.getInteger("accumulatedScore", 0);
        packIndex = preferences.getInteger("currentPackIndex", 0);
        // An empty "openRecords" string means no packs were ever stored, so the default packs are
        // built instead.
        String savedPacks = preferences.getString("openRecords", "");
        if (savedPacks.isEmpty()) {
            packList.addDefaultPacks();
        } else {
            // This replaces the whole list; Pack.read also reloads each pack's file list during
            // parsing.
            packList = json.fromJson(PackList.class, savedPacks);
        }
    }

    /**
     * Moves to the first unsolved level after the current one. If there is none and the current
     * level is solved, it searches again from 0. When every level is solved, levelIndex is left
     * unchanged. Example: 5 files with states [100,0,100,100,100] at index 2 find nothing after it,
     * and the wrap finds 1.
     */
    public void moveToNextLevel() {
        Pack currentPack = packList.getPack(packIndex);
        for (int i = levelIndex + 1; i < currentPack.getFileCount(); i++) {
            // Pads the state list with zeros up to the file count, so get(i) below stays in range
            // when a pack has more files than stored states.
            if (currentPack.getLevelStates().size() < currentPack.getFileCount()) {
                //fix inconsistency of state array size
                int diff = currentPack.getFileCount() - currentPack.getLevelStates().size();
                for (int j = 0; j < diff; j++) {
                    currentPack.getLevelStates().add(0);
                }
            }

            if (currentPack.getLevelStates().get(i) != 100) {
                levelIndex = i;
                break;
            }
        }
        // The forward search leaves levelIndex unchanged when it finds nothing, so re-checking
        // that level's state decides whether to wrap to the start.
        if (levelIndex == currentPack.getFileCount() ||
                currentPack.getLevelStates().get(levelIndex) == 100) {
            for (int i = 0; i < currentPack.getFileCount(); i++) {
                if (currentPack.getLevelStates().get(i) != 100) {
                    levelIndex = i;
                    break;
                }
            }
        }
        // Only the index is persisted here; states padded above are stored at the next full
        // save().
        preferences.putInteger("currentLevelIndex", levelIndex);
        preferences.flush();
    }

    public void save() {
        preferences.putInteger("coin", coins);
        preferences.putInteger("currentLevelIndex", levelIndex);
        preferences.putInteger("currentPackIndex", packIndex);
        // Serializing the pack list runs Pack.write for each pack, which also rewrites pack.json
        // for every non-main pack.
        preferences.putString("openRecords", json.toJson(packList));
        preferences.putInteger("accumulatedScore", score);
        preferences.flush();
    }

    public void saveCoins() {
        preferences.putInteger("coin", coins);
        preferences.flush();

    }

    /**
     * Changes the state in memory only; it is lost unless save() runs afterwards.
     */
    public void setLevelState(int index, int state) {
        getCurrentPack().getLevelStates().set(index, state);
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
        preferences.putInteger("currentLevelIndex", levelIndex);
        preferences.flush();
    }

    public void setPackIndex(int packIndex) {
        this.packIndex = packIndex;
        preferences.putInteger("currentPackIndex", packIndex);
        preferences.flush();
    }

    /**
     * Adds the services' one-star amount to the coins and then saves every field.
     */
    public void addPackReward() {
        coins += getPackReward();
        save();
    }

    public void addAdReward() {
        coins += getAdReward();
        save();
    }

    /**
     * The three hint kinds that useHint and canAfford price with different costs.
     */
    public enum HintType {
        REVEAL_LETTER,
        REVEAL_WORD,
        REVEAL_ALL
    }

}
