/*
 * Draws the text shown while an exercise runs, centred on a given point and scaled by
 * mScaleFactor. draw sends cardio exercises to drawCardio, which shows a countdown. All other
 * exercises go to drawMuscular, which shows a rest countdown, a leg-switch countdown, a hold
 * counter or an up/down repetition display, depending on the provider's current phase. Each of
 * these can end with the STOP label from the static paintStop, which IdlePainter and
 * InstructionPainter also call. The constructor sets up the paints once, but drawMuscular changes
 * the alignment and size of mDigitOnTextPaint as it draws, so each branch that uses it sets them
 * again first.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

import java.util.Locale;

public class ExercisePainter extends Painter {
    /**
     * Shared by every painter through paintStop and created on its first call. Its text size
     * therefore comes from the pScale of that first call, and later calls with a different scale
     * do not change it.
     */
    private static Paint stopTextPaint = null;

    private final Context mContext;
    private final Paint mDigitOnTextPaint = new Paint();
    private final Paint mSmallTextPaint = new Paint();
    private final Paint mHeaderTextPaint = new Paint();
    private final Paint mSwitchLegHeaderTextPaint = new Paint();
    private final Paint mSwitchLegDigitOffTextPaint = new Paint();
    private final Paint mSwitchLegDigitOnTextPaint = new Paint();
    private final Paint mSecsTextPaint = new Paint();
    private final Paint mRepTextPaint = new Paint();

    /**
     * Holds the elapsed seconds read during HOLD. AFTER_HOLD does not read the provider, so it
     * keeps showing the last value stored here.
     */
    private int mSeconds;
    private boolean hideStop;

    /**
     * When replaceFonts is true, no typeface is set and every paint keeps the default one. Sizes
     * are multiplied by mScaleFactor; for example, on a 720-pixel-wide display the factor is 1.0,
     * so the digit paint is 115 px.
     */
    public ExercisePainter(Context context, boolean replaceFonts) {
        super(context);
        mContext = context;

        if (!replaceFonts) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf");
            mDigitOnTextPaint.setTypeface(font);
            mSwitchLegDigitOffTextPaint.setTypeface(font);
            mSwitchLegDigitOnTextPaint.setTypeface(font);

            Typeface mProxima = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mSmallTextPaint.setTypeface(mProxima);
            mHeaderTextPaint.setTypeface(mProxima);
            mSwitchLegHeaderTextPaint.setTypeface(mProxima);
            mSecsTextPaint.setTypeface(mProxima);
            mRepTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf"));
        }
        mDigitOnTextPaint.setTextSize(115 * mScaleFactor);
        mDigitOnTextPaint.setTextAlign(Align.CENTER);
        mDigitOnTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mDigitOnTextPaint.setAntiAlias(true);

        mSmallTextPaint.setTextSize(30 * mScaleFactor);
        mSmallTextPaint.setTextAlign(Align.CENTER);
        mSmallTextPaint.setColor(ContextCompat.getColor(context, R.color.slate));
        mSmallTextPaint.setAntiAlias(true);

        mHeaderTextPaint.setTextSize(30 * mScaleFactor);
        mHeaderTextPaint.setTextAlign(Align.CENTER);
        mHeaderTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mHeaderTextPaint.setAntiAlias(true);

        mSecsTextPaint.setTextSize(30 * mScaleFactor);
        mSecsTextPaint.setTextAlign(Align.LEFT);
        mSecsTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mSecsTextPaint.setAntiAlias(true);

        mRepTextPaint.setTextSize(29 * mScaleFactor);
        mRepTextPaint.setTextAlign(Align.LEFT);
        mRepTextPaint.setColor(ContextCompat.getColor(context, R.color.slate));
        mRepTextPaint.setAntiAlias(true);

        // The leg-switch paints are white. The slate "off" digit paint below is drawn underneath
        // the white "on" digit at the same size and position.
        mSwitchLegHeaderTextPaint.setTextSize(36 * mScaleFactor);
        mSwitchLegHeaderTextPaint.setTextAlign(Align.CENTER);
        mSwitchLegHeaderTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mSwitchLegHeaderTextPaint.setAntiAlias(true);

        mSwitchLegDigitOffTextPaint.setTextSize(125 * mScaleFactor);
        mSwitchLegDigitOffTextPaint.setTextAlign(Align.CENTER);
        mSwitchLegDigitOffTextPaint.setColor(ContextCompat.getColor(context, R.color.slate));
        mSwitchLegDigitOffTextPaint.setAntiAlias(true);

        mSwitchLegDigitOnTextPaint.setTextSize(125 * mScaleFactor);
        mSwitchLegDigitOnTextPaint.setTextAlign(Align.CENTER);
        mSwitchLegDigitOnTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mSwitchLegDigitOnTextPaint.setAntiAlias(true);
    }

    /**
     * The two-argument constructor leaves hideStop false, so STOP is drawn unless this constructor
     * passes true.
     */
    public ExercisePainter(Context context, boolean useSystemFont, boolean hideStop) {
        this(context, useSystemFont);
        this.hideStop = hideStop;
    }

    @Override
    public void draw(float centerX, float centerY, float radius, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {
        if (Exercise.Type.CARDIO == provider.getExerciseType()) { // Cardio exercises only
            drawCardio(centerX, centerY, radius, canvas, provider);
        } else { // All other exercises
            drawMuscular(centerX, centerY, radius, canvas, provider);
        }
    }

    /**
     * Static so the other painters can draw the same label. The text is black while the exercise
     * is active and gray in the idle, resuming and completed states. If the typeface cannot be
     * loaded, the stack trace is printed and the default typeface is used. Any other exception is
     * caught and nothing is drawn.
     */
    public static void paintStop(Context pContext, Canvas pCanvas, float posX, float posY, ExerciseInfo.ExerciseState pState, float pScale) {
        try {
            if (stopTextPaint == null) {
                stopTextPaint = new Paint();

                try {
                    Typeface mProxima = Typeface.createFromAsset(pContext.getAssets(), "fonts/ProximaNovaBold.otf");
                    stopTextPaint.setTypeface(mProxima);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }

                stopTextPaint.setTextSize(30 * pScale);
                stopTextPaint.setTextAlign(Align.CENTER);
                stopTextPaint.setAntiAlias(true);
            }

            // Dark only when the state is none of these four values; for example, RESUMING gives
            // gray.
            boolean darkColor = pState != ExerciseInfo.ExerciseState.IDLE &&
                    pState != ExerciseInfo.ExerciseState.RESUMING &&
                    pState != ExerciseInfo.ExerciseState.COMPLETED &&
                    pState != ExerciseInfo.ExerciseState.CHALLENGE_COMPLETED;

            if (pContext != null && pCanvas != null && stopTextPaint != null) {
                if (darkColor) {
                    stopTextPaint.setColor(pContext.getResources().getColor(R.color.black));
                } else {
                    stopTextPaint.setColor(pContext.getResources().getColor(R.color.gray));
                }

                pCanvas.drawText("STOP", posX, posY, stopTextPaint);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The header shows the effort description. The countdown adds one to the provider's seconds,
     * so 0 seconds left is shown as 1. In MINUTES mode, 89 seconds left becomes 90, shown as
     * "01:30".
     */
    public void drawCardio(float centerX, float centerY, float radius, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {
        canvas.drawText(provider.getEffortDescription(), centerX, centerY - 56 * mScaleFactor, mHeaderTextPaint);
        int secondsLeft = provider.getSecondsLeft() + 1;

        if (ExerciseInfo.TimerKind.MINUTES == provider.getTimerKind()) {
            int timerMinutes = secondsLeft / 60;
            int timerSeconds = secondsLeft % 60;
            mDigitOnTextPaint.setTextAlign(Align.CENTER);
            canvas.drawText(String.format(Locale.getDefault(), "%02d:%02d", timerMinutes, timerSeconds), centerX, centerY + 36 * mScaleFactor, mDigitOnTextPaint);
        } else {
            // In seconds mode the number is right-aligned so that it ends 10 units right of
            // centre. The left-aligned "SECS" starts at +66, which leaves a gap between the two.
            mDigitOnTextPaint.setTextAlign(Align.RIGHT);
            canvas.drawText(String.format(Locale.getDefault(), "%d", secondsLeft), centerX + 10 * mScaleFactor, centerY + 36 * mScaleFactor, mDigitOnTextPaint);
            canvas.drawText("SECS", centerX + 66 * mScaleFactor, centerY + 36 * mScaleFactor, mSecsTextPaint);
        }

        // Every branch in this class places STOP 108 units below centre.
        if (!hideStop) paintStop(mContext, canvas, centerX, centerY + 108 * mScaleFactor, provider.getState(), mScaleFactor);
    }

    /**
     * Chooses the layout from the provider's phase. REST, CHANGE, and HOLD or AFTER_HOLD each have
     * their own branch, and every other phase uses the repetition layout.
     */
    public void drawMuscular(float centerX, float centerY, float radius, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {
        Exercise.Phase phase = provider.getCurrentPhase();
        if (Exercise.Phase.REST == phase) {
            mHeaderTextPaint.setTextAlign(Align.CENTER);
            canvas.drawText("REST", centerX, centerY - 56 * mScaleFactor, mHeaderTextPaint);
            // The same +1 offset as in cardio, so the count never shows 0.
            int secondsLeft = provider.getSecondsLeft() + 1;
            mDigitOnTextPaint.setTextAlign(Align.RIGHT);
            mDigitOnTextPaint.setTextSize(115 * mScaleFactor);
            // The number's right edge sits at +60, just left of the "SECS" label, which starts at
            // +66.
            canvas.drawText(String.format(Locale.getDefault(), "%d", secondsLeft), centerX + 60 * mScaleFactor, centerY + 36 * mScaleFactor, mDigitOnTextPaint);

            // For an exercise named "DORSAL HOLD", in any letter case, the unit label is left out
            // and only the number is drawn.
            if (!provider.getExerciseName().equalsIgnoreCase("DORSAL HOLD"))
                canvas.drawText("SECS", centerX + 66 * mScaleFactor, centerY + 36 * mScaleFactor, mSecsTextPaint);

            if (!hideStop) paintStop(mContext, canvas, centerX, centerY + 108 * mScaleFactor, provider.getState(), mScaleFactor);

        } else if (Exercise.Phase.CHANGE == phase) {
            canvas.drawText("SWITCH", centerX, centerY - 90 * mScaleFactor, mSwitchLegHeaderTextPaint);
            canvas.drawText("LEG", centerX, centerY - 56 * mScaleFactor, mSwitchLegHeaderTextPaint);

            // Capped at 3. For example, 7 seconds left shows 3, and 1 second left shows 2.
            int timerNumber = Math.min(3, provider.getSecondsLeft() + 1);
            // An unlit slate "8" is drawn first, so the white number drawn at the same centred
            // position appears on top of it.
            canvas.drawText("8", centerX, centerY + 40 * mScaleFactor, mSwitchLegDigitOffTextPaint);
            canvas.drawText(String.format(Locale.getDefault(), "%d", timerNumber), centerX, centerY + 40 * mScaleFactor, mSwitchLegDigitOnTextPaint);

            if (!hideStop) paintStop(mContext, canvas, centerX, centerY + 108 * mScaleFactor, provider.getState(), mScaleFactor);
        } else if (Exercise.Phase.HOLD == phase || Exercise.Phase.AFTER_HOLD == phase) {
            mHeaderTextPaint.setTextAlign(Align.CENTER);
            canvas.drawText("HOLD", centerX, centerY - 56 * mScaleFactor, mHeaderTextPaint);

            mDigitOnTextPaint.setTextAlign(Align.RIGHT);
            mDigitOnTextPaint.setTextSize(115 * mScaleFactor);

            // Only HOLD refreshes the value, so AFTER_HOLD shows the count frozen at the end of
            // the hold.
            if (Exercise.Phase.HOLD == phase) mSeconds = provider.getSecondsElapsed();

            // While holding, the seconds are only shown from 2 on
            if (!(Exercise.Phase.HOLD == phase && mSeconds < 2)) {
                // In AFTER_HOLD the value is always drawn, even when it is 0 or 1.
                canvas.drawText(String.format(Locale.getDefault(), "%d", mSeconds), centerX + 60 * mScaleFactor, centerY + 36 * mScaleFactor, mDigitOnTextPaint);
            }
            if (!hideStop) paintStop(mContext, canvas, centerX, centerY + 108 * mScaleFactor, provider.getState(), mScaleFactor);

        } else {
            // The header text is left empty for any phase other than DOWN or UP, but the
            // repetition layout below is still drawn.
            String string = "";
            switch (phase) {
                case DOWN:
                    string = "DOWN";
                    break;
                case UP:
                    string = "UP";
                    break;
            }

            // The header is right-aligned and ends at +32, so the small cadence count drawn at +56
            // sits to its right.
            mHeaderTextPaint.setTextAlign(Align.RIGHT);
            canvas.drawText(string, centerX + 32 * mScaleFactor, centerY - 56 * mScaleFactor, mHeaderTextPaint);

            canvas.drawText("REP", centerX - 135 * mScaleFactor, centerY + 25 * mScaleFactor, mRepTextPaint);

            // The cadence is capped at 4 and is drawn only when it is above 1.
            int count = Math.min(4, provider.getCurrentPhaseCadence());
            int rep = provider.getCurrentSetRepetition();
            int reps = provider.getCurrentSetRepetitionCount();

            // For example, repetition 3 of 10 gives "3/10".
            String repString = String.format(Locale.getDefault(), "%d/%d", rep, reps);

            mDigitOnTextPaint.setTextAlign(Align.LEFT);
            mDigitOnTextPaint.setTextSize(115 * mScaleFactor);
            canvas.drawText(repString, centerX - 70 * mScaleFactor, centerY + 40 * mScaleFactor, mDigitOnTextPaint);

            // The digit size is reduced for the cadence count. The REST and HOLD branches and this
            // branch all set it back to 115 before drawing large numbers.
            mDigitOnTextPaint.setTextSize(35 * mScaleFactor);

            if (count > 1) {
                canvas.drawText(String.format(Locale.getDefault(), "%d", count), centerX + 56 * mScaleFactor, centerY - 54 * mScaleFactor, mDigitOnTextPaint);
            }

            if (!hideStop) paintStop(mContext, canvas, centerX, centerY + 108 * mScaleFactor, provider.getState(), mScaleFactor);
        }
    }
}
