/*
 * Holds the two user-facing messages for a session that closed without a reward and for a
 * confirmed grant.
 */
package com.garlatix.almanac.reward;

final class RewardAdFreeCopy {
    static final String CLOSED_WITHOUT_REWARD = "未完成观看，暂未解锁今日运势和免广告";
    static final String GRANT_CONFIRMED = "今日运势已解锁，免广告有效至今日 24:00";

    private RewardAdFreeCopy() {
    }
}
