/*
 * Immutable value type for a saved plan. The constructor rejects a blank id or category and any
 * date that is not a real yyyy-MM-dd calendar date, trims the category and note, and normalises
 * the offsets. The create factory supplies a random UUID as the id. equals and hashCode cover all
 * five fields, comparing offsets by content.
 */
package com.garlatix.almanac.reminder;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.UUID;

/** User-created date plan with optional reminder offsets in days. */
public final class SavedDatePlan {

    public final String id;
    public final String category;
    public final String dateIso;
    public final String note;
    /**
     * Never null after construction, each value within 0 to 365 days, with no duplicates, in
     * first-seen order.
     */
    public final int[] reminderOffsetsDays;

    public SavedDatePlan(String id, String category, String dateIso, String note, int[] reminderOffsetsDays) {
        // Validation runs before any field is assigned. The id is stored untrimmed while the
        // category is trimmed.
        if (!isValid(id, category, dateIso)) {
            throw new IllegalArgumentException("Saved date plan requires an id, category, and ISO date");
        }
        this.id = id;
        this.category = category.trim();
        this.dateIso = dateIso;
        this.note = note == null ? "" : note.trim();
        this.reminderOffsetsDays = sanitizeReminderOffsets(reminderOffsetsDays);
    }

    public static SavedDatePlan create(
            String category,
            String dateIso,
            String note,
            int[] reminderOffsetsDays
    ) {
        return new SavedDatePlan(UUID.randomUUID().toString(), category, dateIso, note, reminderOffsetsDays);
    }

    static boolean isValid(String id, String category, String dateIso) {
        // The pattern demands exactly four, two and two digits, and the parse then rejects
        // impossible values the pattern lets through, such as month 13.
        if (isBlank(id) || isBlank(category) || dateIso == null || !dateIso.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return false;
        }
        try {
            LocalDate.parse(dateIso);
            return true;
        } catch (DateTimeParseException ignored) {
            return false;
        }
    }

    /**
     * For example, {1, -2, 1, 400, 7} becomes {1, 7}, and null becomes an empty array. The buffer
     * is sized to the input and cut to length with copyOf.
     */
    private static int[] sanitizeReminderOffsets(int[] offsets) {
        if (offsets == null) {
            return new int[0];
        }
        int[] buffer = new int[offsets.length];
        int count = 0;
        for (int offset : offsets) {
            if (offset < 0 || offset > 365) {
                continue;
            }
            if (contains(buffer, count, offset)) {
                continue;
            }
            buffer[count++] = offset;
        }
        return Arrays.copyOf(buffer, count);
    }

    private static boolean contains(int[] values, int count, int target) {
        // Checks only the first count slots, because the unfilled slots hold zero and would
        // otherwise wrongly match an offset of 0.
        for (int index = 0; index < count; index++) {
            if (values[index] == target) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SavedDatePlan)) {
            return false;
        }

        SavedDatePlan plan = (SavedDatePlan) other;
        // Arrays.equals compares offsets element by element, which matches the Arrays.hashCode
        // used in hashCode.
        return id.equals(plan.id)
                && category.equals(plan.category)
                && dateIso.equals(plan.dateIso)
                && note.equals(plan.note)
                && Arrays.equals(reminderOffsetsDays, plan.reminderOffsetsDays);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + category.hashCode();
        result = 31 * result + dateIso.hashCode();
        result = 31 * result + note.hashCode();
        result = 31 * result + Arrays.hashCode(reminderOffsetsDays);
        return result;
    }
}
