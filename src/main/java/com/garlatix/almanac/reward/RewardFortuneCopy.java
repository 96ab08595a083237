/*
 * Holds the user-facing strings shown by the fortune reward flow; the class cannot be
 * instantiated.
 */
package com.garlatix.almanac.reward;

final class RewardFortuneCopy {
    static final String CLOSED_WITHOUT_REWARD = "未完成观看，暂未解锁今日运势详批";
    static final String GRANT_CONFIRMED = "今日运势已解锁，有效至今日 24:00";
    static final String DISCLAIMER = "内容为传统文化参考，请自行判断";

    private RewardFortuneCopy() {}
}
