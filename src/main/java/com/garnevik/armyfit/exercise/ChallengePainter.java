/*
 * Draws a challenge countdown: the provider's remaining seconds as mm:ss, centered on the
 * horizontal anchor, then the graphic from ExercisePainter.paintStop unless hideStop is set. The
 * constructor loads fonts outside editor mode and sizes every paint from the inherited scale
 * factor.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

import java.util.Locale;

public class ChallengePainter extends Painter {

    private final Paint mDigitOnTextPaint = new Paint();
    private final Paint mSmallDigitOnTextPaint = new Paint();
    private final Paint mSmallTextPaint = new Paint();
    private final Paint mHeaderTextPaint = new Paint();
    private final Paint mSecsTextPaint = new Paint();
    private final Paint mRepTextPaint = new Paint();

    private final Context mContext;

    /**
     * This stays false unless the three-argument constructor sets it, so the two-argument form
     * always draws the stop graphic.
     */
    private boolean hideStop;

    public ChallengePainter(Context context, boolean isEditor) {
        super(context);

        mContext = context;

        // In editor mode no asset fonts are loaded and the paints keep the default typeface.
        if (!isEditor) {
            Typeface condensed = Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf");
            mDigitOnTextPaint.setTypeface(condensed);
            mSmallDigitOnTextPaint.setTypeface(condensed);

            Typeface proxima = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mSmallTextPaint.setTypeface(proxima);
            mSecsTextPaint.setTypeface(proxima);

            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
            mHeaderTextPaint.setTypeface(tf);
            mRepTextPaint.setTypeface(tf);
        }

        mDigitOnTextPaint.setTextSize(mScaleFactor * 125);
        mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        mDigitOnTextPaint.setColor(context.getResources().getColor(R.color.black));
        mDigitOnTextPaint.setAntiAlias(true);

        mSmallDigitOnTextPaint.setTextSize(mScaleFactor * 55);
        mSmallDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        mSmallDigitOnTextPaint.setColor(context.getResources().getColor(R.color.black));
        mSmallDigitOnTextPaint.setAntiAlias(true);

        mSmallTextPaint.setTextSize(mScaleFactor * 44);
        mSmallTextPaint.setTextAlign(Paint.Align.CENTER);
        mSmallTextPaint.setColor(context.getResources().getColor(R.color.slate));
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

    /**
     * Chains to the two-argument constructor, so all paints are configured before hideStop is
     * stored.
     */
    public ChallengePainter(Context context, boolean isEditor, boolean hideStop) {
        this(context, isEditor);
        this.hideStop = hideStop;
    }

    @Override
    public void draw(float top, float left, float side, Canvas canvas, ExerciseInfo.ExerciseInfoProvider provider) {

        // No clamping is done here: the value is split and formatted exactly as the provider
        // returns it.
        int duration = provider.getSecondsLeft();

        // For example, 125 seconds gives 2 minutes and 5 seconds, shown as 02:05; an hour or more
        // keeps counting minutes, so 3700 shows as 61:40.
        int minutes = duration / 60;
        int seconds = duration % 60;

        mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
        // The time's baseline sits 36 scaled units below the left argument, which serves as the
        // vertical reference.
        canvas.drawText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds), top, left + 36 * mScaleFactor, mDigitOnTextPaint);

        if (!hideStop) {
            // The stop graphic is anchored 108 scaled units below the same reference and receives
            // the provider's state and the scale factor.
            ExercisePainter.paintStop(mContext, canvas, top, left + 108 * mScaleFactor, provider.getState(), mScaleFactor);
        }
    }
}
