/*
 * Text view whose count is set as an int and shown as a locale-formatted number.
 */
package com.garnevik.armyfit.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counter Text View.
 */

public class CounterTextView extends AppCompatTextView {

    public CounterTextView(Context context) {
        super(context);
    }

    public CounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Keep
    public void setCountValue(int value) {
        this.setText(String.format(Locale.getDefault(), "%d", value));
    }
}
