/*
 * Holds the fixed reward amounts and hint costs that other code reads through getters. Every value
 * is set once in the constructor and never changes afterwards.
 */
package app.model;

public class Rewards {

    private int oneStar;

    private int oneCoin;

    private int threeCoins;

    private int tenCoins;

    private int tenStars;

    private int fiveStars;

    private int fiveCoins;

    private int fiftyCoins;

    private int hundredTwentyFiveCoins;

    private int twoHundredFiftyCoins;

    private int nineHundredCoins;

    /**
     * Each value is its number times 1, so the product equals the number, e.g. 125 * 1 = 125.
     */
    public Rewards() {
        oneStar = 1 * 1;
        oneCoin = 1 * 1;
        threeCoins = 3 * 1;
        tenCoins = 10 * 1;
        tenStars = 10 * 1;
        fiveStars = 5 * 1;
        fiveCoins = 5 * 1;
        fiftyCoins = 50 * 1;
        hundredTwentyFiveCoins = 125 * 1;
        twoHundredFiftyCoins = 250 * 1;
        nineHundredCoins = 900 * 1;
    }

    public int getFiveStars() {
        return fiveStars;
    }

    public int getOneStar() {
        return oneStar;
    }

    public int getTenStars() {
        return tenStars;
    }

    public int getFiftyCoins() {
        return fiftyCoins;
    }

    public int getHundredTwentyFiveCoins() {
        return hundredTwentyFiveCoins;
    }

    public int getTwoHundredFiftyCoins() {
        return twoHundredFiftyCoins;
    }

    public int getNineHundredCoins() {
        return nineHundredCoins;
    }

    public int getOneCoin() {
        return oneCoin;
    }

    public int getTenCoins() {
        return tenCoins;
    }

    public int getThreeCoins() {
        return threeCoins;
    }

    public int getFiveCoins() {
        return fiveCoins;
    }
}
