/*
 * Stores saved date plans as one JSON array string in private SharedPreferences, next to a
 * separate JSON array of scheduled reminder request codes. Each read parses the whole stored array
 * again and skips entries that fail validation. Each change reads the full list, edits it in
 * memory, rewrites it with commit, and then calls ReminderScheduler.sync so reminders follow the
 * stored list. The instance holds no state of its own; everything lives in the preferences file.
 */
package com.garlatix.almanac.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SavedDatePlanPrefs {
    private static final String PREFS_NAME = "saved_date_plan_prefs";
    private static final String KEY_PLAN_LIST = "saved_date_plan_list";
    private static final String KEY_SCHEDULED_PLAN_REQUEST_CODES = "scheduled_plan_request_codes";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new list on each call. An unparsable stored string gives an empty list, and bad
     * entries are dropped one by one instead of failing the whole read.
     */
    public List<SavedDatePlan> list(Context context) {
        List<SavedDatePlan> plans = new ArrayList<>();
        SharedPreferences prefs = prefs(context);
        // The "[]" default makes a first run, with nothing stored yet, parse as an empty array.
        String raw = prefs.getString(KEY_PLAN_LIST, "[]");

        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                SavedDatePlan plan = fromJson(array.optJSONObject(i));
                if (plan != null) {
                    plans.add(plan);
                }
            }
        } catch (Exception ignored) {
        }

        return plans;
    }

    /**
     * No id check is made, so a plan whose id is already stored is kept alongside the first one;
     * update and remove then act only on the first match.
     */
    public boolean add(Context context, SavedDatePlan plan) {
        if (plan == null) {
            return false;
        }
        List<SavedDatePlan> plans = list(context);
        plans.add(plan);
        return saveAndSync(context, plans);
    }

    /**
     * Replaces the first plan with the same id at its own index, so list order is kept. If nothing
     * matches it returns false without writing or syncing.
     */
    public boolean update(Context context, SavedDatePlan updatedPlan) {
        if (updatedPlan == null) {
            return false;
        }

        List<SavedDatePlan> plans = list(context);
        for (int i = 0; i < plans.size(); i++) {
            if (updatedPlan.id.equals(plans.get(i).id)) {
                plans.set(i, updatedPlan);
                return saveAndSync(context, plans);
            }
        }
        return false;
    }

    /**
     * Blank ids are rejected. Only the first plan with a matching id is removed.
     */
    public boolean remove(Context context, String planId) {
        if (planId == null || planId.trim().isEmpty()) {
            return false;
        }

        List<SavedDatePlan> plans = list(context);
        for (int i = 0; i < plans.size(); i++) {
            if (planId.equals(plans.get(i).id)) {
                plans.remove(i);
                return saveAndSync(context, plans);
            }
        }
        return false;
    }

    /**
     * Writes the string exactly as given, with no validation and no scheduler sync; commit writes
     * synchronously.
     */
    void writeRaw(Context context, String raw) {
        prefs(context).edit().putString(KEY_PLAN_LIST, raw).commit();
    }

    /**
     * Items that are not integers come back as -1, and an unparsable string gives an empty array.
     */
    int[] getScheduledPlanRequestCodes(Context context) {
        String raw = prefs(context).getString(KEY_SCHEDULED_PLAN_REQUEST_CODES, "[]");
        try {
            JSONArray array = new JSONArray(raw);
            int[] codes = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                codes[i] = array.optInt(i, -1);
            }
            return codes;
        } catch (Exception ignored) {
            return new int[0];
        }
    }

    /**
     * A null list stores an empty array. Null and negative codes are dropped, so [3, null, -1, 7]
     * is stored as [3,7]. Unlike the plan list, this write uses apply, which is asynchronous.
     */
    void setScheduledPlanRequestCodes(Context context, List<Integer> requestCodes) {
        JSONArray array = new JSONArray();
        if (requestCodes != null) {
            for (Integer requestCode : requestCodes) {
                if (requestCode != null && requestCode >= 0) {
                    array.put(requestCode);
                }
            }
        }
        prefs(context).edit().putString(KEY_SCHEDULED_PLAN_REQUEST_CODES, array.toString()).apply();
    }

    /**
     * True only when a plan with this id is stored and it has at least one reminder offset.
     */
    boolean hasActiveReminder(Context context, String planId) {
        if (planId == null || planId.trim().isEmpty()) {
            return false;
        }

        for (SavedDatePlan plan : list(context)) {
            if (planId.equals(plan.id) && plan.reminderOffsetsDays.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sync runs only after a successful commit, so the scheduler reads the new list. A failed
     * commit returns false and leaves the reminders untouched.
     */
    private boolean saveAndSync(Context context, List<SavedDatePlan> plans) {
        if (!save(context, plans)) {
            return false;
        }

        ReminderScheduler.sync(context);
        return true;
    }

    /**
     * Plans rejected by toJson are silently left out, so saving can shrink the stored list.
     */
    private boolean save(Context context, List<SavedDatePlan> plans) {
        JSONArray array = new JSONArray();
        for (SavedDatePlan plan : plans) {
            JSONObject json = toJson(plan);
            if (json != null) {
                array.put(json);
            }
        }
        return prefs(context).edit().putString(KEY_PLAN_LIST, array.toString()).commit();
    }

    /**
     * Missing fields default to an empty string and are then checked by isValid. Offsets that are
     * not integers become -1. If the constructor throws IllegalArgumentException, the entry is
     * dropped instead of failing the whole list.
     */
    private SavedDatePlan fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        String id = json.optString("id", "");
        String category = json.optString("category", "");
        String dateIso = json.optString("dateIso", "");
        if (!SavedDatePlan.isValid(id, category, dateIso)) {
            return null;
        }

        JSONArray offsetsArray = json.optJSONArray("reminderOffsetsDays");
        int[] offsets = new int[offsetsArray == null ? 0 : offsetsArray.length()];
        if (offsetsArray != null) {
            for (int i = 0; i < offsetsArray.length(); i++) {
                offsets[i] = offsetsArray.optInt(i, -1);
            }
        }

        try {
            return new SavedDatePlan(
                    id,
                    category,
                    dateIso,
                    json.optString("note", ""),
                    offsets
            );
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Returns null for invalid plans, which tells save to omit them.
     */
    private JSONObject toJson(SavedDatePlan plan) {
        if (plan == null || !SavedDatePlan.isValid(plan.id, plan.category, plan.dateIso)) {
            return null;
        }

        try {
            JSONArray offsetsArray = new JSONArray();
            for (int offset : plan.reminderOffsetsDays) {
                offsetsArray.put(offset);
            }

            return new JSONObject()
                    .put("id", plan.id)
                    .put("category", plan.category)
                    .put("dateIso", plan.dateIso)
                    .put("note", plan.note)
                    .put("reminderOffsetsDays", offsetsArray);
        } catch (Exception ignored) {
            return null;
        }
    }
}
