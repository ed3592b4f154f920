/*
 * Draws a warm-up countdown in the same layout as the stretching painter: a WARM UP header, the
 * remaining time in minutes and seconds, and an optional stop control from ExercisePainter. The
 * constructor builds the paints once and scales them by the inherited mScaleFactor, and each draw
 * call reads the time and state from the provider. Colours are resolved through ContextCompat, and
 * the header is slightly smaller and sits closer to the time than in the stretching layout.
 */
package com.garnevik.armyfit.exercise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.garnevik.armyfit.ExerciseInfo;
import com.garnevik.armyfit.R;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class WarmUpPainter extends Painter {

	private final Paint mDigitOffTextPaint = new Paint();
	private final Paint mDigitOnTextPaint = new Paint();
	private final Paint mSmallTextPaint = new Paint();
	private final Paint mHeaderTextPaint = new Paint();

	/**
	 * False unless the three-argument constructor passes true, and it decides whether draw adds
	 * the stop control.
	 */
	private boolean hideStop;
	private final Context mContext;

	public WarmUpPainter(Context context, boolean anti_alias, boolean hideStop) {
		this(context, anti_alias);
		this.hideStop = hideStop;
	}

	public WarmUpPainter(Context context, boolean anti_alias) {
		super(context);

		mContext = context;

		// The custom fonts from assets are applied only when anti_alias is false.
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
		mDigitOffTextPaint.setColor(ContextCompat.getColor(context, R.color.slate));
		mDigitOffTextPaint.setAntiAlias(true);

		mDigitOnTextPaint.setTextSize(115 * mScaleFactor);
		mDigitOnTextPaint.setTextAlign(Paint.Align.CENTER);
		mDigitOnTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
		mDigitOnTextPaint.setAntiAlias(true);

		mSmallTextPaint.setTextSize(44 * mScaleFactor);
		mSmallTextPaint.setTextAlign(Paint.Align.CENTER);
		mSmallTextPaint.setColor(ContextCompat.getColor(context, R.color.slate));
		mSmallTextPaint.setAntiAlias(true);

		// The header uses 30 scaled units, much smaller than the 115-unit digits, so it fits above
		// them.
		mHeaderTextPaint.setTextSize(30 * mScaleFactor);
		mHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
		mHeaderTextPaint.setColor(ContextCompat.getColor(context, R.color.black));
		mHeaderTextPaint.setAntiAlias(true);

	}

	@Override
	public void draw(final float x, final float y, final float width, final Canvas canvas, final ExerciseInfo.ExerciseInfoProvider provider) {

		canvas.drawText("WARM UP", x, y - 56 * mScaleFactor, mHeaderTextPaint);

		// Example: 59 seconds gives 0 and 59, drawn as 00:59, while 60 seconds rolls over to
		// 01:00.
		final int total = provider.getSecondsLeft();
		final int minutesRemaining = total / 60;
		final int secondsRemaining = total % 60;

		canvas.drawText(String.format(Locale.getDefault(), "%02d:%02d", minutesRemaining, secondsRemaining), x, y + 36 * mScaleFactor, mDigitOnTextPaint);

		if (!this.hideStop) ExercisePainter.paintStop(mContext, canvas, x, y + 108 * mScaleFactor, provider.getState(), mScaleFactor);

	}

}
