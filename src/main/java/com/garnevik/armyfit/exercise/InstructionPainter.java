/*
 * Draws text for the instruction and resuming states. INSTRUCTION shows "AUDIO" and "INTRO" in the
 * large paint on two lines. RESUMING shows "EXERCISE" and "RESUMES" higher up in the smaller
 * header paint. Any other state draws only the STOP label. That label comes from
 * ExercisePainter.paintStop, which colours it from the same provider state, unless hideStop was
 * set by the three-argument constructor. All offsets are multiplied by the mScaleFactor inherited
 * from Painter.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

public class InstructionPainter extends Painter {

    private final Context mContext;
    private final Paint mDigitOnTextPaint = new Paint();
    private final Paint mLargeTextPaint = new Paint();
    private final Paint mHeaderTextPaint = new Paint();

    private boolean hideStop;

    public InstructionPainter(Context context, boolean replaceFonts) {
        super(context);
        mContext = context;

        // When replaceFonts is true, no typeface is set, so the default system typeface is used
        // for all three paints.
        if (!replaceFonts) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf");
            mDigitOnTextPaint.setTypeface(font);

            Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mLargeTextPaint.setTypeface(mFont);
            mHeaderTextPaint.setTypeface(mFont);
        }

        mDigitOnTextPaint.setTextSize(125 * mScaleFactor);
        mDigitOnTextPaint.setTextAlign(Align.CENTER);
        mDigitOnTextPaint.setColor(context.getResources().getColor(R.color.black));
        mDigitOnTextPaint.setAntiAlias(true);

        mLargeTextPaint.setTextSize(44 * mScaleFactor);
        mLargeTextPaint.setTextAlign(Align.CENTER);
        mLargeTextPaint.setColor(context.getResources().getColor(R.color.black));
        mLargeTextPaint.setAntiAlias(true);

        mHeaderTextPaint.setTextSize(36 * mScaleFactor);
        mHeaderTextPaint.setTextAlign(Align.CENTER);
        mHeaderTextPaint.setColor(context.getResources().getColor(R.color.black));
        mHeaderTextPaint.setAntiAlias(true);
    }

    public InstructionPainter(Context context, boolean replaceFonts, boolean hideStop) {
        this(context, replaceFonts);
        this.hideStop = hideStop;
    }

    @Override
    public void draw(float centerX, float centerY, float radius, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {
        // The state is read again for each comparison, so a state change between the two reads can
        // cause neither branch to draw.
        if (ExerciseInfo.ExerciseState.INSTRUCTION == provider.getState()) {
            canvas.drawText("AUDIO", centerX, centerY - 38 * mScaleFactor, mLargeTextPaint);
            canvas.drawText("INTRO", centerX, centerY + 27 * mScaleFactor, mLargeTextPaint);
        } else if (ExerciseInfo.ExerciseState.RESUMING == provider.getState()) {
            canvas.drawText("EXERCISE", centerX, centerY - 90 * mScaleFactor, mHeaderTextPaint);
            canvas.drawText("RESUMES", centerX, centerY - 56 * mScaleFactor, mHeaderTextPaint);
        }

        // Drawn for every state, including states where neither branch above drew anything.
        if (!hideStop) ExercisePainter.paintStop(mContext, canvas, centerX, centerY + 108 * mScaleFactor,
                provider.getState(), mScaleFactor);
    }
}
