/*
 * Draws the short countdown screen shown before an exercise starts or resumes. A header chosen
 * from the provider's state sits above the centre, a single digit capped at 3 is shown below it,
 * and the stop control is optionally drawn at the bottom. The header and digit are taken from the
 * provider on each draw, and hideStop, fixed at construction, decides whether
 * ExercisePainter.paintStop is called.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

/**
 * Paints the Initialization/Resume screen in time before exercise begins
 */
public class CountdownPainter extends Painter {

    private final Paint mDigitOnTextPaint;
    private final Paint mSmallTextPaint;
    private final Paint mHeaderTextPaint;

    /**
     * Defaults to false, so painters built with the two-argument constructor draw the stop
     * control.
     */
    private boolean hideStop;

    /**
     * Held for the ExercisePainter.paintStop call in draw.
     */
    private final Context mContext;

    /**
     * Initialize painter
     *
     * @param context the context
     */
    public CountdownPainter(Context context, boolean testing) {
        super(context);

        mContext = context;

        mDigitOnTextPaint = new Paint();
        mSmallTextPaint = new Paint();
        mHeaderTextPaint = new Paint();

        if (!testing) {
            mDigitOnTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf"));

            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mSmallTextPaint.setTypeface(typeface);
            mHeaderTextPaint.setTypeface(typeface);
        }
        // Slightly larger than the cooldown digits because only one digit is ever drawn here.
        mDigitOnTextPaint.setTextSize(125 * mScaleFactor);
        mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        mDigitOnTextPaint.setColor(context.getResources().getColor(R.color.black));
        mDigitOnTextPaint.setAntiAlias(true);

        mSmallTextPaint.setTextSize(44 * mScaleFactor);
        mSmallTextPaint.setTextAlign(Paint.Align.CENTER);
        mSmallTextPaint.setColor(context.getResources().getColor(R.color.slate));
        mSmallTextPaint.setAntiAlias(true);

        mHeaderTextPaint.setTextSize(36 * mScaleFactor);
        mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        mHeaderTextPaint.setColor(context.getResources().getColor(R.color.black));
        mHeaderTextPaint.setAntiAlias(true);
    }

    /**
     * Paint the countdown numbers
     *
     * @param cx                     horizontal center of the view
     * @param cy                     vertical center of the view
     * @param radius                 the outer circle radius
     * @param canvas                 the canvas
     * @param exerciseInfoProvider   the information provider
     */
    @Override
    public void draw(float cx, float cy, float radius, Canvas canvas, ExerciseInfo.ExerciseInfoProvider exerciseInfoProvider) {
        // COUNTDOWN gets one header line; RESUMING gets two lines at cy-90 and cy-56; any other
        // state falls through to INSTRUCTOR.
        if (ExerciseInfo.ExerciseState.COUNTDOWN == exerciseInfoProvider.getState()) {
            canvas.drawText("COUNTDOWN", cx, cy - 56 * mScaleFactor, mHeaderTextPaint);
        } else {
            if (ExerciseInfo.ExerciseState.RESUMING == exerciseInfoProvider.getState()) {
                canvas.drawText("EXERCISE", cx, cy - 90 * mScaleFactor, mHeaderTextPaint);
                canvas.drawText("RESUMES", cx, cy - 56 * mScaleFactor, mHeaderTextPaint);
            } else {
                canvas.drawText("INSTRUCTOR", cx, cy - 56 * mScaleFactor, mHeaderTextPaint);
            }
        }
        // Math.min caps the digit at 3: 10 seconds left shows 3, 2 shows 2, and values below 3
        // pass through unchanged, including 0 or negative values.
        canvas.drawText(String.format("%d", Math.min(3, exerciseInfoProvider.getSecondsLeft())), cx, cy + 40 * mScaleFactor, mDigitOnTextPaint);
        if (!hideStop) {
            ExercisePainter.paintStop(mContext, canvas, cx, cy + 108 * mScaleFactor, exerciseInfoProvider.getState(), mScaleFactor);
        }
    }

    /**
     * Delegates all paint setup to the two-argument constructor, then stores the flag.
     */
    public CountdownPainter(Context context, boolean testing, boolean hideStop) {
        this(context, testing);
        this.hideStop = hideStop;
    }
}
