/*
 * Draws a run-challenge readout on a canvas: a distance line in GPS mode or the word RUN
 * otherwise, then the elapsed time as mm:ss, then optionally the graphic from
 * ExercisePainter.paintStop. Distance is converted from the provider's meters to kilometers or
 * miles according to the Preferences unit, and a matching unit label is drawn beside it. Font
 * assets load only outside editor mode, and hideStop is set only by the three-argument
 * constructor.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;

import java.math.BigDecimal;
import java.util.Locale;

public class ChallengeRunPainter extends Painter {

    private final Paint mDigitOnTextPaint = new Paint();
    private final Paint mSmallDigitOffTextPaint = new Paint();
    private final Paint mSmallDigitOnTextPaint = new Paint();
    private final Paint mSmallTextPaint = new Paint();
    private final Paint mHeaderTextPaint = new Paint();
    private final Paint mSecsTextPaint = new Paint();
    private final Paint mRepTextPaint = new Paint();

    private final Context mContext;

    private boolean hideStop;

    public ChallengeRunPainter(Context context, boolean isEditor) {
        super(context);

        mContext = context;

        if (!isEditor) {
            Typeface condensed = Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf");
            mDigitOnTextPaint.setTypeface(condensed);
            mSmallDigitOffTextPaint.setTypeface(condensed);
            mSmallDigitOnTextPaint.setTypeface(condensed);

            Typeface proxima = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mSmallTextPaint.setTypeface(proxima);
            mSecsTextPaint.setTypeface(proxima);

            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mHeaderTextPaint.setTypeface(tf);
            mRepTextPaint.setTypeface(tf);
        }

        mDigitOnTextPaint.setTextSize(mScaleFactor * 115);
        mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        mDigitOnTextPaint.setColor(context.getResources().getColor(R.color.black));
        mDigitOnTextPaint.setAntiAlias(true);

        mSmallDigitOffTextPaint.setTextSize(mScaleFactor * 55);
        mSmallDigitOffTextPaint.setTextAlign(Paint.Align.CENTER);
        mSmallDigitOffTextPaint.setColor(context.getResources().getColor(R.color.slate));
        mSmallDigitOffTextPaint.setAntiAlias(true);

        mSmallDigitOnTextPaint.setTextSize(mScaleFactor * 55);
        mSmallDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        mSmallDigitOnTextPaint.setColor(context.getResources().getColor(R.color.black));
        mSmallDigitOnTextPaint.setAntiAlias(true);

        mSmallTextPaint.setTextSize(mScaleFactor * 44);
        mSmallTextPaint.setTextAlign(Paint.Align.CENTER);
        mSmallTextPaint.setColor(context.getResources().getColor(R.color.black));
        mSmallTextPaint.setAntiAlias(true);

        mHeaderTextPaint.setTextSize(mScaleFactor * 30);
        mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        mHeaderTextPaint.setColor(context.getResources().getColor(R.color.black));
        mHeaderTextPaint.setAntiAlias(true);

        mSecsTextPaint.setTextSize(mScaleFactor * 34);
        mSecsTextPaint.setTextAlign(Paint.Align.LEFT);
        mSecsTextPaint.setColor(context.getResources().getColor(R.color.black));
        mSecsTextPaint.setAntiAlias(true);

        mRepTextPaint.setTextSize(mScaleFactor * 58);
        mRepTextPaint.setTextAlign(Paint.Align.LEFT);
        mRepTextPaint.setColor(context.getResources().getColor(R.color.black));
        mRepTextPaint.setAntiAlias(true);
    }

    public ChallengeRunPainter(Context context, boolean isEditor, boolean hideStop) {
        this(context, isEditor);
        this.hideStop = hideStop;
    }

    @Override
    public void draw(float top, float left, float side, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {

        // The unit preference is read on every call, so a change of unit shows on the next draw.
        if (provider.isGpsMode()) {
            float metersTraveled = provider.getMetersRun();

            float distance;

            if (Preferences.Unit.IMPERIAL == Preferences.getUnit()) {
                // This factor converts meters to miles; the metric branch uses 0.001 for
                // kilometers.
                distance = 0.0006213712f;
                // The unit label sits 90 scaled units right of the anchor, on the same baseline as
                // the distance number.
                canvas.drawText("mi", top + 90 * mScaleFactor, left - 60 * mScaleFactor, mHeaderTextPaint);
            } else {
                distance = 0.001f;
                canvas.drawText("km", top + 90 * mScaleFactor, left - 60 * mScaleFactor, mHeaderTextPaint);
            }

            // Building each BigDecimal from Float.toString keeps the float's short decimal form,
            // so 0.001f multiplies as exactly 0.001 and not as its binary approximation.
            BigDecimal traveled = new BigDecimal(Float.toString(metersTraveled)).multiply(new BigDecimal(Float.toString(distance)));

            // Whole units and hundredths are both truncated, not rounded: 2345.6 m is 2.3456 km,
            // which gives 2 and 34 and shows as 02.34, while 1609 m in miles shows as 00.99.
            int value = traveled.intValue();
            int fract = traveled.subtract(new BigDecimal(value)).movePointRight(2).intValue();

            mSmallDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(String.format(Locale.getDefault(), "%02d.%02d", value, fract), top, left - 60 * mScaleFactor, mSmallDigitOnTextPaint);

        } else {
            // Without GPS there is no distance to show, so a RUN label fills the same slot, 4
            // scaled units higher.
            canvas.drawText("RUN", top, left - 56 * mScaleFactor, mSmallTextPaint);
        }

        // This counts up from elapsed seconds rather than down; for example, 754 seconds shows as
        // 12:34.
        int duration = provider.getSecondsElapsed();

        int minutes = duration / 60;
        int seconds = duration % 60;

        mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds), top, left + 36 * mScaleFactor, mDigitOnTextPaint);

        if (!hideStop) {
            // The stop graphic is anchored 108 scaled units below the reference, in the same spot
            // ChallengePainter uses.
            ExercisePainter.paintStop(mContext, canvas, top, left + 108 * mScaleFactor, provider.getState(), mScaleFactor);
        }
    }
}
