/*
 * Holds a fixed allow-list of trigger types and an unmodifiable set of seven registered trigger ID
 * strings, with static checks against each. triggerIdOf pulls the ID to check out of an event's
 * context map, so a caller can pass its result to isRegistered.
 */
package com.garlatix.almanac.SmartInterstitialSDK.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Interstitial trigger policy.
 *
 * Decides which trigger types may show an interstitial and which trigger IDs
 * are registered.
 */
public final class InterstitialTriggerPolicy {
    public static final String GOOD_DATE_SAVED = "good_date_saved";
    public static final String GOOD_DATE_SEARCHED = "good_date_searched";
    public static final String IMPORTANT_DAY_CREATED = "important_day_created";
    public static final String HUANGLI_DAY_CHANGED = "huangli_day_changed";
    public static final String AUSPICIOUS_HOUR_VIEWED = "auspicious_hour_viewed";
    public static final String FESTIVAL_LOOKED_UP = "festival_looked_up";
    public static final String WEATHER_CITY_CHANGED = "weather_city_changed";

    /**
     * Wraps a private copy in an unmodifiable view, so the registered IDs cannot change after
     * class loading.
     */
    private static final Set<String> REGISTERED_TRIGGER_IDS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(
                    GOOD_DATE_SAVED,
                    GOOD_DATE_SEARCHED,
                    IMPORTANT_DAY_CREATED,
                    HUANGLI_DAY_CHANGED,
                    AUSPICIOUS_HOUR_VIEWED,
                    FESTIVAL_LOOKED_UP,
                    WEATHER_CITY_CHANGED)));

    private InterstitialTriggerPolicy() {
    }

    /**
     * Only FUNCTION_USE, CONTENT_VIEW and ACHIEVEMENT pass; any other type, and null, return
     * false.
     */
    public static boolean isAllowed(InterstitialTypes.TriggerType type) {
        return type == InterstitialTypes.TriggerType.FUNCTION_USE
                || type == InterstitialTypes.TriggerType.CONTENT_VIEW
                || type == InterstitialTypes.TriggerType.ACHIEVEMENT;
    }

    public static boolean isRegistered(String triggerId) {
        // A null ID returns false; matching against the seven constants is exact and
        // case-sensitive.
        return triggerId != null && REGISTERED_TRIGGER_IDS.contains(triggerId);
    }

    /**
     * Looks up the context keys in the fixed order function, content_type, achievement_id and
     * returns the first whose value is a String, so a map holding both function and achievement_id
     * yields the function value. Non-String values are skipped, and a null event, a null context
     * or no match give the empty string.
     */
    static String triggerIdOf(InterstitialTypes.TriggerEvent event) {
        if (event == null || event.getContext() == null) {
            return "";
        }
        Object function = event.getContext().get("function");
        if (function instanceof String) {
            return (String) function;
        }
        Object contentType = event.getContext().get("content_type");
        if (contentType instanceof String) {
            return (String) contentType;
        }
        Object achievementId = event.getContext().get("achievement_id");
        if (achievementId instanceof String) {
            return (String) achievementId;
        }
        return "";
    }
}
