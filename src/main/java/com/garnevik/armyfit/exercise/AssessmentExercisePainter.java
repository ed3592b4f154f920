/*
 * Renders the live assessment readout onto a canvas and picks a layout on each draw call from the
 * provider's exercise type. Cardio shows the effort description over a countdown, either as mm:ss
 * or as bare seconds with a SECS label. Every other type shows the phase with its cadence, a REPS
 * label and the current set's repetition count. The big numbers go through drawCenterText, which
 * centers them in the canvas clip bounds rather than at the passed coordinates. Paint alignments
 * change while drawing, so each path sets the alignment it needs before it draws.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

import java.util.Locale;

public class AssessmentExercisePainter extends Painter {
    private final Paint mDigitOnTextPaint = new Paint();
    private final Paint mHeaderTextPaint = new Paint();
    private final Paint mSecsTextPaint = new Paint();
    private final Paint mRepTextPaint = new Paint();

    private final Context mContext;

    private final Rect textRect = new Rect();

    private int mSeconds;

    /**
     * When isEditor is true the asset fonts are skipped and the paints keep the default typeface;
     * sizes scale by the inherited mScaleFactor either way.
     */
    public AssessmentExercisePainter(Context context, boolean isEditor) {
        super(context);

        mContext = context;

        if (!isEditor) {
            mDigitOnTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf"));
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mHeaderTextPaint.setTypeface(tf);
            mSecsTextPaint.setTypeface(tf);
            mRepTextPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf"));
        }

        mDigitOnTextPaint.setTextSize(mScaleFactor * 115);
        mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        mDigitOnTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mDigitOnTextPaint.setAntiAlias(true);

        mHeaderTextPaint.setTextSize(mScaleFactor * 30);
        mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        mHeaderTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mHeaderTextPaint.setAntiAlias(true);

        mSecsTextPaint.setTextSize(mScaleFactor * 30);
        mSecsTextPaint.setTextAlign(Paint.Align.LEFT);
        mSecsTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
        mSecsTextPaint.setAntiAlias(true);

        mRepTextPaint.setTextSize(mScaleFactor * 29);
        mRepTextPaint.setTextAlign(Paint.Align.LEFT);
        mRepTextPaint.setColor(ContextCompat.getColor(context, R.color.slate));
        mRepTextPaint.setAntiAlias(true);
    }

    private void drawCardio(float top, float left, float side, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {
        // This reset is needed because drawMuscular leaves this paint right-aligned.
        mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        // The top argument is passed as the x coordinate and left as the baseline, so the
        // description sits 56 scaled units above that baseline.
        canvas.drawText(provider.getEffortDescription(), top, left - (56 * mScaleFactor), mHeaderTextPaint);

        int secondsLeft = provider.getSecondsLeft() + 1; //Adding 1 more second so it reaches 0:00

        // For example, 89 seconds left becomes 90 and shows as 01:30.
        if (ExerciseInfo.TimerKind.MINUTES == provider.getTimerKind()) {
            int minutes = secondsLeft / 60;
            int seconds = secondsLeft % 60;

            mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
            drawCenterText(canvas, mDigitOnTextPaint, String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
        } else {
            // The alignment set here is replaced with LEFT inside drawCenterText, which positions
            // the text itself.
            mDigitOnTextPaint.setTextAlign(Paint.Align.RIGHT);
            drawCenterText(canvas, mDigitOnTextPaint, String.format(Locale.getDefault(), "%d", secondsLeft));
            canvas.drawText("SECS", top + (66 * mScaleFactor), left + (36 * mScaleFactor), mSecsTextPaint);
        }
    }

    private void drawCenterText(Canvas canvas, Paint paint, String text) {
        // Clip bounds are read into the shared rect first, and its width and height are copied out
        // before getTextBounds overwrites the same rect.
        canvas.getClipBounds(textRect);
        int cHeight = textRect.height();
        int cWidth = textRect.width();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), textRect);
        // Subtracting the bounds' left and bottom offsets centers the inked glyphs; for example, a
        // clip 400 wide, text 100 wide and a left offset of 4 give x = 146.
        float x = cWidth / 2f - textRect.width() / 2f - textRect.left;
        float y = cHeight / 2f + textRect.height() / 2f - textRect.bottom;
        canvas.drawText(text, x, y, paint);
    }

    private void drawMuscular(float top, float left, float side, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {
        // Phases other than DOWN and UP leave this empty, so the header becomes just a space and
        // the cadence.
        String phaseText = "";

        switch (provider.getCurrentPhase()) {
            case DOWN:
                phaseText = "DOWN";
                break;
            case UP:
                phaseText = "UP";
                break;
        }

        int phaseCadence = provider.getCurrentPhaseCadence();

        String phaseInfo = String.format(Locale.getDefault(), "%s %d", phaseText, phaseCadence);
        mHeaderTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(phaseInfo, top + (32 * mScaleFactor), left - (56 * mScaleFactor), mHeaderTextPaint);

        //Draw Reps
        canvas.drawText("REPS", top - 50 * mScaleFactor, left + 80 * mScaleFactor, mRepTextPaint);

        int repetitions = provider.getCurrentSetRepetition();

        mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        mDigitOnTextPaint.setTextSize(mScaleFactor * 115F);

        drawCenterText(canvas, mDigitOnTextPaint, String.format(Locale.getDefault(), "%d", repetitions));
    }

    @Override
    public void draw(float top, float left, float side, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {
        if (Exercise.Type.CARDIO == provider.getExerciseType()) {
            drawCardio(top, left, side, canvas, provider);
        } else {
            drawMuscular(top, left, side, canvas, provider);
        }
    }
}
