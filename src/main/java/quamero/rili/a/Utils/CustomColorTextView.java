/*
 * TextView that colours every occurrence of two fixed characters, the first code point in green
 * and the second in white, and changes its background depending on which one is found. Each
 * constructor recolours the text from XML. setColoredText can be called later and replaces the
 * shown text with the spanned result.
 */
package quamero.rili.a.Utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import quamero.rili.a.R;

public class CustomColorTextView extends AppCompatTextView {

    public CustomColorTextView(Context context) {
        super(context);
        setColoredText(getText().toString());
    }

    public CustomColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColoredText(getText().toString());
    }

    public CustomColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColoredText(getText().toString());
    }

    public void setColoredText(String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        int greenColor = ContextCompat.getColor(getContext(), R.color.green);
        int whiteColor =ContextCompat.getColor(getContext(),R.color.white);
        int charToColor绿色 = 0x5409; // 将要变色的字符的Unicode值
        int charToColor白色 = 0x51F6; // 将要变色的字符的Unicode值

        // indexOf(int, from) searches by code point. Moving one past each hit gives every
        // occurrence its own one-character span.
        int index = 0;
        while (index < text.length()) {
            int charIndex = text.indexOf(charToColor绿色, index);
            if (charIndex == -1) {
                break; // 字符未找到，跳出循环
            }
            // Each match of the first character clears the background. The second loop runs
            // afterwards, so when both characters appear its drawable is the one that stays.
            setBackground(null);
            spannable.setSpan(new ForegroundColorSpan(greenColor), charIndex, charIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            index = charIndex + 1;
        }
        // The search restarts from the beginning for the second character.
        index=0;
        while (index < text.length()) {
            int charIndex = text.indexOf(charToColor白色, index);
            if (charIndex == -1) {
                break; // 字符未找到，跳出循环
            }
            setBackground(getContext().getDrawable(R.mipmap.bg_year2));
            spannable.setSpan(new ForegroundColorSpan(whiteColor), charIndex, charIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            index = charIndex + 1;
        }

        // With no matches, the background is left as it was and the text is set again without
        // spans.
        setText(spannable);
    }
}
