/*
 * Immutable value holder for one day's fortune card. Its fifteen public final strings are set once
 * in the constructor and read directly by FortuneCardBinder. Each null argument is replaced with a
 * default, so readers can use any field without a null check.
 */
package com.garlatix.almanac.fortune;

/** 今日运势展示模型。 */
public final class DailyFortuneModel {
    public final String identityLabel;
    public final String zodiac;
    public final String constellation;
    public final String overallLevel;
    public final String overallSummary;
    public final String luckyColor;
    public final String luckyNumber;
    public final String luckyDirection;
    public final String career;
    public final String love;
    public final String wealth;
    public final String health;
    public final String yiHint;
    public final String jiHint;
    public final String actionAdvice;

    /**
     * Every null argument except overallLevel becomes an empty string. A missing value therefore
     * shows as blank text instead of "null", and the span offsets in FortuneCardBinder stay valid.
     */
    public DailyFortuneModel(String identityLabel, String zodiac, String constellation,
            String overallLevel, String overallSummary, String luckyColor, String luckyNumber,
            String luckyDirection, String career, String love, String wealth, String health,
            String yiHint, String jiHint, String actionAdvice) {
        this.identityLabel = identityLabel == null ? "" : identityLabel;
        this.zodiac = zodiac == null ? "" : zodiac;
        this.constellation = constellation == null ? "" : constellation;
        // overallLevel alone defaults to 平稳 so the level line always has a word. 平稳 is one of the
        // repository's levels, and FortuneCardBinder.levelColor gives it the warm orange fallback
        // colour.
        this.overallLevel = overallLevel == null ? "平稳" : overallLevel;
        this.overallSummary = overallSummary == null ? "" : overallSummary;
        this.luckyColor = luckyColor == null ? "" : luckyColor;
        this.luckyNumber = luckyNumber == null ? "" : luckyNumber;
        this.luckyDirection = luckyDirection == null ? "" : luckyDirection;
        this.career = career == null ? "" : career;
        this.love = love == null ? "" : love;
        this.wealth = wealth == null ? "" : wealth;
        this.health = health == null ? "" : health;
        this.yiHint = yiHint == null ? "" : yiHint;
        this.jiHint = jiHint == null ? "" : jiHint;
        this.actionAdvice = actionAdvice == null ? "" : actionAdvice;
    }
}
