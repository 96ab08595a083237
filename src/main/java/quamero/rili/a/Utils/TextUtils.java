package quamero.rili.a.Utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class TextUtils {
    /**
     * clickableText must occur in text. If it does not, indexOf gives -1 and setSpan gets an
     * invalid range. Only the first occurrence becomes clickable.
     */
    public static void setClickableTextWithUnderline(TextView textView, String text, String clickableText, final View.OnClickListener onClickListener) {
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 设置点击响应
                if (onClickListener != null) {
                    onClickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE); // 设置文本颜色为蓝色
                ds.setUnderlineText(true); // 设置带下划线
            }
        };

        int startIndex = text.indexOf(clickableText);
        int endIndex = startIndex + clickableText.length();
        // EXCLUSIVE_EXCLUSIVE: text inserted right at either edge of the span is not added to the
        // link.
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance()); // 使点击事件生效
    }
}
