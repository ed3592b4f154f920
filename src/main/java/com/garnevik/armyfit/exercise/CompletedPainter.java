/*
 * Draws the finish screen around the centre (cx, cy). For muscular exercises it shows a fixed
 * percentage with COMPLETE beneath it. For cardio it loops through a cycle that shows the
 * percentage, cross-fades to the distance run in kilometres or miles, then cross-fades back. The
 * position in that cycle comes from getCompletedScreenMilliseconds modulo the cycle length, so the
 * animation only moves if the caller redraws with a growing elapsed time. The three paints are
 * shared and their alpha is changed during a draw, so every branch sets alpha before it draws
 * anything.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.Preferences;
import com.garnevik.armyfit.R;

import java.util.Locale;

/**
 * Paints the "completed" screen when exercise is finished
 */
public class CompletedPainter extends Painter {

    /**
     * Right-aligned, so the number always ends at its x position whatever its digit count; the
     * distance also uses this paint.
     */
    private final Paint mDigitOnTextPaint;
    private final Paint mPercentTextPaint;
    private final Paint mCompleteTextPaint;

    /**
     * Resolved from R.color.black and reapplied to the label paint at the start of every draw.
     */
    private final int mWhiteColor;

    private static final int RATIO_COUNT_MILLIS = 3000;      // Number of milliseconds spend on showing ratio count
    private static final int RUNNED_COUNT_MILLIS = 3000;     // Number of milliseconds spend on showing runned meters count
    /**
     * Length of one cross-fade; a full cycle contains two of them, one in each direction.
     */
    private static final int FADE_MILLIS = 700;              // Number of milliseconds that takes total fade-in/fade-out
    // Length of one full ratio/distance cycle
    private static final int RATIO_VISIBLE_TEXT_MILLIS = RATIO_COUNT_MILLIS + 2 * FADE_MILLIS + RUNNED_COUNT_MILLIS;

    /**
     * Initialize painter
     *
     * @param context the context
     */
    public CompletedPainter(Context context, boolean testing) {
        // mScaleFactor, inherited from Painter, scales every text size and offset set up below and
        // in draw.
        super(context);

        mDigitOnTextPaint = new Paint();
        mPercentTextPaint = new Paint();
        mCompleteTextPaint = new Paint();

        // In testing mode no font assets are loaded, so the paints keep the default typeface.
        if (!testing) {
            mDigitOnTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf"));

            Typeface proximaNovaTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mPercentTextPaint.setTypeface(proximaNovaTypeface);
            mCompleteTextPaint.setTypeface(proximaNovaTypeface);
        }
        mDigitOnTextPaint.setTextSize(115 * mScaleFactor);
        mDigitOnTextPaint.setTextAlign(Paint.Align.RIGHT);
        mDigitOnTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mDigitOnTextPaint.setAntiAlias(true);

        mPercentTextPaint.setTextSize(48 * mScaleFactor);
        mPercentTextPaint.setTextAlign(Paint.Align.CENTER);
        mPercentTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mPercentTextPaint.setAntiAlias(true);

        mCompleteTextPaint.setTextSize(54 * mScaleFactor);
        mCompleteTextPaint.setTextAlign(Paint.Align.CENTER);
        mCompleteTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mCompleteTextPaint.setAntiAlias(true);

        mWhiteColor = ContextCompat.getColor(context, R.color.black);
    }

    /**
     * Paint the completion screen
     *
     * @param cx                     horizontal center of the view
     * @param cy                     vertical center of the view
     * @param radius                 the outer circle radius
     * @param canvas                 the canvas
     * @param exerciseInfoProvider   the information provider
     */
    @Override
    public void draw(float cx, float cy, float radius, Canvas canvas, ExerciseInfo.ExerciseInfoProvider exerciseInfoProvider) {
        // Baseline offset of the second text line (COMPLETE or the unit) below the centre.
        float lineHeight = 56 * mScaleFactor;

        if (Exercise.Type.CARDIO == exerciseInfoProvider.getExerciseType()) {
            // Paint ratio and then distance runned
            mCompleteTextPaint.setColor(mWhiteColor);

            // Meters per mile or per kilometre, used to turn getMetersRun into the shown unit; for
            // example 2400 m under the metric setting shows 2.4 KM.
            float meterMultiplier = (Preferences.Unit.IMPERIAL == Preferences.getUnit()) ? 1609.344f : 1000f;
            String completedText = (Preferences.Unit.IMPERIAL == Preferences.getUnit()) ? "MILES" : "KM";
            // With a 7400 ms cycle (3000 + 2*700 + 3000), the slices are: ratio in [0,3000), fade
            // to distance in [3000,3700), distance in [3700,6700), fade back in [6700,7400); e.g.
            // 10000 ms gives v=2600, the ratio slice.
            int v = exerciseInfoProvider.getCompletedScreenMilliseconds() % RATIO_VISIBLE_TEXT_MILLIS;
            if (v < RATIO_COUNT_MILLIS) {
                // Draw only ratio
                mDigitOnTextPaint.setAlpha(255);
                mPercentTextPaint.setAlpha(255);
                mCompleteTextPaint.setAlpha(255);
                // The number ends at cx+50 and the percent sign is centred at cx+88, just to its
                // right.
                canvas.drawText(String.format(Locale.getDefault(), "%d", exerciseInfoProvider.getPercentDone()), cx + 50 * mScaleFactor, cy, mDigitOnTextPaint);
                canvas.drawText("%", cx + 88 * mScaleFactor, cy, mPercentTextPaint);
                canvas.drawText("COMPLETE", cx, cy + lineHeight, mCompleteTextPaint);
            } else if (v < RATIO_COUNT_MILLIS + FADE_MILLIS) {
                // Show fade out ratio and fade in runned meters
                float p = (v - RATIO_COUNT_MILLIS) / (float) (FADE_MILLIS);
                // p runs from 0 to just under 1 across the fade; at v=3350, p=0.5 and both layers
                // are drawn at alpha 127, ratio first and distance on top.
                mDigitOnTextPaint.setAlpha((int) (255 * (1 - p)));
                mPercentTextPaint.setAlpha((int) (255 * (1 - p)));
                mCompleteTextPaint.setAlpha((int) (255 * (1 - p)));
                canvas.drawText(String.format(Locale.getDefault(), "%d", exerciseInfoProvider.getPercentDone()), cx + 50 * mScaleFactor, cy, mDigitOnTextPaint);
                canvas.drawText("%", cx + 88 * mScaleFactor, cy, mPercentTextPaint);
                canvas.drawText("COMPLETE", cx, cy + lineHeight, mCompleteTextPaint);
                mDigitOnTextPaint.setAlpha((int) (255 * p));
                mPercentTextPaint.setAlpha((int) (255 * p));
                mCompleteTextPaint.setAlpha((int) (255 * p));
                // The distance is right-aligned further out at cx+96 because no percent sign
                // follows it; %.1f keeps one decimal.
                canvas.drawText(String.format(Locale.getDefault(), "%.1f", exerciseInfoProvider.getMetersRun() / meterMultiplier), cx + 96 * mScaleFactor, cy, mDigitOnTextPaint);
                canvas.drawText(completedText, cx, cy + lineHeight, mCompleteTextPaint);
            } else if (v < RATIO_VISIBLE_TEXT_MILLIS - FADE_MILLIS) {
                // Show runned meters
                mDigitOnTextPaint.setAlpha(255);
                mPercentTextPaint.setAlpha(255);
                mCompleteTextPaint.setAlpha(255);
                canvas.drawText(String.format(Locale.getDefault(), "%.1f", exerciseInfoProvider.getMetersRun() / meterMultiplier), cx + 96 * mScaleFactor, cy, mDigitOnTextPaint);
                canvas.drawText(completedText, cx, cy + lineHeight, mCompleteTextPaint);
            } else {
                // Show fade out runned meters and fade in ratio
                float p = (v - RATIO_COUNT_MILLIS - FADE_MILLIS - RUNNED_COUNT_MILLIS) / (float) (FADE_MILLIS);
                // Here p runs 0 to 1 over the last 700 ms, so the ratio fades in and the distance
                // fades out; e.g. v=7000 gives p≈0.43, ratio alpha 109, distance alpha 145.
                mDigitOnTextPaint.setAlpha((int) (255 * p));
                mPercentTextPaint.setAlpha((int) (255 * p));
                mCompleteTextPaint.setAlpha((int) (255 * p));
                canvas.drawText(String.format(Locale.getDefault(), "%d", exerciseInfoProvider.getPercentDone()), cx + 50 * mScaleFactor, cy, mDigitOnTextPaint);
                canvas.drawText("%", cx + 88 * mScaleFactor, cy, mPercentTextPaint);
                canvas.drawText("COMPLETE", cx, cy + lineHeight, mCompleteTextPaint);
                mDigitOnTextPaint.setAlpha((int) (255 * (1 - p)));
                mPercentTextPaint.setAlpha((int) (255 * (1 - p)));
                mCompleteTextPaint.setAlpha((int) (255 * (1 - p)));
                canvas.drawText(String.format(Locale.getDefault(), "%.1f", exerciseInfoProvider.getMetersRun() / meterMultiplier), cx + 96 * mScaleFactor, cy, mDigitOnTextPaint);
                canvas.drawText(completedText, cx, cy + lineHeight, mCompleteTextPaint);
            }

        } else {
            // Non-cardio types get no cycle: full-alpha ratio every frame, which also clears any
            // alpha left over from an earlier cardio fade.
            mCompleteTextPaint.setColor(mWhiteColor);

            // Always paint completion ratio
            mDigitOnTextPaint.setAlpha(255);
            mPercentTextPaint.setAlpha(255);
            mCompleteTextPaint.setAlpha(255);

            canvas.drawText(String.format(Locale.getDefault(), "%d", exerciseInfoProvider.getPercentDone()), cx + 50 * mScaleFactor, cy, mDigitOnTextPaint);
            canvas.drawText("%", cx + 88 * mScaleFactor, cy, mPercentTextPaint);
            canvas.drawText("COMPLETE", cx, cy + lineHeight, mCompleteTextPaint);
        }
    }

}
