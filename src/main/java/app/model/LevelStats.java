/*
 * Records one puzzle play (time spent, hints used, word count and grid width) and scores it as a
 * 0–100 difficulty, a width-weighted difficulty and a 0–3 star level. Play time stops accumulating
 * once the timer is paused. Four fields are serialized with libGDX Json; the pause flag is not
 * among them.
 */
package app.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import app.puzzle.core.model.Puzzle;

public class LevelStats implements Json.Serializable {

    private float playTime;   // time taken to complete the crossword
    private int puzzleWidth;    // width of the crossword
    private boolean paused = false;
    private int hintUsed;
    private int totalWord;

    /**
     * Integer division scales difficulty by width relative to 15, e.g. difficulty 75 on a width-10
     * grid gives 750 / 15 = 50.
     */
    public int getWeightedDifficulty() {
        int difficulty = getDifficulty();
        return difficulty * puzzleWidth / 15;
    }

    /**
     * Time adds up to 20 points and hints add up to 80. With 10 words the window runs from 80 s to
     * 240 s, so 160 s gives a ratio of 0.5 and 10 points. Two hints give a usage ratio of 0.8 and
     * 64 points, for a total of 74.
     */
    public int getDifficulty() { // difficulty based on hints used and time taken
        int totalClues = totalWord;

        float minTimeSeconds = totalClues * 8;
        float maxTimeSeconds = totalClues * 24;

        int timeDifficulty;
        if (playTime >= maxTimeSeconds) {
            timeDifficulty = 0;
        } else if (playTime <= minTimeSeconds) {
            timeDifficulty = 20;
        } else {
            float range = maxTimeSeconds - minTimeSeconds;
            float timeRatio = (maxTimeSeconds - playTime) / range;
            timeDifficulty = (int) (timeRatio * 20);
        }

        float usageRatio = (float) (totalWord - hintUsed) / totalWord;
        int hintDifficulty = (int) (usageRatio * 80);

        return hintDifficulty + timeDifficulty;
    }

    public int getDifficultyLevel() {
        int difficulty = getDifficulty();
        int numStars;
        // The comparisons are strict, so 81 or more earns 3 stars, 61–80 earns 2 and 41–60 earns
        // 1; the worked 74 earns 2.
        if (difficulty > 80) {
            numStars = 3;
        } else if (difficulty > 60) {
            numStars = 2;
        } else if (difficulty > 40) {
            numStars = 1;
        } else {
            numStars = 0;
        }
        return numStars;
    }

    public void loadPuzzleInfo(Puzzle puzzle) {
        puzzleWidth = puzzle.getWidth();
        totalWord = puzzle.getWordCount();
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        playTime = jsonData.getFloat("playTime", 0);
        hintUsed = jsonData.getInt("hintUsed", 0);
        // Missing keys fall back to 99 words and width 15; width 15 leaves the weighted difficulty
        // equal to the plain one.
        totalWord = jsonData.getInt("totalWord", 99);
        puzzleWidth = jsonData.getInt("puzzleWidth", 15);
    }

    @Override
    public void write(Json json) {
        json.writeValue("playTime", playTime);
        json.writeValue("hintUsed", hintUsed);
        json.writeValue("totalWord", totalWord);
        json.writeValue("puzzleWidth", puzzleWidth);
    }

    public int getHintUsed() {
        return hintUsed;
    }

    public float getPlayTime() {
        return playTime;
    }

    public int getTotalWord() {
        return totalWord;
    }

    public void pauseTimer() {
        paused = true;
    }

    /**
     * Time added after pauseTimer is ignored.
     */
    public void addPlayTime(float delta) {
        if (!paused) {
            playTime += delta;
        }
    }


    public void addHintUsed() {
        hintUsed += 1;
    }
}
