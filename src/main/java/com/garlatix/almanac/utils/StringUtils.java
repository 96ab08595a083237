/*
 * Builds styled TextView text: each method joins its string parts into one SpannableString, gives
 * the chosen parts a foreground colour and a size relative to the TextView's text size, and then
 * sets the result on the view. Colour arguments are colour resource IDs resolved through the
 * context, and size is a multiplier such as 1.5f. Every part must be non-null, because its length
 * sets the span bounds.
 */
package com.garlatix.almanac.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public    class StringUtils {

    public static void setTextThree(Context context, TextView textView, String startStr, String fontSizeStr, String endStr, int color, float size) {
        // Only fontSizeStr is styled. For "共", "12", "天" the text is "共12天", and both spans cover
        // indexes 1 to 3.
        SpannableString spannableString = new SpannableString(startStr + fontSizeStr + endStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to characters that are later
        // inserted at either edge of the span.
        spannableString.setSpan(colorSpan, startStr.length(), startStr.length() + fontSizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
        spannableString.setSpan(sizeSpan, startStr.length(), startStr.length() + fontSizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
   public static void setTextTwoBefore(Context context, TextView textView, String NumStr, String endStr,int color,float size) {
        SpannableString spannableString = new SpannableString(NumStr + endStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
        spannableString.setSpan(colorSpan, 0, NumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
        spannableString.setSpan(sizeSpan, 0, NumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * Same layout as setTextTwoBefore, but only the size changes, so NumStr keeps the view's own
     * colour.
     */
    public static void setTextTwoBeforeNoColor(Context context, TextView textView, String NumStr, String endStr,float size) {
        SpannableString spannableString = new SpannableString(NumStr + endStr);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
        spannableString.setSpan(sizeSpan, 0, NumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
    public static void setTextTwoLast(Context context, TextView textView, String NumStr, String endStr,int color,float size) {
        SpannableString spannableString = new SpannableString(NumStr + endStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
        // Styles the trailing part, from the end of NumStr to the end of the whole text, which is
        // exactly endStr.
        spannableString.setSpan(colorSpan,  NumStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
        spannableString.setSpan(sizeSpan,  NumStr.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
    public static void setTextFourBefore(Context context, TextView textView, String NumStr, String endStr,String price,String text,int color,float size) {
        // Styles the first and third parts. For "3", "件 仅", "9.9", "元" the spans cover 0 to 1 and
        // 4 to 7, and the fourth part stays plain.
        SpannableString spannableString = new SpannableString(NumStr + endStr+price+text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
        spannableString.setSpan(colorSpan, 0, NumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A second span object is needed because setting the same span object again on a Spannable
        // moves it instead of adding a copy.
        ForegroundColorSpan colorSpanLast = new ForegroundColorSpan(context.getResources().getColor(color));
        spannableString.setSpan(colorSpanLast, NumStr.length()+endStr.length(), NumStr.length()+endStr.length()+price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(size);
        spannableString.setSpan(sizeSpan, 0, NumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpanLast = new RelativeSizeSpan(size);
        spannableString.setSpan(sizeSpanLast, NumStr.length()+endStr.length(), NumStr.length()+endStr.length()+price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
    }
}
