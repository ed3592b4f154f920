/*
 * Draws the cooldown screen. A COOLDOWN header sits above the centre, the remaining time is shown
 * as mm:ss below it, and, unless hideStop is set, the stop control from ExercisePainter.paintStop
 * is drawn lower down. The time is read from getSecondsLeft on every draw, so the text follows the
 * provider as the view is redrawn.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

import java.util.Locale;

/**
 * Paints the cooldown count down
 */
public class CooldownPainter extends Painter {

    private final Paint mDigitOnTextPaint;
    private final Paint mSmallTextPaint;
    private final Paint mHeaderTextPaint;
    /**
     * Kept only so draw can pass it to ExercisePainter.paintStop.
     */
    private final Context mContext;

    /**
     * Initialize painter
     *
     * @param context the context
     */
    public CooldownPainter(Context context, boolean testing) {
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
        mDigitOnTextPaint.setTextSize(115 * mScaleFactor);
        // Centred on cx, unlike the right-aligned digits of the completed screen, since the time
        // string's width is fixed for times under 100 minutes.
        mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        mDigitOnTextPaint.setColor(context.getResources().getColor(R.color.black));
        mDigitOnTextPaint.setAntiAlias(true);

        mSmallTextPaint.setTextSize(44 * mScaleFactor);
        mSmallTextPaint.setTextAlign(Paint.Align.CENTER);
        mSmallTextPaint.setColor(context.getResources().getColor(R.color.slate));
        mSmallTextPaint.setAntiAlias(true);

        mHeaderTextPaint.setTextSize(33 * mScaleFactor);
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
        float headerOffset = 70 * mScaleFactor;
        float bottomOffset = 36 * mScaleFactor;
        canvas.drawText("COOLDOWN", cx, cy - headerOffset, mHeaderTextPaint);
        int secondsLeft = exerciseInfoProvider.getSecondsLeft();
        // Splits the remaining seconds for %02d:%02d; e.g. 125 seconds gives 2 and 5, shown as
        // 02:05, while 6000 seconds or more gives three minute digits.
        int minutes = secondsLeft / 60;
        int seconds = secondsLeft % 60;
        canvas.drawText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds), cx, cy + bottomOffset, mDigitOnTextPaint);
        if (!hideStop) {
            // The stop control sits 108 scaled units below the centre and receives the current
            // exercise state.
            ExercisePainter.paintStop(mContext, canvas, cx, cy + 108 * mScaleFactor, exerciseInfoProvider.getState(), mScaleFactor);
        }
    }

    /**
     * False unless set by the three-argument constructor, so the two-argument constructor always
     * shows the stop control.
     */
    private boolean hideStop;

    /**
     * Runs the full setup through the two-argument constructor first, then sets the flag that draw
     * reads.
     */
    public CooldownPainter(Context context, boolean testing, boolean hideStop) {
        this(context, testing);
        this.hideStop = hideStop;
    }
}
