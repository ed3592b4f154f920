/*
 * Draws a stretching countdown: a STRETCHING header, the remaining time as minutes and seconds,
 * and, unless hidden, the stop control from ExercisePainter. The constructor prepares four text
 * paints sized by the scale factor inherited from Painter. Each draw call places everything
 * relative to the given centre point and reads the time and state from the provider.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

import java.util.Locale;

public class StretchingPainter extends Painter {

	private final Paint mDigitOffTextPaint = new Paint();
	private final Paint mDigitOnTextPaint = new Paint();
	private final Paint mSmallTextPaint = new Paint();
	private final Paint mHeaderTextPaint = new Paint();

	/**
	 * Stays false when the two-argument constructor is used, so the stop control is drawn.
	 */
	private boolean hideStop;
	private final Context mContext;

	public StretchingPainter(Context context, boolean anti_alias, boolean hideStop) {
		this(context, anti_alias);
		this.hideStop = hideStop;
	}

	public StretchingPainter(Context context, boolean anti_alias) {
		super(context);

		mContext = context;

		// The bundled fonts are loaded only when anti_alias is false; otherwise the paints keep
		// the default typeface.
		if (!anti_alias) {
			Typeface digitOffTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/UniversCondensedBold.ttf");
			mDigitOffTextPaint.setTypeface(digitOffTypeface);
			mDigitOnTextPaint.setTypeface(digitOffTypeface);

			Typeface headerTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNovaBold.otf");
			mSmallTextPaint.setTypeface(headerTypeface);
			mHeaderTextPaint.setTypeface(headerTypeface);
		}

		mDigitOffTextPaint.setTextSize(115 * mScaleFactor);
		mDigitOffTextPaint.setTextAlign(Paint.Align.CENTER);
		mDigitOffTextPaint.setColor(context.getResources().getColor(R.color.slate));
		mDigitOffTextPaint.setAntiAlias(true);

		mDigitOnTextPaint.setTextSize(115 * mScaleFactor);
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

	@Override
	public void draw(final float x, final float y, @SuppressWarnings("UnusedParameters") final float width, final Canvas canvas, final ExerciseInfo.ExerciseInfoProvider provider) {

		// The header sits 70 scaled units above y, and the text is centred on x because every
		// paint uses centre alignment.
		canvas.drawText("STRETCHING", x, y - 70 * mScaleFactor, mHeaderTextPaint);

		final int total = provider.getSecondsLeft();
		// Example: 125 seconds left gives 2 minutes and 5 seconds, drawn as 02:05; minutes are not
		// capped, so 6000 seconds shows as 100:00.
		final int minutesRemaining = total / 60;
		final int secondsRemaining = total % 60;

		canvas.drawText(String.format(Locale.getDefault(), "%02d:%02d", minutesRemaining, secondsRemaining), x, y + 36 * mScaleFactor, mDigitOnTextPaint);

		// The stop control is placed 108 scaled units below y, under the time.
		if (!this.hideStop) ExercisePainter.paintStop(mContext, canvas, x, y + 108 * mScaleFactor, provider.getState(), mScaleFactor);

	}

}
