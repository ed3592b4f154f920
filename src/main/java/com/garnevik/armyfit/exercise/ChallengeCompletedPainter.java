/*
 * Draws the finished-challenge screen as two lines, RUN and then COMPLETE 77 scaled units lower,
 * both centered on the horizontal anchor in the large completion paint. The completion color is
 * set again on each draw, and font assets load only outside editor mode.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

public class ChallengeCompletedPainter extends Painter {
    private final Paint mDigitOnTextPaint = new Paint();
    private final Paint mPercentTextPaint = new Paint();
    private final Paint mCompleteTextPaint = new Paint();

    /**
     * Both colors are resolved from resources once in the constructor, so draw does not look them
     * up on every frame.
     */
    private final int mWhiteColor;
    private final int mYellowColor;

    /**
     * Paint sizes are multiples of the inherited mScaleFactor, for example 69 for the completion
     * text, so the whole layout scales with it.
     */
    public ChallengeCompletedPainter(Context context, boolean isEditor) {
        super(context);

        if (!isEditor) {
            mDigitOnTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf"));
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mPercentTextPaint.setTypeface(tf);
            mCompleteTextPaint.setTypeface(tf);
        }

        mDigitOnTextPaint.setTextSize(mScaleFactor * 115);
        mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        mDigitOnTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mDigitOnTextPaint.setAntiAlias(true);

        mPercentTextPaint.setTextSize(mScaleFactor * 48);
        mPercentTextPaint.setTextAlign(Paint.Align.CENTER);
        mPercentTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mPercentTextPaint.setAntiAlias(true);

        mCompleteTextPaint.setTextSize(mScaleFactor * 69);
        mCompleteTextPaint.setTextAlign(Paint.Align.CENTER);
        mCompleteTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mCompleteTextPaint.setAntiAlias(true);

        mWhiteColor = ContextCompat.getColor(context, R.color.black);
        mYellowColor = ContextCompat.getColor(context, R.color.yellow);
    }

    @Override
    public void draw(float top, float left, float side, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {
        if (Exercise.Type.CARDIO == provider.getExerciseType()) {
            mCompleteTextPaint.setColor(mWhiteColor);
        } else {
            mCompleteTextPaint.setColor(mWhiteColor);
        }

        // With center alignment, top gives the horizontal midpoint of each word and left is the
        // reference for both baselines.
        canvas.drawText("RUN", top, left - 21 * mScaleFactor, mCompleteTextPaint);
        canvas.drawText("COMPLETE", top, left + 56 * mScaleFactor, mCompleteTextPaint);
    }
}
