/*
 * Draws the idle screen: a large "START" label centred on the given point, followed by the shared
 * STOP label unless hideStop is set. The constructor configures both paints in black and sets
 * multiplier from a string resource. draw computes a pulsing size from the clock on every call.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

public class IdlePainter extends Painter {

    public float multiplier = 1.0f;
    private final Context mContext;
    private final Paint mLargeTextPaint = new Paint();
    private final Paint mSmallTextPaint = new Paint();
    private final int mTextColorLight;
    private final int mTextColorDark;

    private boolean hideStop;

    public IdlePainter(Context context, boolean replaceFonts) {
        super(context);
        mContext = context;

        if (!replaceFonts) {
            Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf");
            mLargeTextPaint.setTypeface(mFont);
            mSmallTextPaint.setTypeface(mFont);
        }

        // The light and dark colours both resolve to the same black resource.
        mTextColorLight = context.getResources().getColor(R.color.black);
        mTextColorDark = context.getResources().getColor(R.color.black);

        mLargeTextPaint.setTextSize(82 * mScaleFactor);
        mLargeTextPaint.setTextAlign(Align.CENTER);
        mLargeTextPaint.setColor(mTextColorLight);
        mLargeTextPaint.setAntiAlias(true);

        mSmallTextPaint.setTextSize(44 * mScaleFactor);
        mSmallTextPaint.setTextAlign(Align.CENTER);
        mSmallTextPaint.setColor(mTextColorLight);
        mSmallTextPaint.setAntiAlias(true);

        // multiplier is set to 0.5 unless the resource string equals "true", ignoring letter case.
        final String is360 = context.getString(R.string.is360);

        if (!is360.equalsIgnoreCase("true")) {
            multiplier = 0.5f;
        }
    }

    public IdlePainter(Context context, boolean replaceFonts, boolean hideStop) {
        this(context, replaceFonts);
        this.hideStop = hideStop;
    }

    @Override
    public void draw(float centerX, float centerY, float radius, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {
        // The sine term swings the value between 0 and 15, then multiplier and display density
        // scale it, with a cap of 25. For example, at density 2 and multiplier 1, the peak of 30
        // is capped to 25. One full cycle of the sine takes about 1257 ms.
        final float size = Math.min(25f, (7.5f + 7.5f * (float) Math.sin((double) System.currentTimeMillis() * 0.005)) * multiplier * mContext.getResources().getDisplayMetrics().density);

        mLargeTextPaint.setColor(mTextColorDark);
        canvas.drawText("START", centerX, centerY + 20 * mScaleFactor, mLargeTextPaint);

        if (!hideStop) ExercisePainter.paintStop(mContext, canvas, centerX, centerY + 108 * mScaleFactor,
                provider.getState(), mScaleFactor);
    }
}
