package com.tt.mycalendar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The date figures of the calendar home.
 */
public class DigitalTextView extends AppCompatTextView {
    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
