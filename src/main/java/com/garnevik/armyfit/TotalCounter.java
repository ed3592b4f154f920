/*
 * Custom view that draws one integer, right-aligned, at an offset from its centre. The size and
 * offsets are scaled to the screen width. The value comes from a layout attribute or from
 * setCounterValue, and each change triggers a redraw.
 */
package com.garnevik.armyfit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class TotalCounter extends View {

    public float mScaleFactor;
    public float mScaleFactor2;

    private int mValue;
    private final Paint mDigitOnTextPaint = new Paint();

    /**
     * Reads the initial value from attributes, then sets up the paint.
     */
    public TotalCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomProperties(context, attrs);
        initialize(context);
    }
    public TotalCounter(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080 px wide at density 3 gives mScaleFactor 1.5 and mScaleFactor2 1.0.
        mScaleFactor = metrics.widthPixels / 360.0f / 2.0f;
        mScaleFactor2 = metrics.widthPixels / metrics.density / 360.0f;

        Typeface fnt;

        // Fonts are loaded from assets only outside the editor preview.
        if(!isInEditMode()){
            fnt = Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf");
            mDigitOnTextPaint.setTypeface(fnt);
            Typeface.createFromAsset(context.getAssets(), "fonts/UniversHSBCPB-MediumCon.ttf");
        }

        // Example: with mScaleFactor 1.5, the text size is 177 px.
        mDigitOnTextPaint.setTextSize(118 * mScaleFactor);
        mDigitOnTextPaint.setTextAlign(Paint.Align.RIGHT);
        mDigitOnTextPaint.setColor(context.getResources().getColor(R.color.white));
        mDigitOnTextPaint.setAntiAlias(true);
    }

    private void setCustomProperties(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TotalCounter);
        try {
            // Uses the first attribute of the TotalCounter styleable, defaulting to 0.
            mValue = ta.getInt(0, 0);
        } finally {
            ta.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float mCenterX = this.getWidth() / 2.0f;
        float mCenterY = this.getHeight() / 2.0f;

        // The right edge of the text sits 71 scaled units right of centre, and the baseline sits
        // 44 scaled units below centre.
        canvas.drawText(String.format("%d", mValue), mCenterX + (71 * mScaleFactor), mCenterY + (44 * mScaleFactor), mDigitOnTextPaint);
    }

    public void setCounterValue(int value) {
        mValue = value;
        // Requests a redraw, so onDraw shows the new value.
        invalidate();
    }
}
