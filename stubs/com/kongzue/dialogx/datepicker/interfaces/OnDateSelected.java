/*
 * Stand-in for DialogX's date picker module (com.kongzue.dialogx.datepicker), which no registry
 * serves: only the members the app calls.
 */
package com.kongzue.dialogx.datepicker.interfaces;

public interface OnDateSelected {
    /** text is the picked date as "yyyy-MM-dd"; month is 1 to 12. */
    void onSelect(String text, int year, int month, int day);
}
