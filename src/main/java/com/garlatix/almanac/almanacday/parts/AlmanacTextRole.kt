/*
 * Text roles passed to applyPaperType, each giving a text size and line height in sp plus bold and
 * serif flags.
 */
package com.garlatix.almanac.almanacday.parts

internal enum class AlmanacTextRole(
    val sizeSp: Float,
    val lineSp: Float,
    val bold: Boolean,
    val serif: Boolean,
) {
    PAGE_TITLE(28f, 36f, true, true),
    SECTION_TITLE(22f, 30f, true, true),
    GROUP_TITLE(16f, 24f, true, true),
    FIELD_LABEL(15f, 22f, false, true),
    FIELD_VALUE(16f, 24f, false, true),
    CHIP(15f, 22f, true, true),
    HELPER(13f, 20f, false, true),
    TAB(12f, 18f, false, false),
    TAB_ACTIVE(12f, 18f, true, false),
    HERO_DAY(72f, 72f, false, true),
}
