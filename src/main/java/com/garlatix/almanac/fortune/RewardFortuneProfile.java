package com.garlatix.almanac.fortune;

import android.content.Context;

import com.garlatix.almanac.common.SpManager;
import com.garlatix.almanac.reminder.AnniversaryItem;
import com.garlatix.almanac.reminder.ReminderPrefs;

/** 运势卡片的用户资料：选定的生肖，以及重要日里的第一个生日。 */
public final class RewardFortuneProfile {
    private static final String KEY_ZODIAC = "fortune_profile_zodiac";

    private RewardFortuneProfile() {}

    /** The chosen zodiac, or null before one is chosen. */
    public static String getSavedZodiac(Context context) {
        String zodiac = SpManager.getInstance(context).get(KEY_ZODIAC, "");
        return zodiac.isEmpty() ? null : zodiac;
    }

    public static void saveZodiac(Context context, String zodiac) {
        SpManager.getInstance(context).put(KEY_ZODIAC, zodiac);
    }

    /** The first saved important day of the birthday category, or null. */
    public static AnniversaryItem firstBirthday(Context context) {
        for (AnniversaryItem item : ReminderPrefs.getAnniversaries(context)) {
            if (ReminderPrefs.CATEGORY_BIRTHDAY.equals(item.category)) return item;
        }
        return null;
    }
}
