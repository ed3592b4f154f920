/*
 * Text view that wraps all its text in one BackgroundSpan, drawn in the current text color over a
 * color read from its styled attributes.
 */
package com.garnevik.armyfit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.R;

public class HighlightedTextView extends AppCompatTextView {

    private BackgroundSpan backgroundSpan;
    private boolean isInitialised;
    private final int spanColor;

    public HighlightedTextView(Context context) {
        this(context, null, 0);
    }

    public HighlightedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighlightedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HighlightedTextView);
        try {
            spanColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.default_span_color));
        } finally {
            typedArray.recycle();
        }
        // TextView's constructor already called setText before spanColor was assigned, which built
        // a span with color 0; resetting the flag and setting the text again rebuilds it with the
        // real color.
        isInitialised = false;
        setText(getText());
    }

    private void init() {
        isInitialised = true;
        backgroundSpan = new BackgroundSpan(getCurrentTextColor(), spanColor);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!isInitialised) {
            init();
        }
        SpannableStringBuilder sper = new SpannableStringBuilder(text);
        // The same span object is reused for every text until the flag is cleared.
        sper.setSpan(backgroundSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(sper, BufferType.SPANNABLE);
    }

    @Override
    public void setTextColor(int color) {
        // invalidate current span
        isInitialised = false;
        // A new color shows up only on the next setText, which builds a fresh span.
        super.setTextColor(color);
    }

}
